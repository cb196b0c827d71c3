/*
 * Copies the "type" int extra from the activity's intent into its type field, keeping the field's
 * value when the extra is absent.
 */
package com.velmerex.mine.view;

import com.chenenyu.router.template.ParamInjector;

public class ModifyInfoActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object obj) {
        ModifyInfoActivity target = (ModifyInfoActivity) obj;
        target.type = target.getIntent().getExtras().getInt("type", target.type);
    }
}
