/*
 * Binds one square cell in a photo and video picker: a thumbnail, a numbered selection badge for
 * photos, and a duration label and flag for videos. The begin argument acts as a mode: when it is
 * 1, video cells get a covering overlay.
 */
package com.velmerex.publish.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.local.PhotoSelector;
import com.velmerex.publish.R;
import com.velmerex.uiview.imageView.TagNetworkImageView;

import java.util.Locale;

public class PhotoSelectHolder extends BaseViewHolder<PhotoSelector> {

    private TextView number;
    private TagNetworkImageView photo;
    private View videoFlag;
    private TextView duration;
    private View disableView;

    public PhotoSelectHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_select, parent, false));
        // The cell is 184/750 of the screen width on each side; a 1080 px screen gives 264 px
        // after integer division.
        int size=ScreenUtils.getScreenWidth(getContext()) *184/750;
        itemView.getLayoutParams().width=size;
        itemView.getLayoutParams().height=size;
    }

    @Override
    public void initView(int pos) {
        number = itemView.findViewById(R.id.tv_photo_no);
        number.getPaint().setFakeBoldText(true);
        photo = itemView.findViewById(R.id.iv_photo);
        photo.setDefaultDrawableRes(R.drawable.ic_place_holder);
        disableView = itemView.findViewById(R.id.video_disable_view);
        videoFlag = itemView.findViewById(R.id.iv_video_flag);
        duration = itemView.findViewById(R.id.tv_video_len);
    }

    @Override
    public void bind(int pos, PhotoSelector o, int begin) {
        if (begin == 1 && o.isVideo) {
            disableView.setVisibility(View.VISIBLE);
        } else {
            disableView.setVisibility(View.GONE);
        }
        number.setVisibility(o.isVideo ? View.GONE : View.VISIBLE);
        // Status 0 shows an empty badge, while 1 and 2 show the item's number on the selected or
        // disabled background.
        number.setText(o.status == 0 ? "" : String.valueOf(o.number));
        // A status other than 0, 1 or 2 sets no background, leaving whatever the recycled view
        // last had.
        switch (o.status) {
            case 0:
                number.setBackgroundResource(R.mipmap.pub_multi_unselected);
                break;
            case 1:
                number.setBackgroundResource(R.mipmap.pub_multi_selected);
                break;
            case 2:
                number.setBackgroundResource(R.mipmap.pub_multi_disable);
                break;
        }
        // The path is passed through CacheUtils.getImageUrl before loading.
        photo.setImageUrl(CacheUtils.getImageUrl(o.path));
        videoFlag.setVisibility(o.isVideo ? View.VISIBLE : View.GONE);
        // o.len is in milliseconds and is formatted as minutes and seconds, e.g. 15000 gives "00:15"; the
        // fixed locale keeps the digits consistent.
        duration.setText(o.isVideo ? String.format(Locale.CHINA, "%02d:%02d", o.len / 60000, o.len / 1000 % 60) : "");
    }
}
