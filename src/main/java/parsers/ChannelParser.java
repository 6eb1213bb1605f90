/*
 * Parses the root's "data" array into Channel objects, one per element with no filtering, and
 * stores the list in a TaskResult with code 2. An empty array gives code 1 and the "No data"
 * message instead. Malformed JSON is printed, and the result is returned without those fields set
 * by this method.
 */
package parsers;

import bo.Channel;

import http.Baseparser;
import http.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelParser extends Baseparser {


    @Override
    public TaskResult parse(String data) {
        TaskResult result = new TaskResult();
        try {
            JSONObject parentObj = new JSONObject(data);
            JSONArray jArray = new JSONArray(parentObj.optString("data"));
            ArrayList<Channel> arrayList = new ArrayList<>();
            if (jArray.length() > 0) {
                for (int index = 0; index < jArray.length(); index++) {
                    // optJSONObject yields null for an element that is not an object, and that
                    // null is passed to the Channel constructor unchanged.
                    JSONObject object = jArray.optJSONObject(index);
                    arrayList.add(new Channel(object));
                }
                result.code = 2;
                result.setData(arrayList);
            } else {
                result.code = 1;
                result.message = "No data";
                result.setData(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
