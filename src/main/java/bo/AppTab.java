package bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One home tab from the remote configuration. Type 1 is the latest feed, 2 the channels, 3 the
 * talk shows and -1 the favourites. Serializable so a tab can travel in a fragment's arguments.
 */
public class AppTab implements Serializable {
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("cat_id")
    private String catId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }
}
