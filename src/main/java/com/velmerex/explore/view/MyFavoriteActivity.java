/*
 * Opens the favorites screen: on creation it builds the routed "FeedFragment" with the isFavorite
 * flag set to true and hands that fragment to the base activity's replaceFragment to display it.
 */
package com.velmerex.explore.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseFragment;

@Route("MyFavorite")
public class MyFavoriteActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("");

        BaseFragment fragment = (BaseFragment) Router.build("FeedFragment")
                .with("isFavorite", true).getFragment(this);
        replaceFragment(fragment);
    }
}
