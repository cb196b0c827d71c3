/*
 * Holder for a sectioned list of recommended users, built either as a letter heading or as a user
 * row. The constructor picks the layout from viewType (0 for the heading), while initView and
 * bindData branch on their position arguments being 0. The two must agree, or the wrong fields
 * stay null.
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
import com.velmerex.uiview.base.index.Section;

public class LetterOrRecommendHolder extends BaseViewHolder<Section<RecommendUser>>{

    private TextView nameView, reasonView;
    private ProfileView avatarView;
    private ImageView ignoreView;
    private TextView actionView;
    private TextView letterView;

    private View.OnClickListener clickListener;

    /**
     * viewType 0 inflates the letter layout and any other value inflates the recommended-user
     * layout.
     */
    public LetterOrRecommendHolder(ViewGroup parent, int viewType, View.OnClickListener clickListener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.item_letter : R.layout.item_recommend_user,
                        parent, false));
        this.clickListener = clickListener;
    }

    @Override
    public void initView(int position) {
        if(position == 0){
            // The letter layout's root is used directly as the TextView, so that layout must have
            // a TextView as its root.
            letterView = (TextView) rootView;
            letterView.getPaint().setFakeBoldText(true);
        }else{
            nameView = findViewById(R.id.tv_name);
            reasonView = findViewById(R.id.tv_reason);
            nameView.getPaint().setFakeBoldText(true);
            reasonView.getPaint().setFakeBoldText(true);
            avatarView = findViewById(R.id.iv_profile);
            ignoreView = findViewById(R.id.iv_ignore);
            // The ignore button is always hidden in this holder, so only the follow action is
            // clickable here.
            ignoreView.setVisibility(View.GONE);
            actionView = findViewById(R.id.tv_action);
            actionView.getPaint().setFakeBoldText(true);
            actionView.setOnClickListener(clickListener);
        }

    }
    @Override
    public void bindData(int position, Section<RecommendUser> data, int holderPosition) {
        if(holderPosition == 0) {
            letterView.setText(data.getLabel());
        }else{
            // A row section wraps one RecommendUser, while a heading section supplies only its
            // label.
            RecommendUser user = data.getData();
            nameView.setText(user.nickname);
            reasonView.setText(user.reason);
            avatarView.setImageUrl(user.profileImg);
            // The label comes from FollowState.getName with style argument 1. The selected look is
            // used only for state 1.
            actionView.setText(FollowState.getName(user.followState, 1));
            actionView.setSelected(user.followState == 1);
            // The tag is the whole Section rather than the user, so the listener must unwrap it.
            actionView.setTag(data);
        }
    }
}
