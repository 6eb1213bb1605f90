/*
 * Parses a response's "items" array, or its "data" array when "items" is absent, and reports only
 * whether the array has elements. A non-empty array gives code 2 with an empty list, and an empty
 * array gives code 1 with "No data".
 */
package parsers;

import android.util.Log;

import http.Baseparser;
import http.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends Baseparser {


    @Override
    public TaskResult parse(String data) {
        TaskResult result = new TaskResult();
        try {
            JSONObject parentObj = new JSONObject(data);

            JSONArray jArray = null;


            // Key order matters: a root that has both keys is read from "items".
            if(parentObj.has("items")){
                jArray = new JSONArray(parentObj.optString("items"));
            }else{
                jArray = new JSONArray(parentObj.optString("data"));
            }

            ArrayList<Object> arrayList = new ArrayList<>();
            // Only the length of the array decides which code is set; nothing is added to
            // arrayList.
            if (jArray.length() > 0) {
                for (int index = 0; index < jArray.length(); index++) {
                    jArray.optJSONObject(index);
                }
                result.code = 2;
                result.setData(arrayList);
            } else {
                result.code = 1;
                result.message = "No data";
                result.setData(result);
            }
            Log.d("","hrllo");
        } catch (JSONException e) {
            // A parse error skips the code assignment, and the result is still returned rather
            // than an exception thrown.
            e.printStackTrace();
        }
        return result;
    }
}
