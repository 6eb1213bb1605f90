package newstructure.models;

/**
 * Answer of the calls whose callers look only at the HTTP status (comment, share counters,
 * logout).
 */
public class BaseResponse {
}
