package com.dranedex.socialmodule.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Hands one share to its platform app (WeChat, QQ or Weibo, other apps on the phone) as a plain
 * ACTION_SEND intent aimed at the app's package, started for a result from the host ShareActivity.
 * The app answers with EXTRA_RESULT (RESULT_SUCCESS, RESULT_CANCEL, or RESULT_ERROR with
 * EXTRA_MESSAGE), which ShareActivity.onActivityResult passes to handleIntent; the answer is reported
 * once, and the host closes when it resumes. A platform app that is not installed is an error.
 */
public class ShareHandler {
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
	private static final int REQUEST_SHARE = 1;

	private final Activity activity;
	private final ShareContent content;
	private ShareCallback callback;

	/**
	 * The platform apps take a plain intent with no app registration, so appSecret is not used.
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
		if (content.platform != null) {
			intent.putExtra(EXTRA_PLATFORM, content.platform.name());
			switch (content.platform) {
				case WX:
				case WX_TIMELINE:
					intent.setPackage("com.tencent.mm");
					break;
				case QQ:
				case QZONE:
					intent.setPackage("com.tencent.mobileqq");
					break;
				case WEIBO:
					intent.setPackage("com.sina.weibo");
					break;
			}
		}
		try {
			activity.startActivityForResult(intent, REQUEST_SHARE);
		} catch (ActivityNotFoundException e) {
			report(RESULT_ERROR, null);
			activity.finish();
		}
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
