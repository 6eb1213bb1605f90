/*
 * Turns a JSON response into a TaskResult: a nonzero error_code gives code 1 with the server's
 * message, zero gives code 2, and malformed JSON sets only a message.
 */
package http;

import org.json.JSONException;
import org.json.JSONObject;

import parsers.BaseParser;

public class Baseparser implements BaseParser {
	@Override
	public TaskResult parse(String data) {
		TaskResult result = new TaskResult();

		try {
			JSONObject json = new JSONObject(data);
			
			// A missing error_code defaults to 1, so a body without it is treated as an error.
			int code = json.optInt("error_code", 1);
			if (code != 0) {
				String msg = json.optString("error_message", "Error");
				result.code = 1;
				result.message = msg;
				return result;
			}
			result.code = 2;
		} catch (JSONException e) {
			e.printStackTrace();
			result.message = "Data format error!";
			return result;
		}

		return result;
	}
}
