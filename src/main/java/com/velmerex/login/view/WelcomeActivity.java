/*
 * Shows a full-screen page with a panning background and a start button whose target depends on an
 * invite-code check made at startup. onCreate starts the check and adds two full-size image views.
 * Once the check ends, whether it succeeds or fails, startScrollAnimation pans the top image,
 * crossFadeImages swaps the two views at the end of each pan, and the cycle repeats. onPause and
 * onResume set the paused and animationPending flags, which stop the cycle while paused and
 * restart it on return.
 */
package com.velmerex.login.view;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.data.api.InviteCodeApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.login.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.MatrixImageView;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

@Route("Welcome")
public class WelcomeActivity extends BaseActivity {

	@Inject
	SharePreference sharePreference;

	@Inject
	ServiceManager serviceManager;

	private TextView loginStartText;
	private RelativeLayout matrixContainer;
	private MatrixImageView frontImage;
	private MatrixImageView backImage;
	private Matrix baseMatrix;
	/**
	 * True only when the server says an invite code is needed and none is stored locally. It keeps
	 * its false default after a failure, so the button then leads to login.
	 */
	private boolean inviteValid;
	private boolean paused;
	/**
	 * Set when a pan or fade stops while paused, so onResume knows to start a fresh pan.
	 */
	private boolean animationPending;
	private Subscription inviteCheckSubscription;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSwipeBackEnable(false);
		setStatusBarVisibility(false);
		setTitleBarVisibility(false);

		setContentView(R.layout.page_welcome);

		loginStartText = (TextView) findViewById(R.id.tv_login_start);
		loginStartText.setBackground(new ShapeBuilder()
				.setSolidColor(getResources().getColor(R.color.white_90))
				.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_32))
				.build()
		);
		loginStartText.setOnClickListener(this);
		matrixContainer = (RelativeLayout) findViewById(R.id.matrix_container);

		// Read before the request so the lambda captures a fixed value.
		final String inviteCode = sharePreference.getInviteCode();

		startLoading();

		// 检验是否需要并核实邀请码
		inviteCheckSubscription = serviceManager.provideApi(InviteCodeApi.class).need()
				.compose(RxResultHandler.handleResult1())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.switchMap(valid -> {
					Observable<Boolean> deal;
					// Mapping: if a code is needed and one is stored, it is verified and a
					// successful verify maps to false (login); if a code is needed and none is
					// stored, the result is true (invite page); if no code is needed, the stored
					// code is cleared and the result is false. A failed verify ends in onFailed.
					if (valid) {
						if (!TextUtils.isEmpty(inviteCode)) {
							deal = serviceManager.provideApi(InviteCodeApi.class).verify(inviteCode)
									.compose(RxResultHandler.handleResult1()).map(t -> false).subscribeOn(rx.schedulers.Schedulers.io());
						} else {
							deal = Observable.just(true);
						}
					} else {
						sharePreference.setInviteCode("");
						deal = Observable.just(false);
					}
					return deal;
				})
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new LoadingSubscriber() {
					@Override
					protected void onSucceed(Object o) {
						handleLoginResult((Boolean) o);
					}

					@Override
					protected void onFailed(String message) {
						super.onFailed(message);
						loadResult(true);
						// inviteValid stays false here, but the background animation still starts.
						matrixContainer.post(() -> startScrollAnimation());
					}

					// This is not an override: onSucceed routes here, and its Boolean cast relies
					// on the switchMap always emitting a Boolean.
					protected void handleLoginResult(Boolean inviteCodeValid) {
						super.onSucceed(inviteCodeValid);
						loadResult(true);
						inviteValid = inviteCodeValid;
						matrixContainer.post(() -> startScrollAnimation());
					}
				});

		frontImage = new MatrixImageView(this);
		backImage = new MatrixImageView(this);
		frontImage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		backImage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		// Both views are inserted at index 0, so backImage pushes frontImage to index 1. That
		// leaves back drawn beneath front, and both beneath the layout's own children such as the
		// button.
		matrixContainer.addView(frontImage, 0);
		matrixContainer.addView(backImage, 0);
	}

	private void startScrollAnimation() {
		prepareImage(frontImage);
		prepareImage(backImage);
		// Both images are first shifted 400 px right. Every frame then translates a fresh copy of
		// this matrix, so offsets never build up across frames.
		baseMatrix = new Matrix(frontImage.getImageMatrix());
		// The value runs from 0 to 8000 over 30 s and is divided by 10 below, so the image moves
		// 800 px left; for example, value 4000 gives -400, which cancels the 400 px start shift.
		ValueAnimator animator = ValueAnimator.ofInt(0, 8000);
		animator.setRepeatCount(0);
		animator.setDuration(30000);
		animator.addUpdateListener(valueAnimator -> {
			int value = Integer.valueOf(valueAnimator.getAnimatedValue() + "");
			Matrix matrix = new Matrix(baseMatrix);
			matrix.postTranslate(-value / 10F, 0);
			frontImage.setImageMatrix(matrix);

			// A pause is only noticed on the next frame; the pan is then cancelled and later
			// restarted from 0 rather than resumed.
			if(paused) {
				animator.cancel();
				animationPending = true;
			}

			if(value == 8000) {
				crossFadeImages();
			}
		});
		animator.start();
	}

	private void prepareImage(MatrixImageView imageView) {
		imageView.setImageResource(R.drawable.ic_guide1);
		Matrix matrix = imageView.getImageMatrix();
		matrix.postTranslate(400, 0);
		imageView.setImageMatrix(matrix);
	}

	private void crossFadeImages() {
		// Re-adding backImage at index 1 puts it above frontImage, so the image fading in is on
		// top while the old one fades out beneath it.
		matrixContainer.removeView(backImage);
		matrixContainer.addView(backImage, 1);
		AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);
		fadeOutAnimation.setDuration(3000);
		frontImage.startAnimation(fadeOutAnimation);

		AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);
		fadeInAnimation.setDuration(3000);
		backImage.startAnimation(fadeInAnimation);
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After the fade, index 1 holds the view that faded in; swapping the names makes
				// the next pan move the visible image.
				frontImage = (MatrixImageView) matrixContainer.getChildAt(1);
				backImage = (MatrixImageView) matrixContainer.getChildAt(0);
				if(!paused) {
					startScrollAnimation();
				} else {
					animationPending = true;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == loginStartText.getId()) {
			// A click while the check is still loading finds inviteValid false and goes to login.
			if(inviteValid) {
				RouteProxy.openInviteCode(mActivity);
			} else {
				RouteProxy.openLogin(mActivity, true);
			}
		}
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if(animationPending) {
			animationPending = false;
			matrixContainer.post(() -> startScrollAnimation());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onDestroy() {
		// Unsubscribing before super keeps a late result from reaching the views of a destroyed
		// activity.
		if (inviteCheckSubscription != null) {
			inviteCheckSubscription.unsubscribe();
		}
		super.onDestroy();
	}
}
