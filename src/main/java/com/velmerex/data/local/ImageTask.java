/*
 * Serializable pair of an image file path and a needSave flag; the constructor's fileUrl argument
 * is stored as filePath.
 */
package com.velmerex.data.local;

import java.io.Serializable;

public class ImageTask implements Serializable{
    private static final long serialVersionUID = -8833182624808255559L;
    public String filePath;
    public boolean needSave;

    public ImageTask(String fileUrl, boolean needSave) {
        this.filePath = fileUrl;
        this.needSave = needSave;
    }
}
