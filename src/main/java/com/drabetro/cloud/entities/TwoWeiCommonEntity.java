/*
 * Mutable bean with three string fields and plain getters and setters; TwoWeiEntity.MetaData holds
 * a list of these.
 */
package com.drabetro.cloud.entities;

public class TwoWeiCommonEntity {
    private String contentid;
    private String thumb;
    private String title;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
