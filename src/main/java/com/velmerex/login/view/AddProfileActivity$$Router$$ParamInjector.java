/*
 * Copies the serializable registerBody extra from the target activity's launch intent into its
 * registerBody field; the target must be an AddProfileActivity.
 */
package com.velmerex.login.view;

import com.chenenyu.router.template.ParamInjector;
import com.velmerex.data.model.req.RegisterBody;

public class AddProfileActivity$$Router$$ParamInjector implements ParamInjector {

  @Override
  public void inject(Object target) {
    AddProfileActivity t = (AddProfileActivity) target;
    t.registerBody = (RegisterBody) t.getIntent().getExtras().getSerializable("registerBody");
  }
}
