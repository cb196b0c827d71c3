/*
 * Fills SearchAddressActivity.address from the launching intent's "address" extra, which must
 * contain extras.
 */
package com.velmerex.publish.view;

import com.chenenyu.router.template.ParamInjector;
import com.velmerex.base.location.Address;

public class SearchAddressActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object target) {
    SearchAddressActivity substitute = (SearchAddressActivity) target;
    substitute.address = (Address) substitute.getIntent().getExtras().getSerializable("address");
  }
}
