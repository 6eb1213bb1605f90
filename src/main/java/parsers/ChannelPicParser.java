/*
 * Extracts one image URL per item from an "items" array. For each item it walks snippet, then
 * thumbnails, then high, and takes the "url" found there. The URLs are returned in item order in a
 * TaskResult with code 2, or with code 1 and "No data" when the array is empty.
 */
package parsers;

import http.Baseparser;
import http.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelPicParser extends Baseparser {

    @Override
    public TaskResult parse(String data) {
        TaskResult result = new TaskResult();
        try {
            JSONObject parentObj = new JSONObject(data);
            JSONArray jArray = new JSONArray(parentObj.optString("items"));


            ArrayList<String> arrayList = new ArrayList<>();
            if (jArray.length() > 0) {
                for (int index = 0; index < jArray.length(); index++) {
                    // getJSONObject, unlike optJSONObject in the other parsers, throws for an
                    // element that is not an object, so a single bad item aborts the whole parse.
                    JSONObject object = jArray.getJSONObject(index);

                    // Each level must exist. A missing one throws a JSONException, and the result
                    // returns unfilled.
                    object = object.getJSONObject("snippet");
                    object = object.getJSONObject("thumbnails");
                    object = object.getJSONObject("high");

                    // A missing "url" does not throw; optString's default value is added for that
                    // item instead.
                    arrayList.add(object.optString("url"));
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
