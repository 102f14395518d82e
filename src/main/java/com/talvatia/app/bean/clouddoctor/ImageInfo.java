package com.talvatia.app.bean.clouddoctor;

import java.io.Serializable;

/**
 * One picture handed to the preview screens: its full-size path or URL and an optional thumbnail.
 */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    public String bigImageUrl;

    /**
     * Null unless filled by deserialization; this class gives no way to set it.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
