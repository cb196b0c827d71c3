/*
 * Reads type and userId from the fragment's arguments. Each field keeps its current value when its
 * key is missing.
 */
package com.velmerex.explore.view;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;

public class IdolListFragment$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object o) {
        IdolListFragment target = (IdolListFragment) o;
        Bundle bundle = target.getArguments();
        target.type = bundle.getInt("type", target.type);
        target.userId = bundle.getLong("userId", target.userId);
    }
}
