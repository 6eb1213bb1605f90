package newstructure.models.request.autentication;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of register: success, or the server's reason in msg.
 */
public class RegisterOutputRequest {
    @SerializedName("success")
    private boolean success;
    @SerializedName("msg")
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
