/*
 * Copies the route extras from the activity's launching intent into friend and type. When there
 * are no extras at all, both fields keep their current values.
 */
package com.velmerex.explore.view;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;
import com.velmerex.data.model.Friend;

public class IdolListActivity$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object o) {
        IdolListActivity target = (IdolListActivity) o;
        Bundle bundle = target.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        target.friend = (Friend) bundle.getSerializable("friend");
        target.type = bundle.getInt("type", target.type);
    }
}
