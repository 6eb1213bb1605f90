package bo;

import com.google.gson.annotations.SerializedName;

/**
 * A push notification's payload: its data model is a video (UserProfile shape) or a web page
 * (WebViewModel), by notification type.
 */
public class Notification<T> {
    @SerializedName("data_model")
    private T dataModel;

    public T getDataModel() {
        return dataModel;
    }
}
