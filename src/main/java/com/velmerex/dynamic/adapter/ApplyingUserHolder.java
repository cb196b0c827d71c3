/*
 * Binds one row of a follow-request list: the requesting user's name, avatar, a "followed" badge,
 * and an agree/ignore button pair. The constructor stores a single click listener that initView
 * attaches to both buttons, and bindData tags both buttons with the bound User so that listener
 * can tell which request was tapped. The button states come from the user's followedState, and the
 * badge comes from followState.
 */
package com.velmerex.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.User;
import com.velmerex.dynamic.R;
import com.velmerex.uiview.ProfileView;

public class ApplyingUserHolder extends BaseViewHolder<User> {
    private TextView nameView, followedView;
    private View.OnClickListener clickListener;
    private ProfileView avatarView;
    private TextView agreeView;
    private TextView ignoreView;

    /**
     * The row is inflated with attachToRoot false because the RecyclerView attaches holder views
     * itself.
     */
    public ApplyingUserHolder(ViewGroup parent, View.OnClickListener clickListener){
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_applying_user,
                        parent, false));
        this.clickListener = clickListener;
    }

    @Override
    public void initView(int position) {
        nameView = findViewById(R.id.tv_name);
        followedView = findViewById(R.id.tv_followed);
        // Fake bold is set on the paint, so it applies to any text later set on the name view.
        nameView.getPaint().setFakeBoldText(true);

        avatarView = findViewById(R.id.iv_profile);

        ignoreView = findViewById(R.id.tv_ignore);
        ignoreView.setOnClickListener(clickListener);

        agreeView = findViewById(R.id.tv_agree);
        agreeView.getPaint().setFakeBoldText(true);
        agreeView.setOnClickListener(clickListener);
    }

    @Override
    public void bindData(int position, User data, int holderPosition) {
        nameView.setText(data.nickname);
        // followState is null-checked before it is compared to 3 so that a missing value hides the
        // badge instead of failing on unboxing.
        followedView.setVisibility(data.followState != null && data.followState == 3 ? View.VISIBLE :View.GONE);
        avatarView.setImageUrl(data.profileImg);

        // A null followedState maps to 0, which matches no case, so the two buttons keep whatever
        // state an earlier binding gave them. 1 means ignored, 2 means pending with both buttons
        // active, and 3 means approved.
        switch (data.followedState == null ? 0 : data.followedState) {
            case 1:
                ignoreView.setVisibility(View.GONE);
                agreeView.setSelected(false);
                agreeView.setEnabled(false);
                agreeView.setText("已忽略");
                break;
            case 2:
                ignoreView.setVisibility(View.VISIBLE);
                agreeView.setSelected(true);
                agreeView.setEnabled(true);
                agreeView.setText("通过");
                break;
            case 3:
                ignoreView.setVisibility(View.GONE);
                agreeView.setSelected(false);
                agreeView.setEnabled(false);
                agreeView.setText("已通过");
                break;
        }

        // Both buttons carry the User as their tag because the shared listener gets only the
        // clicked view.
        agreeView.setTag(data);
        ignoreView.setTag(data);
    }
}
