/*
 * Builds ChannelVideo entries from a top-level "items" array or, failing that, from a "data" array
 * nested inside a "data" object. The entries are returned in a TaskResult with code 2, or with
 * code 1 and "No data" when none are found.
 */
package parsers;

import bo.ChannelVideo;

import http.Baseparser;
import http.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomChannelVideoParser extends Baseparser {


	@Override
	public TaskResult parse(String data) {
		TaskResult result = new TaskResult();
		try {
			JSONObject parentObj = new JSONObject(data);
			JSONArray jArray = null;
			if(parentObj.has("items")){
				jArray = new JSONArray(parentObj.optString("items"));
			}else{
				// Any failure in the nested lookup becomes an empty array, so this path ends in
				// code 1 instead of reaching the catch below. This includes the
				// NullPointerException that occurs when "data" is missing or is not an object.
				try{
				jArray = new JSONArray(parentObj.optJSONObject("data").optString("data"));
				}catch(Exception e){
					jArray=new JSONArray();
				}
			}
			ArrayList<ChannelVideo> arrayList = new ArrayList<>();
			if (jArray.length() > 0) {
				for (int index = 0; index < jArray.length(); index++) {
					JSONObject object = jArray.optJSONObject(index);
					ChannelVideo ytvo;
					// The flag is false whenever the root has "data", which covers every response
					// that reaches this loop through the nested array.
					if(parentObj.length() > 0 && parentObj.has("data")){
						ytvo = new ChannelVideo(object,false);
					}else{
						ytvo = new ChannelVideo(object,true);
					}
					// Entries with an empty videoId are left out, though code 2 is still set.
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
