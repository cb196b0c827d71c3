/*
 * Draws one day row: the weekday name, the day of the month, and a horizontal strip holding either
 * a square thumbnail per moment or a placeholder text. Each bindDays call clears and rebuilds the
 * strip. Every thumbnail carries its moment as a tag and gets the listener current at creation, so
 * setOnItemClickListener should come before bindDays.
 */
package com.velmerex.uiview.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.model.SimpleMoment;
import com.velmerex.uiview.R;

import java.util.List;

public class WeekDayView extends LinearLayout {

	/**
	 * Index 0 is MONDAY, so weeDay must be 0 to 6. For example, 6 gives SUNDAY, and any other
	 * value throws ArrayIndexOutOfBoundsException.
	 */
	private static String[] weekDayNames = { "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY" };
	private TextView weekDayText;
	private TextView monthDayText;
	private LinearLayout container;
	private OnClickListener itemClickListener;

	public WeekDayView(Context context) {
		super(context);
		initView(context);
	}

	public WeekDayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.item_week_day, this);
		setOrientation(HORIZONTAL);

		weekDayText = (TextView) findViewById(R.id.tv_week_day);
		monthDayText = (TextView) findViewById(R.id.tv_month_day);
		container = (LinearLayout) findViewById(R.id.ll_container);
	}

	public void bindDays(int weeDay, int mDay, List<SimpleMoment> dayList, boolean applyMargins) {
		weekDayText.setText(weekDayNames[weeDay]);
		monthDayText.setText(String.valueOf(mDay));

		// Clearing first keeps a rebind from adding to the previous day's thumbnails.
		container.removeAllViews();
		// The placeholder needs both an empty list and applyMargins. With applyMargins false, the
		// loop runs and needs a non-null list, so an empty list leaves the strip blank.
		if (CollectionUtils.isEmpty(dayList) && applyMargins) {
			addPlaceholder();
		} else {
			for (SimpleMoment moment : dayList) {
				addMomentView(moment);
			}
		}
	}

	private void addMomentView(SimpleMoment moment) {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		int w = getResources().getDimensionPixelSize(R.dimen.dp_750_100);
		// This offset moves the image up by lowering the top padding and raising the bottom
		// padding by the same amount. The total vertical padding stays unchanged.
		int oneDpHeight = getResources().getDimensionPixelOffset(R.dimen.dp_750_2);

		// Type 2 loads its cover with mood_1 as the error image. Types 3 and 4 load the cover, and
		// 5 and 6 show fixed icons. Any other type still adds a blank, clickable square.
		switch (moment.type) {
		case 2:
			imageView.setBackgroundResource(R.drawable.mine_mood_weekly);
			int moodPadding = getResources().getDimensionPixelOffset(R.dimen.dp_750_18);
			imageView.setPadding(moodPadding, moodPadding - oneDpHeight, moodPadding, moodPadding + oneDpHeight);
			Glide.with(this).setDefaultRequestOptions(RequestOptions.errorOf(R.drawable.mood_1)).asBitmap().load(moment.cover).into(imageView);
			break;
		case 3:
		case 4:
			imageView.setBackgroundResource(R.drawable.mine_image_weekly);
			int imgPadding = getResources().getDimensionPixelOffset(R.dimen.dp_750_14);
			imageView.setPadding(imgPadding, imgPadding - oneDpHeight, imgPadding, imgPadding + oneDpHeight);
			Glide.with(this).asBitmap().load(moment.cover).into(imageView);
			break;
		case 5:
			imageView.setImageResource(R.drawable.mine_music_weekly);
			break;
		case 6:
			imageView.setImageResource(R.drawable.mine_movie_weekly);
			break;
		default:
			break;
		}

		imageView.setTag(moment);
		// The listener is read now, so changing it later does not affect this view.
		imageView.setOnClickListener(itemClickListener);

		// Every thumbnail is added as a w by w square.
		container.addView(imageView, w, w);
	}

	private void addPlaceholder() {
		TextView textView = new TextView(getContext());
		textView.setText("“美好的一周又开始啦”");
		textView.setTextColor(getResources().getColor(R.color.text_disable));
		// The size comes in pixels, so it is applied with the pixel unit rather than scaled again.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_750_24));

		container.addView(textView);
	}

	/**
	 * This affects only thumbnails created by later bindDays calls.
	 */
	public void setOnItemClickListener(OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
