package newstructure.networking;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A failed call as the screens report it: no connection, the server's own message from the error
 * body ("msg" or "message"), or a general message.
 */
public class NetworkError {
    public static final String DEFAULT_ERROR_MESSAGE = "Something went wrong! Please try again.";
    public static final String NETWORK_ERROR_MESSAGE = "No Internet Connection!";
    private final Throwable error;

    public NetworkError(Throwable e) {
        this.error = e;
    }

    public String getAppErrorMessage() {
        if (error instanceof IOException) return NETWORK_ERROR_MESSAGE;
        if (!(error instanceof HttpException)) return DEFAULT_ERROR_MESSAGE;
        Response<?> response = ((HttpException) error).response();
        try {
            JsonObject body = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
            if (body.has("msg")) return body.get("msg").getAsString();
            if (body.has("message")) return body.get("message").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_ERROR_MESSAGE;
    }
}
