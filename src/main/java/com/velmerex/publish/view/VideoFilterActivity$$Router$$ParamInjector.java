/*
 * Copies the router's intent extras into a VideoFilterActivity: "file" goes into filePath, keeping
 * the field's value when absent, and "size" goes into size, which is null when absent.
 */
package com.velmerex.publish.view;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;

public class VideoFilterActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object obj) {
        VideoFilterActivity t = (VideoFilterActivity) obj;
        Bundle extras = t.getIntent().getExtras();
        t.filePath = extras.getString("file", t.filePath);
        t.size = extras.getIntArray("size");
    }
}
