/*
 * Static shortcut to BaseApp's application context, usable only after BaseApp.onCreate has run.
 */
package com.velmerex.base.app;

import android.content.Context;

public class AppContext {


  public static Context getContext() {
    return BaseApp.getContext();
  }

}
