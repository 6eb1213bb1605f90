/*
 * Builds a list of YouTubeVideo objects from the root's "items" array, or from its "data" array
 * when "items" is absent. The list is returned in a TaskResult with code 2, or with code 1 and "No
 * data" for an empty array. JSON errors are printed and the partly filled result is returned.
 */
package parsers;

import bo.YouTubeVideo;

import http.Baseparser;
import http.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelVideoParser extends Baseparser {

	@Override
	public TaskResult parse(String data) {
		TaskResult result = new TaskResult();
		try {
			JSONObject parentObj = new JSONObject(data);
			JSONArray jArray = null;
			if(parentObj.has("items")){
				jArray = new JSONArray(parentObj.optString("items"));
			}else{
				jArray = new JSONArray(parentObj.optString("data"));
			}
			ArrayList<YouTubeVideo> arrayList = new ArrayList<>();
			if (jArray.length() > 0) {
				for (int index = 0; index < jArray.length(); index++) {
					JSONObject object = jArray.optJSONObject(index);
					YouTubeVideo ytvo;
					// The constructor flag is false for any root that has "data" and true
					// otherwise. Because "items" wins the array choice, a root with both keys
					// reads "items" entries with the flag set to false.
					if(parentObj.length() > 0 && parentObj.has("data")){
						ytvo = new YouTubeVideo(object,false);
					}else{
						ytvo = new YouTubeVideo(object,true);
					}
					// Entries with an empty videoId are skipped without changing the result code.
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
