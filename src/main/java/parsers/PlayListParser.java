/*
 * Produces YouTubeVideo entries from "items" or, when that key is absent, from "data". Unlike the
 * other video parsers, it chooses the constructor per entry rather than per response. Kept entries
 * go into a TaskResult with code 2, and an empty array gives code 1 with "No data".
 */
package parsers;

import bo.YouTubeVideo;

import http.Baseparser;
import http.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayListParser extends Baseparser {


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
					// An object with a "snippet" key uses the one-argument constructor. Anything
					// else, including the null returned for a non-object element, uses the
					// constructor with the flag set to true.
					if(object != null && object.length() > 0 && object.has("snippet")){
						ytvo = new YouTubeVideo(object);
					}else{
						ytvo = new YouTubeVideo(object,true);
					}
					// Only entries with a non-empty videoId are kept, and code 2 is set even if
					// every entry was dropped.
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
