/*
 * Wraps one media file path with a video flag that is fixed at construction and a selection flag
 * that setSelect can toggle.
 */
package com.zensaza.gallerylock.free.photo;

public class ItemPhoto {
    private String path;
    private boolean select;
    private boolean video;

    public ItemPhoto(String path, boolean select, boolean video) {
        this.path = path;
        this.select = select;
        this.video = video;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isVideo() {
        return video;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
