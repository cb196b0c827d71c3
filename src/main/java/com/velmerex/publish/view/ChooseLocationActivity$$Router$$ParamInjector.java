/*
 * Reads the optional "address" extra into ChooseLocationActivity.address. The field is left null
 * when the intent carries no extras at all.
 */
package com.velmerex.publish.view;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;
import com.velmerex.base.location.Address;

public class ChooseLocationActivity$$Router$$ParamInjector implements ParamInjector {
  @Override public void inject(Object t) {
    ChooseLocationActivity real = (ChooseLocationActivity) t;
    Bundle bundle = real.getIntent().getExtras();
    real.address = bundle == null ? null : (Address) bundle.getSerializable("address");
  }
}
