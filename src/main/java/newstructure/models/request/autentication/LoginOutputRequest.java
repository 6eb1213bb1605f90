package newstructure.models.request.autentication;

import com.google.gson.annotations.SerializedName;

import newstructure.models.UserProfile;

/**
 * Answer of the account calls: success with a message, and for login the user with its token.
 */
public class LoginOutputRequest {
    @SerializedName("success")
    private boolean success;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private UserProfile data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public UserProfile getData() {
        return data;
    }
}
