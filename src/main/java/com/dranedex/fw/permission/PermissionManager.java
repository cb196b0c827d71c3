/*
 * Maps each PermissionEnum to a set of Android permission strings, checks whether they are all
 * granted, asks for them through ActivityCompat, and turns the system's answer into a success or
 * failure call on one listener. All callers share the single instance, so they share its listener
 * and lastRequestTime. The host activity must pass its own onRequestPermissionsResult arguments
 * into this class's method of the same name, or no listener call is made. requestPermissions
 * stamps lastRequestTime, which the result handler later reads to flag a slow denial.
 */
package com.dranedex.fw.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * 授权管理
 */
public class PermissionManager {

	/**
	 * Only one listener is held; setting a new one replaces the old one for all later results.
	 */
	private OnPermissionRequestListener listener;

	/**
	 * Set on each request; read by isRequestTimeout.
	 */
	private long lastRequestTime;

	public interface OnPermissionRequestListener {
		void onPermissionRequestSucceed(PermissionEnum requestPermission);

		void onPermissionRequestFailed(PermissionEnum requestPermission, String denyPermission, boolean isTimeout);
	}

	private static PermissionManager instance;

	/**
	 * Created on first use and then reused for the life of the process.
	 */
	public static PermissionManager getInstance() {
		if (instance == null) {
			instance = new PermissionManager();
		}
		return instance;
	}

	private PermissionManager() {

	}

	public void setListener(OnPermissionRequestListener listener) {
		this.listener = listener;
	}

	public OnPermissionRequestListener getListener() {
		return listener;
	}

	/**
	 * Enum values without a permission list are ignored, so no request is sent and no listener
	 * call follows.
	 */
	public void requestPermissions(Activity activity, PermissionEnum permissionEnum) {
		String[] permissions = getPermissionNames(permissionEnum);
		if (permissions != null) {
			lastRequestTime = System.currentTimeMillis();
			ActivityCompat.requestPermissions(activity, permissions, permissionEnum.getRequestCode());
		}
	}

	/**
	 * Below Android M, permissions are granted at install time, so this returns true. An enum
	 * value without a permission list returns false; otherwise every listed permission must be
	 * granted.
	 */
	public boolean hasPermissions(Context context, PermissionEnum permissionEnum) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] permissions = getPermissionNames(permissionEnum);
			if (permissions != null) {
				for (String permission : permissions) {
					if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
						return false;
					}
				}
				return true;
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the first listed permission that is not granted, in list order, or null when all are
	 * granted, when the enum has no list, or below Android M.
	 */
	public String getDeniedPermission(Context context, PermissionEnum permissionEnum) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] permissions = getPermissionNames(permissionEnum);
			if (permissions != null) {
				for (String permission : permissions) {
					if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
						return permission;
					}
				}
				return null;
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Reports only the first denied permission and stops. Indexes grantResults by the permissions
	 * array, so both must have the same length.
	 */
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionManager permissionManager = PermissionManager.getInstance();
		OnPermissionRequestListener listener = permissionManager.getListener();
		if (null != listener) {
			// an empty result array means the request was cancelled
			if (grantResults.length > 0) {
				for (int i = 0; i < permissions.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						listener.onPermissionRequestFailed(getPermissionByCode(requestCode), permissions[i], isRequestTimeout());
						return;
					}
				}
				// Reached only when no entry was denied.
				listener.onPermissionRequestSucceed(getPermissionByCode(requestCode));
			}
		}
	}

	/**
	 * True when more than 1000 ms passed since the last request, e.g. request at 5000 and result
	 * at 6500 gives 1500 > 1000, so true, while a result at 5400 gives 400, so false.
	 */
	private boolean isRequestTimeout() {
		int timeoutInMilliSec = 1000;
		long now = System.currentTimeMillis();
		boolean isTimeout = (now - lastRequestTime) > timeoutInMilliSec;
		return isTimeout;
	}

	//获取权限
	private String[] getPermissionNames(PermissionEnum permissionEnum) {
		// Stays null for any enum value without a case.
		String[] permissions = null;
		switch (permissionEnum) {
			case PERMISSION_CAMERA:
				permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
				break;
			case PERMISSION_RECORD_AV:
				permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
						Manifest.permission.WRITE_EXTERNAL_STORAGE};
				break;
			case PERMISSION_RECORD_AUDIO:
				permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
				break;
			case PERMISSION_FINE_LOCATION:
				permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
				break;
			case PERMISSION_CALL_PHONE:
				permissions = new String[]{Manifest.permission.CALL_PHONE};
				break;
			case PERMISSION_READ_CONTACTS:
				permissions = new String[]{Manifest.permission.READ_CONTACTS};
				break;
			case PERMISSION_READ_EXTERNAL_STORAGE:
				permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
				break;
			case PERMISSION_WRITE_EXTERNAL_STORAGE:
				permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
				break;
			case PERMISSION_SYSTEM_ALERT_WINDOW:
				permissions = new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW};
				break;
			case PERMISSION_SEND_SMS:
				permissions = new String[]{Manifest.permission.SEND_SMS};
				break;
			default:
				break;
		}
		return permissions;
	}

	//获取枚举
	private PermissionEnum getPermissionByCode(int requestCode) {
		// Matches the request code that requestPermissions passed to the system back to its enum
		// value.
		PermissionEnum[] values = PermissionEnum.values();
		for (PermissionEnum permissionEnum : values) {
			if (permissionEnum.getRequestCode() == requestCode) {
				return permissionEnum;
			}
		}
		// An unknown code falls back to PERMISSION_CAMERA rather than null.
		return PermissionEnum.PERMISSION_CAMERA;
	}
}
