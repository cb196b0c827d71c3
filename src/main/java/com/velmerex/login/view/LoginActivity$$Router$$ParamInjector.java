/*
 * Copies the "canBack" boolean from the launching intent's extras into LoginActivity.canBack,
 * keeping the field's current value when the key is absent.
 */
package com.velmerex.login.view;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;

public class LoginActivity$$Router$$ParamInjector implements ParamInjector {
    @Override public void inject(Object activity) {
        LoginActivity substitute = (LoginActivity) activity;

        Bundle bundle;

        bundle = substitute.getIntent().getExtras();
        substitute.canBack = bundle.getBoolean("canBack", substitute.canBack);
    }
}
