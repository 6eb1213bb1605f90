package http;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import parsers.BaseParser;

public class HttpsAsyncTask {

	public static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * configuration constants
	 */
	public static final int GET = 1;
	public static final int POST = 2;

	/* url to be posted */
	String mUrl;
	/* parser to parse data into json object */
	BaseParser mParser;
	/* response handler */
	AsyncTaskListener mTaskListener;
	/* context for which */
	Context mContext;
	/* pair for message boby */
	ArrayList<NameValuePair> pairs;

	HashMap<String, ArrayList<String>> files;
	/* reguest type either post or get */
	private int reguestType;

	private static Random RAND = new Random();

	RequestParams params;
	static {
		client.setConnectTimeout(20000);
	}

	AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			if (mTaskListener == null)
				return;

			String responce = new String(responseBody);

			// saved for caching
			PrefrenceUtil.savePrefrence(mContext, mUrl + params.toString(), responce);
			PrefrenceUtil.savePrefrence(mContext, Constants.PREFS_KEY_TIME_INTERNET, System.currentTimeMillis() + "");

			TaskResult result = mParser.parse(responce);
			mTaskListener.onComplete(result);
        }
        
        @Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	if(mTaskListener != null) {
				if (responseBody == null) {
					TaskResult result = new TaskResult();
					result.message = "Unknown error. Please try later.";
					mTaskListener.onComplete(result);
					return;
				}
				TaskResult result = new TaskResult();
				result.message = new String(responseBody);
				mTaskListener.onComplete(result);
				utils.Constants.Logs(mUrl);
				utils.Constants.Logs("Server Invalid response  "+new String(responseBody));

				utils.CommonMethods.setTracker("SERVERFAILED","Server failed > " + new String(responseBody));
        	}
			
		}
	};

	/**
	 * url for posting and callback for the async task to whom it is called
	 * 
	 * @param url
	 * @param listener
	 */
	public HttpsAsyncTask(Context c, String url, BaseParser parser, AsyncTaskListener listener) {
		this(c, url, parser, listener, GET);
	}

	/**
	 * url for posting and callback for the async task to whom it is called
	 * with the given request type
	 * 
	 * @param url
	 * @param listener
	 * @param requesttype
	 */
	public HttpsAsyncTask(Context c, String url, BaseParser parser, AsyncTaskListener listener, int requesttype) {
		mContext = c;
		mUrl = url;
		mParser = parser;
		mTaskListener = listener;
		params = new RequestParams();
		pairs = new ArrayList<NameValuePair>();
		files = new HashMap<String, ArrayList<String>>();
		reguestType = requesttype;
	}

	public void execute() {

		prepareParams();
		// for cached policy
		String responce = PrefrenceUtil.getPrefrence(mContext, mUrl + params.toString());

		/**
		 * enableinternetcacheing if no internet available and internet cache
		 * data is used
		 */
		boolean enableinternetcacheing = false;
		if (CommonMethods.isNetworkConnected(mContext)) {
			try {
				switch (reguestType) {
				case POST:
					client.post(mUrl, params, responseHandler);
					break;
				case GET:

					client.get(mUrl, params, responseHandler);
					break;
				default:
					client.get(mUrl, params, responseHandler);
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			enableinternetcacheing = true;
		}

		// show data from catch
		if (enableinternetcacheing) {
			TaskResult result = new TaskResult();
			result.code = 4;
			result.message = "No internet connection";
			if (responce != null) {
				result = mParser.parse(responce);
				mTaskListener.onComplete(result);
			} else {
				mTaskListener.onComplete(result);
			}
		}

	}

	/**
	 * cancell all the request registered with current tag
	 * 
	 * @param TAG
	 *            to be cancelled
	 */
	public static void cancelRequestWithTag(String TAG) {
		client.cancelRequestsByTAG(TAG, true);
	}

	private void prepareParams() {
		try {
			for (int i = 0; i < pairs.size(); i++) {
				params.put(pairs.get(i).getName(), pairs.get(i).getValue());
			}

			for (Map.Entry<String, ArrayList<String>> entry : files.entrySet()) {
				String name = entry.getKey();
				ArrayList<String> list = entry.getValue();

				for (int j = 0; j < list.size(); j++) {
					params.put(name + "[" + j + "]", new File(list.get(j)),
							getMimeType(list.get(j)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addParam(String key, String value) {
		pairs.add(new BasicNameValuePair(key, value));
	}

	public void addFile(String key, String path) {
		ArrayList<String> list = files.get(key);
		if (list == null) {
			list = new ArrayList<String>();
			files.put(key, list);
		}

		list.add(path);
	}

	/**
	 * response from http request to whom this obj is created
	 * 
	 * @param result
	 */
	protected void onPostExecute(TaskResult result) {
		mTaskListener.onComplete(result);
	}

	/**
	 * to determin file extention
	 * 
	 * @param url
	 * @return
	 */

	public static String getMimeType(String url) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension == null || extension.isEmpty()) {
			extension = fileExt(url);
		}
		String type = null;
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type;
	}

	private static String fileExt(String url) {
		if (url.indexOf("?") > -1) {
			url = url.substring(0, url.indexOf("?"));
		}
		if (url.lastIndexOf(".") == -1) {
			return null;
		} else {
			String ext = url.substring(url.lastIndexOf("."));
			if (ext.indexOf("%") > -1) {
				ext = ext.substring(0, ext.indexOf("%"));
			}
			if (ext.indexOf("/") > -1) {
				ext = ext.substring(0, ext.indexOf("/"));
			}
			return ext.toLowerCase().replace(".", "");
		}
	}

	/**
	 * To cancel asynController if bIfInterruptRuuing is true it means message
	 * request which is currently in running state will also be cancelled 
	 * else only waiting reguest in cue will be cancelled
	 * @param bIfInterruptRuuing
	 */
	public static void cancel(boolean bIfInterruptRuuing) {
		client.cancelAllRequests(bIfInterruptRuuing);
	}
}
