/*
 * Stagger-grid holder that draws one MomentDetail as a card whose cover height follows the media's
 * width-to-height ratio. onBind resets the per-type extras, picks the header clipping, and then
 * switches on detail.type to size the cover and load its image. After that it fills the user,
 * text, like and topic rows. The like button and topic label read the detail back from their view
 * tags, so onBind must run before either is tapped. A like tap changes the shown count here and
 * then hands the detail to the Callback; payload 1 later refreshes only the like icon and count.
 */
package com.velmerex.explore.holder;

import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.local.AlphaUtils;
import com.velmerex.data.model.MarkImage;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;
import com.velmerex.explore.view.TopicActivity;
import com.velmerex.uiview.TopicView;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

import java.util.List;

public class StaggerTopViewHolder extends BaseViewHolder<MomentDetail> {
    private RelativeLayout headerLayout;
    private TagNetworkRoundedImageView coverImage;
    private TagNetworkRoundedImageView profileImage;
    private TextView picCountText;
    private TextView descText;
    private TextView nickText;
    private TextView likeCountText;
    private ImageView likeButton;
    private TopicView topicView;
    private ImageView recordFlag;
    private LinearLayout bottomView;
    private LinearLayout movieLayout;
    private TextView movieTitle;
    private LinearLayout musicLayout;
    private TextView musicTitle;
    private TextView singerName;
    private Callback callback;

    public StaggerTopViewHolder(ViewGroup parent, Callback callback) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stagger_topic, parent, false));
        this.callback = callback;
        //屏幕宽度的一半减去一定的间距即是封面图片的宽度
        itemWidth = ScreenUtils.getScreenWidth(parent.getContext()) / 2 - getResources().getDimensionPixelOffset(R.dimen.dp_750_24);
    }

    /**
     * Cover width in pixels, computed once in the constructor and used by adjustCoverHeight.
     */
    private int itemWidth;

    @Override
    public void initView(int position) {
        headerLayout = findView(R.id.topic_header);
        coverImage = findView(R.id.iv_cover);
        coverImage.setDontLoadSameUrl(true);
        coverImage.setDefaultDrawableRes(R.drawable.ic_place_holder);
        profileImage = findView(R.id.iv_profile);
        profileImage.setDontLoadSameUrl(true);
        picCountText = findView(R.id.tv_pic_count);
        picCountText.setBackground(new ShapeBuilder()
                .solidColor(Color.parseColor(AlphaUtils.getColor(60, "#333333")))
                .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_8))
                .build());
        descText = findView(R.id.tv_desc);
        nickText = findView(R.id.tv_nick);
        likeButton = findView(R.id.iv_like);
        topicView = findView(R.id.topic_view);
        recordFlag = findView(R.id.iv_record_flag);
        bottomView = findView(R.id.bottom_view);
        movieLayout = findView(R.id.ll_movie);
        movieTitle = findView(R.id.movie_title);
        musicLayout = findView(R.id.ll_music);
        musicTitle = findView(R.id.music_title);
        singerName = findView(R.id.singer_name);
        likeCountText = findView(R.id.tv_like_count);

        likeButton.setOnClickListener(v -> {
            if (callback != null) {
                MomentDetail detail = (MomentDetail) v.getTag();
                // The icon and count follow the old liked flag, so a liked item turns to the
                // unliked icon and one fewer like; this handler does not change detail.liked
                // itself.
                likeButton.setImageResource(detail.liked ? R.drawable.explore_unlike : R.drawable.explore_like);
                if (detail.liked) {
                    detail.likeCount--;
                } else {
                    detail.likeCount++;
                }
                setLikeCount(detail.likeCount);
                callback.onLikeClicked(detail);
            }
        });

        topicView.setOnClickListener(view -> {
            MomentDetail detail = (MomentDetail) view.getTag();
            TopicActivity.start(getContext(), detail.topic);
        });
    }

    @Override
    public void onBind(int position, MomentDetail detail, int itemType) {
        // Hides the per-type flag and layouts first, so views shown for an earlier item on a
        // reused holder do not linger.
        recordFlag.setVisibility(View.GONE);
        movieLayout.setVisibility(View.GONE);
        musicLayout.setVisibility(View.GONE);
        // Cards with a topic, text, or type 5 or 6 leave the header unclipped; all others clip it
        // to a rectangle with 12 px rounded corners.
        if (detail.topic != null
                || !TextUtils.isEmpty(detail.feeling)
                || detail.type == 5
                || detail.type == 6) {
            headerLayout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            headerLayout.setClipToOutline(false);
        } else {
            headerLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 12f);
                }
            });
            headerLayout.setClipToOutline(true);
        }
        ((View) coverImage.getParent()).setVisibility(View.VISIBLE);
        // The cover container has just been made visible, so type 2 hides it again; types 3 to 6
        // size it and load an image, and any other type leaves the image as it was.
        switch (detail.type) {
            case 2:
                ((View) coverImage.getParent()).setVisibility(View.GONE);
                break;
            case 3:
                // Takes the cover and its size from the first picture, so pics must hold at least
                // one entry.
                MarkImage pic = detail.pics.get(0);
                adjustCoverHeight(pic.wide, pic.high);
                // Posted to the view's message queue, so the url is set after this bind has
                // finished and the height change has been requested.
                coverImage.post(() -> coverImage.setImageUrl(pic.key));
                break;
            case 4:
                adjustCoverHeight(detail.video.wide, detail.video.high);
                coverImage.post(() -> coverImage.setImageUrl(ConfigManager.get().getVideoThumbImage(detail.video.key)));
                recordFlag.setVisibility(View.VISIBLE);
                break;
            case 5:
                adjustCoverHeight(1, 1);
                coverImage.post(() -> coverImage.setImageUrl(detail.song.extCover));
                musicLayout.setVisibility(View.VISIBLE);
                musicTitle.setText(detail.song.name);
                // Joins the singer names with " / ", so A and B become "A / B"; an empty list
                // gives empty text.
                StringBuilder singersBuilder = new StringBuilder();
                for (String item : detail.song.singers) {
                    if (singersBuilder.length() > 0) {
                        singersBuilder.append(" / ");
                    }
                    singersBuilder.append(item);
                }
                singerName.setText(singersBuilder.toString());
                break;
            case 6:
                // adjustCoverHeight raises a 2:3 ratio to its 0.75 floor, so a 510 px wide cover
                // is 680 px tall, not 765 px.
                adjustCoverHeight(2, 3);
                coverImage.post(() -> coverImage.setImageUrl(detail.movie.extCover));
                movieLayout.setVisibility(View.VISIBLE);
                movieTitle.setText(detail.movie.title);
                break;
        }
        nickText.setText(detail.user.nickname);
        profileImage.setImageUrl(detail.user.profileImg);

        //多张图的画
        if (detail.type == 3 && detail.pics.size() > 1) {
            // The count badge appears only for type 3 with more than one picture and shows the
            // total, so four pictures show 4.
            picCountText.setVisibility(View.VISIBLE);
            picCountText.setText(String.valueOf(detail.pics.size()));
        } else {
            picCountText.setVisibility(View.GONE);
        }

        //动态内容
        descText.setVisibility(TextUtils.isEmpty(detail.feeling) ? View.GONE : View.VISIBLE);
        descText.setText(detail.feeling);

        likeButton.setImageResource(detail.liked ? R.drawable.explore_like : R.drawable.explore_unlike);
        likeButton.setTag(detail);
        setLikeCount(detail.likeCount);

        if (detail.topic != null) {
            topicView.setTopicName(detail.topic.title);
            topicView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            topicView.setVisibility(View.GONE);
        }
        // Set even when the topic is hidden, because the topic click handler reads the detail from
        // this tag.
        topicView.setTag(detail);
    }

    @Override
    public void onBindPayloads(int position, MomentDetail detail, int itemType, List<Object> reason) {
        // Only payload 1 is handled; it redraws the like icon and count from the detail, and other
        // payloads leave the card unchanged.
        if (reason.contains(1)) {
            likeButton.setImageResource(detail.liked ? R.drawable.explore_like : R.drawable.explore_unlike);
            setLikeCount(detail.likeCount);
        }
    }

    private void setLikeCount(int likeCount) {
        // A count of zero or below hides the number instead of showing 0.
        if (likeCount <= 0) {
            likeCountText.setVisibility(View.GONE);
        } else {
            likeCountText.setText(String.valueOf(likeCount));
            likeCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Height is itemWidth divided by width/height, so 1080x720 gives 1.5 and a 510 px width gives
     * 340 px. The ratio has a floor of 0.75, so the height is at most 4/3 of the width. A zero
     * side is treated as square.
     */
    private void adjustCoverHeight(int wide, int high) {
        View contentView = (View) coverImage.getParent();
        if (high == 0 || wide == 0) {
            high = 100;
            wide = 100;
        }
        double rate = wide * 1.0 / high;
        if (rate < 0.75) {
            rate = 0.75;
        }
        contentView.getLayoutParams().height = (int) (itemWidth / rate);
    }

    /**
     * Called after a like tap, once the shown icon and count have already changed.
     */
    public interface Callback {
        void onLikeClicked(MomentDetail detail);
    }
}
