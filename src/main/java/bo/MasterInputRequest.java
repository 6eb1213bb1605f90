/*
 * Builds the shared request body that Gson serializes under the annotated keys, for example
 * auth_token goes out as "token". The constructor fills every field from device, app and login
 * state at the moment of creation, so a new instance is needed to pick up a changed login or
 * token.
 */
package bo;

import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fragments.BasicApplication;

import newstructure.models.UserProfile;

import pk.noclient.pknews.R;

public class MasterInputRequest {
    @SerializedName("token")
    @Expose
    public String auth_token;

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    @SerializedName("application_name")
    @Expose
    public String application_name;

    public void setApplication_name(String application_name) {
        this.application_name = application_name;
    }

    @SerializedName("app_version")
    @Expose
    public String app_version;

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    @SerializedName("firebase_token")
    @Expose
    public String firebase_token;

    public void setFirebase_token(String firebase_token) {
        this.firebase_token = firebase_token;
    }

    @SerializedName("device_type")
    @Expose
    public String device_type;

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getOs_info() {
        return os_info;
    }

    public void setOs_info(String os_info) {
        this.os_info = os_info;
    }

    @SerializedName("os_info")
    @Expose
    public String os_info;

    @SerializedName("category_id")
    @Expose
    public String category_id;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    /**
     * Needs BasicApplication.getmApplicationContext() to be non-null, because the constructor
     * dereferences it for the app name and the login check.
     */
    public MasterInputRequest() {
        setOs_info(""+Build.VERSION.RELEASE);
        setDevice_type("android");
        // A fixed category, which callers can replace with setCategory_id after construction.
        setCategory_id("21");
        setApplication_name(BasicApplication.getmApplicationContext().getString(R.string.app_name));
        // FirebaseInstanceId.getToken() can return null before a token is generated, leaving
        // firebase_token null.
        setFirebase_token(FirebaseInstanceId.getInstance().getToken());
        setApp_version("1");
        // When no user is logged in, auth_token stays null, and Gson omits null fields by default.
        if (UserProfile.isUserLogedIn(BasicApplication.getmApplicationContext())) {
            setAuth_token(UserProfile.getUserProfile(BasicApplication.getmApplicationContext()).getAuth_token());
        }
    }
}
