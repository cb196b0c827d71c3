package com.dranedex.socialmodule.share;

/**
 * Outcome of one share: exactly one of the three methods is called, on the main thread.
 */
public interface ShareCallback {
	void onSuccess();

	/**
	 * The message of e is meant for the user.
	 */
	void onError(Exception e);

	void onCancel();
}
