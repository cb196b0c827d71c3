/*
 * Screen with title and status bars hidden whose onCreate only puts a new MagazineFragment in as
 * its content.
 */
package com.velmerex.magazine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.annotation.Route;
import com.velmerex.uiview.base.BaseActivity;

@Route("Tagazine")
public class TagazineActivity extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(false);
        setStatusBarVisibility(false);

        replaceFragment(new MagazineFragment());
    }
}
