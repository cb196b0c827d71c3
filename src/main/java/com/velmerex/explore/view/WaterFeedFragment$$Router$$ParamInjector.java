/*
 * Copies the "channelName" string from the fragment's arguments Bundle into its field, keeping the
 * field's current value when that key is absent.
 */
package com.velmerex.explore.view;

import com.chenenyu.router.template.ParamInjector;

public class WaterFeedFragment$$Router$$ParamInjector implements ParamInjector {
  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    WaterFeedFragment t = (WaterFeedFragment) target;
    t.channelName = t.getArguments().getString("channelName",t.channelName);
  }
}
