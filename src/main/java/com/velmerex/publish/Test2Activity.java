/*
 * Bare BaseActivity subclass that only turns swipe-back off after the base setup; it sets no
 * content view of its own.
 */
package com.velmerex.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velmerex.uiview.base.BaseActivity;

public class Test2Activity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }
}
