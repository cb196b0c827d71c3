/*
 * Copies the serializable registerBody extra from the launch intent into the registerBody field of
 * the target, which must be an InitGenderAndNIckActivity.
 */
package com.velmerex.login.view;

import com.chenenyu.router.template.ParamInjector;
import com.velmerex.data.model.req.RegisterBody;

public class InitGenderAndNIckActivity$$Router$$ParamInjector implements ParamInjector {

  @Override
  public void inject(Object target) {
    InitGenderAndNIckActivity t = (InitGenderAndNIckActivity) target;
    t.registerBody = (RegisterBody) t.getIntent().getExtras().getSerializable("registerBody");
  }
}
