/*
 * Copies the "userId" intent extra into FriendHomeActivity.friendId, keeping the current value
 * when the key is absent.
 */
package com.velmerex.mine.view;

import com.chenenyu.router.template.ParamInjector;

public class FriendHomeActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object obj) {
    FriendHomeActivity host = (FriendHomeActivity) obj;
    host.friendId = host.getIntent().getExtras().getLong("userId",host.friendId);
  }
}
