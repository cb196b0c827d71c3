/*
 * Wraps ApiSubscriber so a progress dialog shows while a request runs and closes when it ends or
 * fails. On an HTTP 401 error it also broadcasts a login action to the app. onStart, onCompleted
 * and onError are final, so subclasses override only the empty callback hooks.
 */
package com.velmerex.uiview.base.callback;

import android.content.Context;
import android.content.Intent;

import com.velmerex.base.app.AppContext;
import com.velmerex.uiview.progress.ProgressDialog;

import retrofit2.adapter.rxjava.HttpException;

public class LoadingSubscriber<T> extends ApiSubscriber<T> {

	private Context context;
	private boolean showLoadingDialog;
	private CharSequence message;

	public LoadingSubscriber(Context context, boolean showLoadingDialog) {
		this.context = context;
		this.showLoadingDialog = showLoadingDialog;
		this.message = "";
	}

	public LoadingSubscriber(Context context, boolean showLoadingDialog, CharSequence message) {
		this.context = context;
		this.showLoadingDialog = showLoadingDialog;
		this.message = message;
	}

	/**
	 * Leaves showLoadingDialog false and context null, so no dialog is shown or dismissed.
	 */
	public LoadingSubscriber() {

	}

	@Override
	public final void onStart() {
		super.onStart();
		// The null check guards only showing, because dismissCurrent needs no context.
		if (showLoadingDialog && context != null) {
			ProgressDialog.show(context, message, null);
		}
	}

	@Override
	public final void onCompleted() {
		super.onCompleted();
		if (showLoadingDialog) {
			ProgressDialog.dismissCurrent();
		}
	}

	@Override
	public final void onError(Throwable e) {
		// The base dispatch runs first, so the subclass's onFailed hooks fire before the dialog
		// closes and before any 401 broadcast.
		super.onError(e);
		if (showLoadingDialog) {
			ProgressDialog.dismissCurrent();
		}

		e.printStackTrace();
		if (e instanceof HttpException) {
			if (((HttpException) e).code() == 401) {
				Intent intent = new Intent("com.velmerex.mine.receiver.LoginExceptionReceiver.ACTION");
				// setPackage limits the broadcast to receivers inside this app's own package.
				intent.setPackage(AppContext.getContext().getPackageName());
				AppContext.getContext().sendBroadcast(intent);
			}
		}
	}

	@Override
	protected void onSucceed(T t) {

	}

	@Override
	protected void onFailed(String message) {

	}

	@Override
	protected void onFailed(String message, int code) {

	}

	@Override
	protected void onFinished() {

	}

	@Override
	protected void onConfirm(String requestCode, String message, String btText) {

	}
}
