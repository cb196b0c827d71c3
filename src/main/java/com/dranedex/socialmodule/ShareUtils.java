package com.dranedex.socialmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dranedex.socialmodule.share.ShareCallback;
import com.dranedex.socialmodule.share.ShareContent;
import com.dranedex.socialmodule.share.ShareHandler;

/**
 * Shares to a social platform. Each call keeps the content and callback, opens ShareActivity,
 * which hands them to a ShareHandler, and the handler reports the outcome to the callback. A new
 * share replaces one that has not started yet.
 */
public class ShareUtils {
	public enum SharePlatform {
		WX, WX_TIMELINE, QQ, QZONE, WEIBO
	}

	private static ShareContent pendingContent;
	private static ShareCallback pendingCallback;
	private static ShareHandler handler;

	/**
	 * A link with title, description and a remote picture.
	 */
	public static void share(Context context, SharePlatform platform, String title, String desc, String url,
							 String imageUrl, int thumbRes, ShareCallback callback) {
		ShareContent content = new ShareContent(platform);
		content.title = title;
		content.text = desc;
		content.url = url;
		content.imageUrl = imageUrl;
		content.thumbRes = thumbRes;
		launch(context, content, callback);
	}

	/**
	 * A link with a local picture file as its thumbnail.
	 */
	public static void shareWebPage(Context context, SharePlatform platform, String summary, String title, String url,
									String imagePath, int thumbRes, ShareCallback callback) {
		ShareContent content = new ShareContent(platform);
		content.title = title;
		content.text = summary;
		content.url = url;
		content.imagePath = imagePath;
		content.thumbRes = thumbRes;
		launch(context, content, callback);
	}

	public static void shareText(Context context, SharePlatform platform, String text, ShareCallback callback) {
		ShareContent content = new ShareContent(platform);
		content.text = text;
		launch(context, content, callback);
	}

	public static void shareImage(Context context, SharePlatform platform, Bitmap image, int thumbRes,
								  ShareCallback callback) {
		ShareContent content = new ShareContent(platform);
		content.image = image;
		content.thumbRes = thumbRes;
		launch(context, content, callback);
	}

	private static void launch(Context context, ShareContent content, ShareCallback callback) {
		pendingContent = content;
		pendingCallback = callback;
		context.startActivity(ShareActivity.createIntent(context, 1));
	}

	/**
	 * Called by ShareActivity for type 1. With nothing pending the activity just closes.
	 */
	static void start(ShareActivity activity) {
		ShareContent content = pendingContent;
		pendingContent = null;
		if (content == null) {
			activity.finish();
			return;
		}
		handler = new ShareHandler(activity, ShareConfig.getInstance().getAppSecret(), content);
		handler.setCallback(pendingCallback);
		pendingCallback = null;
		handler.share(content.title);
	}

	/**
	 * Passes what came back to ShareActivity (null included) to the running share.
	 */
	static void handleIntent(Intent intent) {
		if (handler != null) {
			handler.handleIntent(intent);
		}
	}
}
