package parsers;

import http.TaskResult;

public interface BaseParser {

    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MESSAGE = "error_message";

    /**
     * FAILURE and INVALID_REQUEST share the value 1, so the code alone cannot tell them apart.
     */
    public static final int SUCCESS = 0; // success
    public static final int FAILURE = 1;
    public static final int INVALID_REQUEST = 1; // if the request is invalid
    public static final int MISSING_PARAMETER = 2; // Api parameter is missing
    public static final int UNAUTHORIZED_ACCESS = 3;
    public static final int SYSTEM_ERROR = 4;
    public static final int NO_RESULTS = 5; // No results for the supplied query
    public static final int EMAIL_NOT_FOUND = 6; // Email Id is not found

    /**
     * Takes the raw response text and reports the outcome as a TaskResult.
     */
    public TaskResult parse(String responseText);
}
