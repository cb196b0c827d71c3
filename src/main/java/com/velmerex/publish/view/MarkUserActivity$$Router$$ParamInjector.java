/*
 * Reads the "fileList" extra as a Serializable and casts it to ArrayList<String> for
 * MarkUserActivity.imagePaths; a missing key yields null.
 */
package com.velmerex.publish.view;

import com.chenenyu.router.template.ParamInjector;

public class MarkUserActivity$$Router$$ParamInjector implements ParamInjector{
    @Override
    public void inject(Object object) {
        MarkUserActivity t = (MarkUserActivity) object;
        t.imagePaths = (java.util.ArrayList<java.lang.String>) t.getIntent().getExtras().getSerializable("fileList");
    }
}
