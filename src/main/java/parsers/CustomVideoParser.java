/*
 * Converts the root's "data" array into YouTubeVideo objects, each built with the false flag and
 * none filtered out. They are returned in a TaskResult with code 2, or with code 1 and "No data"
 * for an empty array.
 */
package parsers;

import bo.YouTubeVideo;

import http.Baseparser;
import http.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomVideoParser extends Baseparser {

	@Override
	public TaskResult parse(String data) {
		TaskResult result = new TaskResult();
		try {
			JSONObject parentObj = new JSONObject(data);
			JSONArray jArray = new JSONArray(parentObj.optString("data"));
			ArrayList<YouTubeVideo> arrayList = new ArrayList<>();
			if (jArray.length() > 0) {
				for (int index = 0; index < jArray.length(); index++) {
					JSONObject object = jArray.optJSONObject(index);
					// There is no videoId check here, so entries with an empty id are kept, unlike
					// in the other video parsers.
					arrayList.add(new YouTubeVideo(object,false));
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
