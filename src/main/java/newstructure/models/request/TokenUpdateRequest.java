/*
 * Builds the JSON body that NetworkService posts to updateToken and updateTokenV2. The constructor
 * fills most fields from stored preferences and fixed strings. It leaves device_token unset, so
 * that field stays null unless setDevice_token is called before the object is sent. Gson writes
 * each field under its @SerializedName key, so deviceType goes out as device_type whatever the
 * Java name is.
 */
package newstructure.models.request;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import http.PrefrenceUtil;

import utils.CommonMethods;

public class TokenUpdateRequest {
    @SerializedName("category_id")
    @Expose
    public String category_id;

    @SerializedName("app_version")
    @Expose
    public String app_version;

    @SerializedName("device_token")
    @Expose
    public String device_token;

    @SerializedName("application_type")
    @Expose
    public String application_type;
    @SerializedName("os_version")
    @Expose
    public String os_version;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("device_type")
    @Expose
    public String deviceType;

    @SerializedName("security")
    @Expose
    public String security;
    @SerializedName("user_key")
    @Expose
    public String user_key;

    @SerializedName("language")
    @Expose
    public String language;


    /**
     * language, user_key and category_id are read from preferences under the keys lang, user_key
     * and cat_id, so they hold whatever was last saved there. app_version, application_type,
     * username and device_type are fixed strings, and os_version is the platform release at
     * construction time.
     */
    public TokenUpdateRequest(Context context) {
        setLanguage(PrefrenceUtil.getPrefrence(context, "lang"));
        setApp_version("1");
        setOs_version(Build.VERSION.RELEASE);
        setApplication_type("ads");
        setUsername("free_user");
        setDeviceType("android");
        setUser_key(PrefrenceUtil.getPrefrence(context, "user_key"));
        setCategory_id(PrefrenceUtil.getPrefrence(context, "cat_id"));
        setSecurity("SECURITY_KEY_PLACEHOLDER");
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getCategory_id() {
        return category_id;
    }


    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    /**
     * Returns the current Build.VERSION.RELEASE rather than the os_version field, so a value
     * passed to setOs_version is serialized but is not what this getter returns.
     */
    public String getOs_version() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Ignores the language field and reads the language of the configuration that CommonMethods
     * returns for the context. This can differ from the preference value the constructor stored,
     * which is the one Gson sends.
     */
    public String getLanguage(Context context) {
        return CommonMethods.getConfiguration(context).getLanguage();
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getApplication_type() {
        return application_type;
    }

    public void setApplication_type(String application_type) {
        this.application_type = application_type;
    }

    public String getUser_key() {
        return user_key;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }



}
