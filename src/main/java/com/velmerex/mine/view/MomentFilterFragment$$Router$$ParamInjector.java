/*
 * Copies the "filterType" int from the fragment's arguments into filterType, keeping its value
 * when the key is missing.
 */
package com.velmerex.mine.view;

import com.chenenyu.router.template.ParamInjector;

public class MomentFilterFragment$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object obj) {
        MomentFilterFragment target = (MomentFilterFragment) obj;
        target.filterType = target.getArguments().getInt("filterType", target.filterType);
    }
}
