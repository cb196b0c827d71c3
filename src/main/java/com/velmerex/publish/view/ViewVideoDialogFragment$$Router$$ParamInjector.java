/*
 * Copies a ViewVideoDialogFragment's "videoTask" argument into its videoTask field.
 */
package com.velmerex.publish.view;

import com.chenenyu.router.template.ParamInjector;
import com.velmerex.data.local.VideoTask;

public class ViewVideoDialogFragment$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object target) {
        ViewVideoDialogFragment substitute = (ViewVideoDialogFragment) target;
        // If the key is absent, getSerializable returns null and the fragment's later videoTask
        // reads fail.
        substitute.videoTask = (VideoTask) substitute.getArguments().getSerializable("videoTask");
    }
}
