package com.dranedex.socialmodule.share;

import android.graphics.Bitmap;

import com.dranedex.socialmodule.ShareUtils;

/**
 * What one share sends. Unset fields stay null; a null platform leaves the choice of app to the
 * user.
 */
public class ShareContent {
	public ShareUtils.SharePlatform platform;
	public String title;
	public String text;
	public String url;
	/**
	 * A remote picture; image and imagePath are local ones.
	 */
	public String imageUrl;
	public String imagePath;
	public Bitmap image;
	/**
	 * Drawable shown as thumbnail when there is no picture.
	 */
	public int thumbRes;

	public ShareContent(ShareUtils.SharePlatform platform) {
		this.platform = platform;
	}
}
