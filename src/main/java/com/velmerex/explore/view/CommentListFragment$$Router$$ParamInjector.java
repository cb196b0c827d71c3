/*
 * Copies the "momentId" string argument into CommentListFragment.momentId, leaving the field's
 * current value when the arguments hold no such key.
 */
package com.velmerex.explore.view;

import com.chenenyu.router.template.ParamInjector;

public class CommentListFragment$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        CommentListFragment substitute = (CommentListFragment) target;
        substitute.momentId = substitute.getArguments().getString("momentId", substitute.momentId);
    }
}
