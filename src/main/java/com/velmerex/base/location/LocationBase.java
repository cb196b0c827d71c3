/*
 * Base for location helpers that keeps the Context it was built with for subclasses.
 */
package com.velmerex.base.location;

import android.content.Context;

public abstract class LocationBase {

    protected Context context;

    protected LocationBase(Context context) {
        this.context = context;
    }

}
