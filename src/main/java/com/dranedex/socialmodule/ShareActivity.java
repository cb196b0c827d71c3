/*
 * A full-screen, transparent activity that relays login and share flows. The type extra picks the
 * flow to start: 1 goes to ShareUtils, 2 to LoginUtils, 3 to ShareDispatcher. Any other type hands
 * the intent to all three handlers instead. Later intents and activity results are passed to all
 * three handlers in the same order. The first onResume after creation is skipped, and any later
 * resume finishes the activity, so it closes once the user comes back from the flow it started.
 */
package com.dranedex.socialmodule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dranedex.fw.window.DimenUtils;

public class ShareActivity extends Activity {
	private static final String EXTRA_TYPE = "extra_type";

	private int shareType;

	private boolean skipResume;

	public static Intent createIntent(Context context, int type) {
		Intent intent = new Intent(context, ShareActivity.class);
		// An Application context has no task of its own, so the activity must be started in a new
		// task.
		if (context instanceof Application) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(EXTRA_TYPE, type);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the onResume that directly follows creation pass without finishing.
		skipResume = true;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Status bar colour and layout flags need API 21 or higher.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			//设置透明的状态栏

			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// From Android M the light status bar flag gives dark icons; older versions use
			// DimenUtils for the same effect.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				//再设置系统透明
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				DimenUtils.setStatusBarLightMode(this.getWindow(), true);
			}
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  //隐藏状态栏

		// Runs for every type, using -1 for both codes because there is no activity result yet.
		LoginUtils.handleResult(-1, -1, getIntent());
		// A missing extra reads as 0 and goes to the last branch.
		shareType = getIntent().getIntExtra(EXTRA_TYPE, 0);
		if (shareType == 1) {
			ShareUtils.start(this);
		} else if (shareType == 2) {
			LoginUtils.start(this);
		} else if (shareType == 3) {
			ShareDispatcher.start(this);
		} else {
			LoginUtils.handleResult(-1, -1, getIntent());
			ShareUtils.handleIntent(getIntent());
			ShareDispatcher.handleIntent(getIntent());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (skipResume) {
			skipResume = false;
		} else {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see this one.
		setIntent(intent);
		LoginUtils.handleResult(-1, -1, intent);
		ShareUtils.handleIntent(intent);
		ShareDispatcher.handleIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data may be null when the started activity returns nothing; ShareDispatcher ignores a
		// null intent.
		LoginUtils.handleResult(requestCode, resultCode, data);
		ShareUtils.handleIntent(data);
		ShareDispatcher.handleIntent(data);
	}

}
