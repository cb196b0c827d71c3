package com.velmerex.publish.filter;

public class PhotoItem {

    public String url;

    public boolean selected;

    public boolean added;

    public boolean addButton;

    /**
     * Marks the one photo of the strip that is being edited.
     */
    public boolean enabled;

    /**
     * Builds the placeholder tile that shows the bundled add-photo image. Its url points into app
     * assets, not to a user photo.
     */
    public static PhotoItem createAddButton() {
        PhotoItem item = new PhotoItem();
        item.url = "file:///android_asset/pic/pub_add_photo.png";
        item.addButton = true;
        return item;
    }
}
