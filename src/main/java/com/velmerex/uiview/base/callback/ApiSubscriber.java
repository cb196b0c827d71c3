/*
 * Adapts an RxJava Subscriber into success, failure and finish callbacks for subclasses. Each item
 * goes to onSucceed, completion goes to onFinished, and an error is turned into a message and
 * code. Both onFailed overloads then run, the coded one first.
 */
package com.velmerex.uiview.base.callback;

import com.velmerex.data.base.ServerThrowable;

import java.net.ConnectException;

import rx.Subscriber;

public abstract class ApiSubscriber<T> extends Subscriber<T> {

	@Override
	public void onStart() {

	}

	@Override
	public void onNext(T t) {
		onSucceed(t);
	}

	@Override
	public void onCompleted() {
		onFinished();
	}

	@Override
	public void onError(Throwable e) {
		// A ServerThrowable supplies its own message and code. A ConnectException maps to -20001,
		// and anything else prints its trace and maps to -20000. Both of those cases use an empty
		// message.
		if (e instanceof ServerThrowable) {
			onFailed(e.getMessage(), ((ServerThrowable) e).getCode());
			onFailed(e.getMessage());
		} else if (e instanceof ConnectException) {
			onFailed("", -20001);
			onFailed("");
		} else {
			e.printStackTrace();
			onFailed("", -20000);
			onFailed("");
		}
	}

	protected abstract void onSucceed(T t);

	protected abstract void onFailed(String message);

	protected abstract void onFailed(String message, int code);

	protected abstract void onFinished();

	protected abstract void onConfirm(String requestCode, String message, String btText);

}
