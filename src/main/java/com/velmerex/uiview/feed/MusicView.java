/*
 * Shows a music card with the song name, singers, album, cover and a source badge. initView
 * inflates the layout, sets a dark rounded background with equal padding, and caches the child
 * views. setData copies a Music into those views and does nothing when it is null.
 */
package com.velmerex.uiview.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.data.model.Music;
import com.velmerex.uiview.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class MusicView extends LinearLayout {

	private TextView nameText;
	private TextView singerText;
	private TextView albumText;
	private TextView sourceText;
	private TagNetworkRoundedImageView coverImage;
	private ImageView sourceIcon;

	public MusicView(Context context) {
		super(context);
		initView(context);
	}

	public MusicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_music, this);
		setBackground(
				new ShapeBuilder().cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_24)).solidColor(getResources().getColor(R.color.bg_dark_gray)).build());

		int padding = getResources().getDimensionPixelOffset(R.dimen.dp_750_18);
		// The same padding is used on all four sides.
		setPadding(padding, padding, padding, padding);

		nameText = (TextView) findViewById(R.id.tv_name);
		singerText = (TextView) findViewById(R.id.tv_singer);
		albumText = (TextView) findViewById(R.id.tv_album);
		coverImage = (TagNetworkRoundedImageView) findViewById(R.id.iv_cover);

		sourceIcon = (ImageView) findViewById(R.id.iv_source_flag);
		// The badge icon and badge text are separate views that are always set together in
		// setData.
		sourceText = (TextView) findViewById(R.id.tv_source_flag);
	}

	public void setData(Music music) {
		// A null music leaves the views showing whatever they held before.
		if (music != null) {
			nameText.setText(music.name);
			StringBuilder sb = new StringBuilder();
			// singers must be non-null, since the loop reads it directly. A space separates names,
			// so ["X", "Y", "Z"] becomes "X Y Z".
			for (String singer : music.singers) {
				sb.append(singer);
				if (music.singers.indexOf(singer) != music.singers.size() - 1) {
					sb.append(' ');
				}
			}
			singerText.setText(sb.toString());
			albumText.setText(music.albumName);
			coverImage.setImageUrl(music.extCover);
			// Source 2 selects the ic_music_flag_netease icon, and every other value selects
			// ic_music_flag_qq.
			sourceIcon.setImageResource((music.source == 2) ? R.drawable.ic_music_flag_netease : R.drawable.ic_music_flag_qq);
			// This uses the same test as the icon, so the label always matches the badge image.
			sourceText.setText((music.source == 2) ? "来自 网易云音乐 " : "来自 QQmusic");
		}
	}
}
