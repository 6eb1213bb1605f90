/*
 * The email and password a login call sends, serialized by Gson under the keys "email" and
 * "password".
 */
package newstructure.models.request.autentication;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the login call.
 */
public class LoginInputRequest {
    @SerializedName("email")
    public String email;
    @SerializedName("password")
    public String password;

    public LoginInputRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
