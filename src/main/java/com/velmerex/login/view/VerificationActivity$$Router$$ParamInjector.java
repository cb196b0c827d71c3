/*
 * Copies the "phoneNumber" and "countryCode" strings from the launching intent's extras into the
 * matching VerificationActivity fields, keeping each field's current value when its key is absent.
 */
package com.velmerex.login.view;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;

public class VerificationActivity$$Router$$ParamInjector implements ParamInjector {
    @Override public void inject(Object activity) {
        VerificationActivity substitute = (VerificationActivity) activity;

        Bundle bundle;

        bundle = substitute.getIntent().getExtras();
        substitute.phoneNumber = bundle.getString("phoneNumber", substitute.phoneNumber);
        substitute.countryCode = bundle.getString("countryCode", substitute.countryCode);
    }
}
