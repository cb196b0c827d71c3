package com.velmerex.uiview.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.data.model.Moment;
import com.velmerex.uiview.R;
import com.velmerex.uiview.imageView.TagNetworkImageView;

public class MoodView extends LinearLayout {

	private Paint paint;
	private TextView feelingText;
	private TagNetworkImageView emojiImage;
	private ImageView backgroundImage;
	private int cornerRadius;

	public MoodView(Context context) {
		super(context);
		initView(context, null);
	}

	public MoodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// Draws a row with a feeling label and a network emoji over a background image, on a
		// rounded rectangle filled with a linear gradient. initView inflates the layout and reads
		// four sizes from MoodView attributes, falling back to dimension resources. It then
		// applies those sizes to the children's layout params. onMeasure rebuilds the gradient
		// shader once the view has a size, and onDraw paints the rounded rectangle with it.
		inflate(context, R.layout.view_mood, this);
		setGravity(Gravity.CENTER_VERTICAL);
		// ViewGroups skip onDraw by default. Without this call, the rounded gradient background
		// would never be painted.
		setWillNotDraw(false);

		paint = new Paint();
		paint.setAntiAlias(true);

		feelingText = (TextView) findViewById(R.id.tv_mood);
		feelingText.getPaint().setFakeBoldText(true);
		emojiImage = (TagNetworkImageView) findViewById(R.id.iv_mood);
		emojiImage.setDefaultDrawableRes(R.drawable.mood_1);
		backgroundImage = (ImageView) findViewById(R.id.iv_bg);

		// attrs is null when the one-argument constructor is used. The array then yields the
		// resource fallbacks for every size.
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MoodView);
		int textSize = styledAttributes.getDimensionPixelOffset(R.styleable.MoodView_textSize,
				getResources().getDimensionPixelOffset(R.dimen.dp_750_30));
		int margin = styledAttributes.getDimensionPixelOffset(R.styleable.MoodView_margin,
				getResources().getDimensionPixelOffset(R.dimen.dp_750_25));
		int outSize = styledAttributes.getDimensionPixelOffset(R.styleable.MoodView_outSize,
				getResources().getDimensionPixelOffset(R.dimen.dp_750_84));
		int inSize = styledAttributes.getDimensionPixelOffset(R.styleable.MoodView_inSize,
				getResources().getDimensionPixelOffset(R.dimen.dp_750_71));
		// Recycling returns the TypedArray to the pool, so it must not be read after this line.
		styledAttributes.recycle();

		// The value is already in pixels from getDimensionPixelOffset. Passing it as sp would
		// scale it a second time.
		feelingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		((ViewGroup.MarginLayoutParams) feelingText.getLayoutParams()).leftMargin = margin;
		// The emoji and the background image are each forced square, using separate inner and
		// outer sizes.
		emojiImage.getLayoutParams().width = inSize;
		emojiImage.getLayoutParams().height = inSize;

		backgroundImage.getLayoutParams().width = outSize;
		backgroundImage.getLayoutParams().height = outSize;

		cornerRadius = getResources().getDimensionPixelOffset(R.dimen.dp_750_32);
	}

	public void setData(Moment moment) {
		// The moment must be non-null, since its fields are read without a check.
		feelingText.setText(moment.feeling);
		emojiImage.setImageUrl(moment.emoji);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Relies on the shader set in onMeasure, and uses the same pixel radius on both axes.
		canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, paint);
	}

	/**
	 * Lint is silenced because a new LinearGradient is allocated on each measure pass.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Skipping zero sizes avoids a degenerate gradient before the first real layout. The
		// gradient runs from a fixed left offset at the bottom edge to four fifths of the width at
		// the top. For a width of 500, it ends at x 400.
		if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
			paint.setShader(new LinearGradient(getResources().getDimensionPixelOffset(R.dimen.dp_750_68), getMeasuredHeight(),
					getMeasuredWidth() * 4 / 5, 0, Color.parseColor(""), Color.parseColor(""), Shader.TileMode.CLAMP));
		}
	}
}
