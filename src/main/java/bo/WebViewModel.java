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
     * Reads only url, matching what writeToParcel writes. title is not parceled, so a copy rebuilt
     * from a Parcel has a null title.
     */
    protected WebViewModel(Parcel in) {
        url = in.readString();
    }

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
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
