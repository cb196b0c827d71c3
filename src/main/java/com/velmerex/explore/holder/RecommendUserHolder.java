/*
 * Card for one recommended user, showing an avatar, a name, the reason for the recommendation, up
 * to three cover pictures, a follow action and an ignore button. Both buttons send clicks to the
 * shared listener with the RecommendUser as their tag, so the listener knows which card was used.
 * The action button's text, color and border follow followState on each bind.
 */
package com.velmerex.explore.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.RecommendUser;
import com.velmerex.explore.R;
import com.velmerex.uiview.ProfileView;
import com.velmerex.uiview.imageView.TagNetworkImageView;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class RecommendUserHolder extends BaseViewHolder<RecommendUser> {

    private ProfileView profileView;
    private TextView nameView;
    private TextView actionView;
    private TextView reasonView;
    private ImageView ignoreView;

    private TagNetworkImageView coverImage0;
    private TagNetworkImageView coverImage1;
    private TagNetworkImageView coverImage2;
    private TagNetworkRoundedImageView coverRoundedView;


    private View.OnClickListener clickListener;

    public RecommendUserHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_recommend, parent, false));
        this.clickListener = clickListener;
    }

    @Override
    public void initView(int pageType) {
        nameView = (TextView) findView(R.id.tv_name);
        nameView.getPaint().setFakeBoldText(true);
        reasonView = (TextView) findView(R.id.tv_reason);
        actionView = (TextView) findView(R.id.tv_action);
        actionView.getPaint().setFakeBoldText(true);
        ignoreView = (ImageView) findView(R.id.iv_ignore);
        profileView = (ProfileView) findView(R.id.iv_profile);
        // This rounded grey background shows only until the first bind, because bindData replaces
        // it with a stroke drawable every time.
        actionView.setBackground(new ShapeBuilder()
                .solidColor(Color.parseColor("#F2F2F2"))
                .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
                .build());

        coverImage0 = (TagNetworkImageView) findView(R.id.iv_cover_0);
        coverImage1 = (TagNetworkImageView) findView(R.id.iv_cover_1);
        coverImage2 = (TagNetworkImageView) findView(R.id.iv_cover_2);
        coverRoundedView = (TagNetworkRoundedImageView) findView(R.id.iv_cover);

        coverRoundedView.setDontLoadSameUrl(true);
        coverImage0.setDontLoadSameUrl(true);
        coverImage1.setDontLoadSameUrl(true);
        coverImage2.setDontLoadSameUrl(true);
        profileView.setDontLoadSameUrl(true);

        ignoreView.setOnClickListener(clickListener);
        actionView.setOnClickListener(clickListener);
    }

    @Override
    public void bindData(int position, RecommendUser item, int pageType) {
        nameView.setText(item.nickname);
        reasonView.setText(item.reason);
        profileView.setImageUrl(item.profileImg);
        // The covers are set only when there are three or more pictures. A null list or a shorter
        // one clears the three cover views.
        if (item.pics != null && item.pics.size() >= 3) {
            coverImage0.setImageUrl(item.pics.get(0));
            coverImage1.setImageUrl(item.pics.get(1));
            coverImage2.setImageUrl(item.pics.get(2));
        } else {
            coverImage0.setImageUrl(null);
            coverImage1.setImageUrl(null);
            coverImage2.setImageUrl(null);
        }

        // State 1 shows 关注 (follow) in the link color. State 2 shows 已申请 (requested) and state 3
        // shows 已关注 (following), both in the disabled color. Any other value leaves the text and
        // color unchanged.
        switch (item.followState) {
            case 1:
                actionView.setText("关注");
                actionView.setTextColor(getResources().getColor(R.color.text_link_color));
                break;
            case 2:
                actionView.setText("已申请");
                actionView.setTextColor(getResources().getColor(R.color.text_disable));
                break;
            case 3:
                actionView.setText("已关注");
                actionView.setTextColor(getResources().getColor(R.color.text_disable));
                break;
        }

        // The rounded cover also shows the profile image, not a picture from pics.
        coverRoundedView.setImageUrl(item.profileImg);
        // Only state 1 gets the enabled border, matching its link-colored text.
        actionView.setBackgroundResource(item.followState == 1 ? R.drawable.stroke_enable : R.drawable.stroke_disable);
        // Tags are set on every bind because the card is reused for different users.
        ignoreView.setTag(item);
        actionView.setTag(item);
    }
}
