package bo;

/**
 * One drawer row: the profile header carries an image URL, the other rows an icon resource.
 */
public class MenuItem {
    private String name;
    private String imageUrl;
    private int iconId;

    public MenuItem(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public MenuItem(String name, int iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIconId() {
        return iconId;
    }
}
