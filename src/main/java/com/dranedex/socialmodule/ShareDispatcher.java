/*
 * Keeps static share state between ShareActivity calls. Callers set content first; start, run for
 * type 3, then builds a ShareHandler with ShareConfig's secret and shares. Later intents go to
 * that handler.
 */
package com.dranedex.socialmodule;

import android.app.Activity;
import android.content.Intent;

import com.dranedex.socialmodule.share.ShareContent;
import com.dranedex.socialmodule.share.ShareHandler;

public class ShareDispatcher {
	public static ShareContent content;

	private static String title;

	private static Activity activity;
	private static ShareHandler handler;

	static void start(ShareActivity shareActivity) {
		ShareDispatcher.activity = shareActivity;
		// With no content there is nothing to share, so the relay activity closes at once.
		if (content == null) {
			activity.finish();
			return;
		}
		handler = new ShareHandler(activity, ShareConfig.getInstance().getAppSecret(), content);
		handler.share(title);
	}

	static void handleIntent(Intent intent) {
		// Before any start the handler is null and intents are dropped; after that the last
		// handler keeps receiving them.
		if (handler != null && intent != null) {
			handler.handleIntent(intent);
		}
	}
}
