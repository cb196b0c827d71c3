/*
 * Copies the two boolean route parameters from a FeedFragment's argument Bundle into its fields,
 * keeping each field's current value when its key is missing.
 */
package com.velmerex.explore.view;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;

public class FeedFragment$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object o) {
        FeedFragment t = (FeedFragment) o;
        Bundle bundle = t.getArguments();
        t.isRecommend = bundle.getBoolean("isRecommend", t.isRecommend);
        t.isFavorite = bundle.getBoolean("isFavorite", t.isFavorite);
    }
}
