/*
 * Binds one recommended-user row with name, reason, avatar, an ignore button and a follow action
 * button. initView wires both buttons to one shared listener. bindData sets texts and images,
 * hides the ignore button for followState 3, and tags both buttons with the RecommendUser so the
 * listener knows which row was tapped.
 */
package com.velmerex.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.local.FollowState;
import com.velmerex.data.model.RecommendUser;
import com.velmerex.dynamic.R;
import com.velmerex.uiview.ProfileView;

public class RecommendUserHolder extends BaseViewHolder<RecommendUser>{

    private TextView nameView, reasonView;
    private ProfileView avatarView;
    private ImageView ignoreView;
    private TextView actionView;

    private View.OnClickListener clickListener;

    public RecommendUserHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend_user,
                        parent, false));
        this.clickListener = clickListener;
    }

    @Override
    public void initView(int position) {
        nameView = findViewById(R.id.tv_name);
        reasonView = findViewById(R.id.tv_reason);
        nameView.getPaint().setFakeBoldText(true);
        reasonView.getPaint().setFakeBoldText(true);

        avatarView = findViewById(R.id.iv_profile);

        ignoreView = findViewById(R.id.iv_ignore);
        // One listener serves both buttons and has to tell them apart by view.
        ignoreView.setOnClickListener(clickListener);

        actionView = findViewById(R.id.tv_action);
        actionView.getPaint().setFakeBoldText(true);
        actionView.setOnClickListener(clickListener);
    }

    @Override
    public void bindData(int position, RecommendUser data, int holderPosition) {
        nameView.setText(data.nickname);
        reasonView.setText(data.reason);
        avatarView.setImageUrl(data.profileImg);

        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the state is 3.
        ignoreView.setVisibility(data.followState == 3 ? View.INVISIBLE : View.VISIBLE);
        ignoreView.setTag(data);
        // The button text comes from FollowState.getName with style argument 1. Only state 1 gets
        // the selected look.
        actionView.setText(FollowState.getName(data.followState, 1));
        actionView.setSelected(data.followState == 1);

        actionView.setTag(data);
    }
}
