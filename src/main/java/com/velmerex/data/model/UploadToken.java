package com.velmerex.data.model;

/**
 * Permission to upload one file: the bytes go by PUT to url, and key is what the app then stores
 * to refer to the file.
 */
public class UploadToken {
    private String key;
    private String url;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
