/*
 * Ten permission kinds with request codes 101 to 110, one code each; a new constant needs a code
 * not already used, or two kinds could not be told apart.
 */
package com.dranedex.fw.permission;

/**
 * 权限申请类型，requestCode 用于申请结果回到 PermissionManager 时找回类型
 */
public enum PermissionEnum {
	PERMISSION_CAMERA(101),
	PERMISSION_RECORD_AV(102),
	PERMISSION_RECORD_AUDIO(103),
	PERMISSION_FINE_LOCATION(104),
	PERMISSION_CALL_PHONE(105),
	PERMISSION_READ_CONTACTS(106),
	PERMISSION_READ_EXTERNAL_STORAGE(107),
	PERMISSION_WRITE_EXTERNAL_STORAGE(108),
	PERMISSION_SYSTEM_ALERT_WINDOW(109),
	PERMISSION_SEND_SMS(110);

	private final int requestCode;

	PermissionEnum(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
