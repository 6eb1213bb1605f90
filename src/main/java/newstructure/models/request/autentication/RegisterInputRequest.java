package newstructure.models.request.autentication;

import com.google.gson.annotations.SerializedName;

/**
 * Body of register and update-profile. Fields left null are not sent.
 */
public class RegisterInputRequest {
    @SerializedName("full_name")
    public String full_name;
    @SerializedName("phone_number")
    public String phone_number;
    @SerializedName("email")
    public String email;
    @SerializedName("password")
    public String password;
}
