package bo;

import com.google.gson.annotations.SerializedName;

/**
 * Texts and action of the exit dialog from the remote configuration. type is a deep link type (1
 * video, 2 in-app web view, 3 outside browser) for action_url.
 */
public class ExitDialog {
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("txt_positive_btn")
    private String txtPositiveBtn;
    @SerializedName("txt_negative_btn")
    private String txtNegativeBtn;
    @SerializedName("type")
    private int type;
    @SerializedName("action_url")
    private String actionUrl;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTxtPositiveBtn() {
        return txtPositiveBtn;
    }

    public String getTxtNegativeBtn() {
        return txtNegativeBtn;
    }

    public int getType() {
        return type;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
