/*
 * Shows the first picture of an image moment at full screen width, with its height taken from the
 * picture's proportions, plus a count badge when the moment has more pictures. The picture view
 * handles its own taps: a single tap asks the event listener to show the moment larger, and a
 * double tap likes it and plays the like animation. Both tap handlers read the MomentDetail that
 * bindData stores on the photo container.
 */
package com.velmerex.explore.holder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.dranedex.fw.util.ScreenUtils;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.MarkImage;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;
import com.velmerex.explore.model.FeedItem;
import com.velmerex.explore.widget.FoldCommentView;

public class ImageDetailHolder extends BaseFeedViewHolder {

    private RelativeLayout photoContainer;
    private TextView tipView;
    private TextView countView;
    private PhotoView photoView;

    public ImageDetailHolder(ViewGroup parent, boolean gallery, FoldCommentView.OnEventListener onEventListener) {
        super(parent, gallery, onEventListener);
    }

    @Override
    public void initView(int pageType) {
        super.initView(pageType);
        // The content layout is set after super.initView and before the findView calls, which look
        // up views inside it.
        setContentLayout(R.layout.page_image_detail);
        countView = (TextView) findView(R.id.tv_image_count);
        photoContainer = (RelativeLayout) findView(R.id.photo_content);
        photoView = (PhotoView) findView(R.id.photoView);
        tipView = (TextView) findView(R.id.tv_tip);

        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                MomentDetail detail = (MomentDetail) photoContainer.getTag();
                listener.onViewLarger(detail);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                MomentDetail detail = (MomentDetail) photoContainer.getTag();
                // Only an unliked moment sends a like; the animation plays either way.
                if (!detail.liked) {
                    listener.onDoubleLike(detail);
                }
                playLikeAnimation();
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    @Override
    public void bindData(int position, FeedItem feedItem, int pageType) {
        super.bindData(position, feedItem, pageType);
        MomentDetail feedDetail = feedItem.detail;

        photoContainer.setTag(feedDetail);

        MarkImage markImage = feedDetail.pics.get(0);
        // The ratio is width over height, with a floor of 0.75. A 600×1000 picture gives 0.6, so
        // the tip shows and the picture is drawn as if the ratio were 0.75. On a 1080-pixel-wide
        // screen its height becomes 1080 / 0.75 = 1440.
        double ratio = (double) markImage.wide / (double) markImage.high;

        if (ratio < 0.75) {
            tipView.setVisibility(View.VISIBLE);
            ratio = 0.75;
        } else {
            tipView.setVisibility(View.GONE);
        }

        // The badge shows the picture count only when there are two or more pictures.
        if (feedDetail.pics.size() <= 1) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
        countView.setText(String.valueOf(feedDetail.pics.size()));

        int width = ScreenUtils.getScreenWidth(getContext());
        int height = (int) (width / ratio);
        photoView.getLayoutParams().height = height;
        Glide.with(getContext()).load(ConfigManager.get().getImageUrl(feedDetail.pics.get(0).key))
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(com.velmerex.uiview.R.drawable.ic_place_holder))
                .into(photoView);
    }

    /**
     * Left empty so this hook adds no double-tap handling here; taps on the photo go through the
     * PhotoView listener set in initView.
     */
    @Override
    protected void initDoubleTapListener() {

    }
}
