/*
 * Serializable record of one media file: path, video flag, timestamp, length and id. The
 * constructor takes mediaId last, unlike the field order.
 */
package com.velmerex.data.local;

import java.io.Serializable;

public class Media implements Serializable{
    private static final long serialVersionUID = 2160030485862246248L;

    public int mediaId;
    public String path;
    public boolean isVideo;
    public long timestamp;
    public int len;


    public Media(String path, boolean isVideo, long timestamp, int len,int mediaId) {
        this.mediaId = mediaId;
        this.path = path;
        this.isVideo = isVideo;
        this.timestamp = timestamp;
        this.len = len;
    }
}
