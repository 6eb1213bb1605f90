/*
 * Carries a title and URL pair, filled by Gson from the "title" and "url" keys and passed between
 * Android components as a Parcelable.
 */
package bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WebViewModel implements Parcelable{

    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;


    public WebViewModel() {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads url, then title, matching what writeToParcel writes.
     */
    protected WebViewModel(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<WebViewModel> CREATOR = new Creator<WebViewModel>() {
        @Override
        public WebViewModel createFromParcel(Parcel in) {
            return new WebViewModel(in);
        }

        @Override
        public WebViewModel[] newArray(int size) {
            return new WebViewModel[size];
        }
    };

    public String getUrl() {
        return url;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
