/*
 * Parses the root's "data" array into SubCategory objects, one per element, and returns them in a
 * TaskResult with code 2. Alongside the list it records the root's "total" as the result's
 * totalCount. An empty array gives code 1 and "No data", and a JSON error is only printed.
 */
package parsers;

import bo.SubCategory;

import http.Baseparser;
import http.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCatParser extends Baseparser {


    @Override
    public TaskResult parse(String data) {
        TaskResult result = new TaskResult();
        try {
            JSONObject parentObj = new JSONObject(data);
            JSONArray jArray = new JSONArray(parentObj.optString("data"));
            ArrayList<SubCategory> arrayList = new ArrayList<>();
            if (jArray.length() > 0) {
                for (int index = 0; index < jArray.length(); index++) {
                    JSONObject object = jArray.optJSONObject(index);
                    arrayList.add(new SubCategory(object));
                }
                result.code = 2;
                // optLong gives 0 when "total" is missing or not numeric. totalCount is set only
                // on this non-empty branch.
                result.totalCount = parentObj.optLong("total");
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
