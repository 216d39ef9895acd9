/*
 * Holds one media album entry: a path, a thumbnail path, a display name, an item count and an
 * album id set separately, all readable through getters; being Serializable, instances can be
 * passed as serialized data.
 */
package com.zensaza.gallerylock.free.item;

import java.io.Serializable;

public class ItemAlbum implements Serializable {
    private String path;
    private String thumb;
    private String name;
    private int count;
    private long idAlbum;

    public ItemAlbum(String path, String thumb, String name, int count) {
        this.path = path;
        this.thumb = thumb;
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }

    public String getThumb() {
        return thumb;
    }


    public String getName() {
        return name;
    }

    public long getIdAlbum() {
        return idAlbum;
    }

    /**
     * idAlbum stays 0 until this is called, because the constructor does not take it.
     */
    public void setIdAlbum(long idAlbum) {
        this.idAlbum = idAlbum;
    }
}
