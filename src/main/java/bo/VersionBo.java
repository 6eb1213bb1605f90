package bo;

import com.google.gson.annotations.SerializedName;

/**
 * The newest app version from the remote configuration. A non-zero forceUpdate leaves the update
 * prompt without its Cancel button.
 */
public class VersionBo {
    @SerializedName("version_code")
    public String versionCode;
    @SerializedName("message")
    public String message;
    @SerializedName("force_update")
    public int forceUpdate;
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
