package com.dranedex.socialmodule.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the share SDKs of WeChat, QQ and Weibo, which are other apps and not part of this
 * build. The content goes to the platform app in a plain ACTION_SEND intent aimed at its package,
 * started for a result. The app answers with EXTRA_RESULT (RESULT_SUCCESS, RESULT_CANCEL, or
 * RESULT_ERROR with EXTRA_MESSAGE); coming back with no answer counts as a cancel. Each share
 * reports once.
 */
public class ShareHandler {
	public static final int REQUEST_SHARE = 0x5348;
	public static final String EXTRA_RESULT = "share_result";
	public static final String EXTRA_MESSAGE = "share_message";
	public static final String EXTRA_PLATFORM = "share_platform";
	public static final String EXTRA_URL = "share_url";
	public static final String EXTRA_IMAGE_URL = "share_image_url";
	public static final String EXTRA_IMAGE_PATH = "share_image_path";
	public static final String EXTRA_THUMB = "share_thumb";
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_CANCEL = 1;
	public static final int RESULT_ERROR = 2;

	private final Activity activity;
	private final ShareContent content;
	private ShareCallback callback;

	/**
	 * The stand-in needs no app registration, so appSecret is not used.
	 */
	public ShareHandler(Activity activity, String appSecret, ShareContent content) {
		this.activity = activity;
		this.content = content;
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	/**
	 * A null title falls back to the content's own.
	 */
	public void share(String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(content.image != null || content.imagePath != null ? "image/*" : "text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title != null ? title : content.title);
		intent.putExtra(Intent.EXTRA_TEXT, content.text);
		intent.putExtra(EXTRA_URL, content.url);
		intent.putExtra(EXTRA_IMAGE_URL, content.imageUrl);
		intent.putExtra(EXTRA_THUMB, content.thumbRes);
		String imagePath = content.image != null ? saveImage(content.image) : content.imagePath;
		intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
		String appName = null;
		if (content.platform != null) {
			intent.putExtra(EXTRA_PLATFORM, content.platform.name());
			switch (content.platform) {
				case WX:
				case WX_TIMELINE:
					intent.setPackage("com.tencent.mm");
					appName = "微信";
					break;
				case QQ:
				case QZONE:
					intent.setPackage("com.tencent.mobileqq");
					appName = "QQ";
					break;
				case WEIBO:
					intent.setPackage("com.sina.weibo");
					appName = "微博";
					break;
			}
		}
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			report(RESULT_ERROR, appName != null ? "未安装" + appName : "没有可分享的应用");
			activity.finish();
			return;
		}
		activity.startActivityForResult(intent, REQUEST_SHARE);
	}

	/**
	 * Takes the platform app's answer. A null intent means the app returned without one; intents
	 * without EXTRA_RESULT are not answers and are ignored.
	 */
	public void handleIntent(Intent intent) {
		if (intent == null) {
			report(RESULT_CANCEL, null);
		} else if (intent.hasExtra(EXTRA_RESULT)) {
			report(intent.getIntExtra(EXTRA_RESULT, RESULT_CANCEL), intent.getStringExtra(EXTRA_MESSAGE));
		}
	}

	private void report(int result, String message) {
		ShareCallback target = callback;
		callback = null;
		if (target == null) {
			return;
		}
		if (result == RESULT_SUCCESS) {
			target.onSuccess();
		} else if (result == RESULT_ERROR) {
			target.onError(new Exception(message != null ? message : "分享失败"));
		} else {
			target.onCancel();
		}
	}

	/**
	 * Returns null when the picture can't be written; the text still goes out.
	 */
	private String saveImage(Bitmap image) {
		File file = new File(activity.getCacheDir(), "share_image.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getPath();
		} catch (Exception e) {
			return null;
		}
	}
}
