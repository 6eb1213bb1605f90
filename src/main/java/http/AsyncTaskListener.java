/*
 * Callback that receives the TaskResult once an HTTP request or cache lookup finishes.
 */
package http;

public interface AsyncTaskListener {
	void onComplete(TaskResult result);
}
