/*
 * Copies a ViewImageDialogFragment's "fileList" argument into its imagePaths field.
 */
package com.velmerex.publish.view;

import com.chenenyu.router.template.ParamInjector;

import java.util.ArrayList;

public class ViewImageDialogFragment$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object target) {
        ViewImageDialogFragment substitute = (ViewImageDialogFragment) target;
        // If the key is absent, getSerializable returns null and imagePaths is left null.
        substitute.imagePaths = (java.util.ArrayList<java.lang.String>) substitute.getArguments().getSerializable("fileList");
    }
}
