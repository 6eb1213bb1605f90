package http;

/**
 * Outcome of one HttpsAsyncTask request as a parser builds it: code 2 is success (Baseparser sets
 * it when error_code is 0), 1 an error or no data, 4 no internet connection.
 */
public class TaskResult {
	public int code;
	public String message;
	/**
	 * Total number of items the server has for a paged list; 0 when the answer does not say.
	 */
	public long totalCount;
	private Object data;

	public boolean isSuccess() {
		return code == 2;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public long getTotalCount() {
		return totalCount;
	}
}
