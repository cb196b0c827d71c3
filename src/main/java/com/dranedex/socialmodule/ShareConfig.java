/*
 * Process-wide, eagerly created holder for app key, secret and share text. Its setters return the
 * same instance, so calls can be chained. ShareDispatcher reads the secret from here when it
 * builds a share handler. redirectUrl, imageUrl and iconUrl are never assigned in this class, so
 * their getters return null.
 */
package com.dranedex.socialmodule;

/**
 * 配置
 */
public class ShareConfig {
	private static ShareConfig INSTANCE = new ShareConfig();

	private String appKey;
	private String appSecret;
	private String redirectUrl;

	private String shareTitle;

	private String shareContent;
	private String imageUrl;

	private String iconUrl;

	private ShareConfig() {

	}


	public static ShareConfig getInstance() {
		return INSTANCE;
	}

	public String getAppKey() {

		return appKey;
	}

	public ShareConfig setAppKey(String key) {

		this.appKey = key;
		// ShareConfig.this is the same object as this, so each setter returns the single instance.
		return ShareConfig.this;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public ShareConfig setAppSecret(String secret) {
		this.appSecret = secret;
		return ShareConfig.this;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public ShareConfig setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
		return ShareConfig.this;
	}

	public String getShareContent() {
		return shareContent;
	}

	public ShareConfig setShareContent(String shareContent) {
		this.shareContent = shareContent;
		return ShareConfig.this;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
