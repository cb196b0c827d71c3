package com.dranedex.socialmodule;

import android.content.Intent;

/**
 * Login through a social platform app. Those apps are not part of this build and no screen asks
 * for such a login, so ShareActivity's login type closes at once and no result is waited for.
 */
public class LoginUtils {
	public enum LoginType {
		WX, QQ, WEIBO
	}

	static void start(ShareActivity activity) {
		activity.finish();
	}

	/**
	 * ShareActivity offers every result here; with no login running there is nothing to complete.
	 */
	static void handleResult(int requestCode, int resultCode, Intent data) {
	}
}
