/*
 * Copies the int array extra "size" into MultiPhotoSelectActivity.sizes; a missing key yields
 * null.
 */
package com.velmerex.publish.view;

import com.chenenyu.router.template.ParamInjector;

public class MultiPhotoSelectActivity$$Router$$ParamInjector implements ParamInjector{
    @Override
    public void inject(Object object) {
        MultiPhotoSelectActivity t = (MultiPhotoSelectActivity) object;
        t.sizes = t.getIntent().getExtras().getIntArray("size");
    }
}
