// Stand-in for chenenyu Router's com.chenenyu.router.IRouter (library not served by any registry).
package com.chenenyu.router;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** One route request: extras, flags and request code, then go() or getFragment(). */
public interface IRouter {
    IRouter with(Bundle bundle);

    IRouter with(String key, Object value);

    IRouter requestCode(int requestCode);

    IRouter addFlags(int flags);

    /** A new instance of a Fragment route with the extras as arguments, or null. */
    Object getFragment(Object source);

    void go(Context context);

    void go(Fragment fragment);
}
