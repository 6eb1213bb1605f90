/*
 * Turns a JSON response into a list of AppConfig entries carried in a TaskResult. Entries come
 * from the "items" array when the root has that key, and from "data" otherwise. The root's keys
 * also choose the AppConfig constructor flag. A non-empty array gives code 2 with the kept
 * entries, and an empty one gives code 1 with "No data". A JSON error is only printed, and the
 * result comes back with no code or data assigned by this method.
 */
package parsers;

import bo.AppConfig;

import http.Baseparser;
import http.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigParser extends Baseparser {


    @Override
    public TaskResult parse(String data) {
        TaskResult result = new TaskResult();
        try {
            JSONObject parentObj = new JSONObject(data);

            JSONArray jArray = null;


            if(parentObj.has("items")){
                // optString returns the array as JSON text, which is parsed again into a
                // JSONArray. If neither key exists, the JSONArray constructor throws and control
                // goes to the catch.
                jArray = new JSONArray(parentObj.optString("items"));
            }else{
                jArray = new JSONArray(parentObj.optString("data"));
            }

            ArrayList<AppConfig> arrayList = new ArrayList<>();
            if (jArray.length() > 0) {
                for (int index = 0; index < jArray.length(); index++) {
                    JSONObject object = jArray.optJSONObject(index);
                    AppConfig ytvo;
                    // The flag depends on the root, not the entry. For example, an "items"
                    // response without "data" builds with true, while a root holding both keys
                    // reads "items" entries with false.
                    if(parentObj.length() > 0 && parentObj.has("data")){
                        ytvo = new AppConfig(object,false);
                    }else{
                        ytvo = new AppConfig(object,true);
                    }
                    // Entries whose videoId comes out empty are dropped, so a non-empty array can
                    // still yield an empty list with code 2.
                    if(ytvo.videoId.length() > 0) {
                        arrayList.add(ytvo);
                    }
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
