/*
 * Copies the momentId string from a LikeUserListFragment's arguments into its field, keeping the
 * current value if the key is missing.
 */
package com.velmerex.explore.view;

import com.chenenyu.router.template.ParamInjector;

public class LikeUserListFragment$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        LikeUserListFragment substitute = (LikeUserListFragment) target;
        substitute.momentId = substitute.getArguments().getString("momentId", substitute.momentId);
    }
}
