// Stand-in for chenenyu Router's com.chenenyu.router.RealRouter (library not served by any registry).
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.Serializable;

/** The IRouter that Router.build returns: collects extras, then starts the Activity or makes the Fragment. */
class RealRouter implements IRouter {
    private final String path;
    private final Bundle extras = new Bundle();
    private int requestCode = -1;
    private int flags;

    RealRouter(String path) {
        this.path = path;
        if (path != null && path.contains("?")) {
            // A URL route carries its query parameters as String extras.
            Uri uri = Uri.parse(path);
            if (uri.isHierarchical()) {
                for (String key : uri.getQueryParameterNames()) {
                    extras.putString(key, uri.getQueryParameter(key));
                }
            }
        }
    }

    @Override
    public IRouter with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    @Override
    public IRouter with(String key, Object value) {
        if (value == null || value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Short) {
            extras.putShort(key, (Short) value);
        } else if (value instanceof Byte) {
            extras.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            extras.putChar(key, (Character) value);
        } else if (value instanceof CharSequence) {
            extras.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof int[]) {
            extras.putIntArray(key, (int[]) value);
        } else if (value instanceof long[]) {
            extras.putLongArray(key, (long[]) value);
        } else if (value instanceof String[]) {
            extras.putStringArray(key, (String[]) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Parcelable[]) {
            extras.putParcelableArray(key, (Parcelable[]) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("Unsupported extra type for key " + key + ": " + value.getClass());
        }
        return this;
    }

    @Override
    public IRouter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public IRouter addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /** The intent for an Activity route, or null when the route is unknown or not an Activity. */
    private Intent intent(Context context) {
        Class<?> target = Router.resolve(path);
        if (context == null || target == null || !Activity.class.isAssignableFrom(target)) {
            Log.w(Router.TAG, "no activity route for " + path);
            return null;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(extras);
        intent.addFlags(flags);
        return intent;
    }

    @Override
    public Object getFragment(Object source) {
        Class<?> target = Router.resolve(path);
        if (target == null) {
            Log.w(Router.TAG, "no route for " + path);
            return null;
        }
        try {
            Object fragment = target.newInstance();
            if (!(fragment instanceof Fragment)) {
                Log.w(Router.TAG, "route " + path + " is not a fragment");
                return null;
            }
            ((Fragment) fragment).setArguments(new Bundle(extras));
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create fragment for route " + path, e);
        }
    }

    @Override
    public void go(Context context) {
        Intent intent = intent(context);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void go(Fragment fragment) {
        Intent intent = intent(fragment.getContext());
        if (intent == null) {
            return;
        }
        if (requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }
}
