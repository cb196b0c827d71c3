/*
 * Copies the boolean extra "multiMode" from the launching intent into
 * FolderSelectActivity.multiMode, keeping the field's current value when the extra is absent.
 */
package com.velmerex.publish.view;

import com.chenenyu.router.template.ParamInjector;

public class FolderSelectActivity$$Router$$ParamInjector implements ParamInjector{
    @Override
    public void inject(Object object) {
        FolderSelectActivity t = (FolderSelectActivity) object;
        t.multiMode = t.getIntent().getExtras().getBoolean("multiMode", t.multiMode);
    }
}
