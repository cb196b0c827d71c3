/*
 * Copies the "parent" serializable extra from the launching intent into
 * ChooseCityActivity.parentRegion; it must run before that field is read, which ChooseCityActivity
 * ensures by calling Router.injectParams first in onCreate.
 */
package com.velmerex.mine.view;

import android.content.Intent;
import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;
import com.velmerex.data.model.Region;

public class ChooseCityActivity$$Router$$ParamInjector implements ParamInjector {
    @Override public void inject(Object target) {
        ChooseCityActivity substitute = (ChooseCityActivity) target;
        Intent intent = substitute.getIntent();
        Bundle extras = intent.getExtras();
        substitute.parentRegion = (Region) extras.getSerializable("parent");
    }
}
