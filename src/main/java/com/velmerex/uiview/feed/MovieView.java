/*
 * Shows a movie card with its category, title, year, directors and cover, on a dark rounded
 * background. initView inflates the layout, builds the background shape, sets the padding and
 * caches the child views. setData fills those views from a Movie.
 */
package com.velmerex.uiview.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.model.Movie;
import com.velmerex.uiview.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

import java.util.Locale;

public class MovieView extends RelativeLayout {

	private TextView typeText;
	private TextView nameText;
	private TextView yearText;
	private TextView directorText;
	private TagNetworkRoundedImageView coverImage;

	public MovieView(Context context) {
		super(context);
		initView(context);
	}

	public MovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_movie, this);
		// The background is a shape with corner radius dp_750_24, filled with the bg_dark_gray
		// color.
		setBackground(
				new ShapeBuilder().cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_24)).solidColor(getResources().getColor(R.color.bg_dark_gray)).build());

		int padding = getResources().getDimensionPixelOffset(R.dimen.dp_750_15);
		// Padding is applied only on the left and right, so content touches the top and bottom
		// edges.
		setPadding(padding, 0, padding, 0);

		typeText = (TextView) findViewById(R.id.tv_type);
		nameText = (TextView) findViewById(R.id.tv_name);
		// Fake bold thickens the title's strokes without needing a bold typeface.
		nameText.getPaint().setFakeBoldText(true);
		yearText = (TextView) findViewById(R.id.tv_year);
		directorText = (TextView) findViewById(R.id.tv_director);
		coverImage = (TagNetworkRoundedImageView) findViewById(R.id.iv_cover);
	}

	public void setData(Movie movie) {
		typeText.setText(String.format(Locale.CHINA, "", movie.category));
		nameText.setText(movie.title);
		// The year is numeric, so it is turned into its decimal digits.
		yearText.setText(String.valueOf(movie.year));

		StringBuilder sb = new StringBuilder();
		// When CollectionUtils reports no directors, the builder stays empty and the label is
		// cleared.
		if (!CollectionUtils.isEmpty(movie.directors)) {
			for (String textItem : movie.directors) {
				sb.append(textItem);
				// A space goes after each name whose index is not the last position. For example,
				// ["A", "B"] gives "A B".
				if (movie.directors.indexOf(textItem) != movie.directors.size() - 1) {
					sb.append(' ');
				}
			}
		}
		directorText.setText(sb.toString());

		// The cover is loaded from the movie's extCover URL.
		coverImage.setImageUrl(movie.extCover);
	}
}
