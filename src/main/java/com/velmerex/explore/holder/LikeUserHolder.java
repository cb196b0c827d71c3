/*
 * Shows one user in a likers list with an avatar, a name and a follow action button, whose clicks
 * go to the shared listener with the User as the view's tag.
 */
package com.velmerex.explore.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.local.FollowState;
import com.velmerex.data.model.User;
import com.velmerex.explore.R;
import com.velmerex.uiview.ProfileView;

public class LikeUserHolder extends BaseViewHolder<User> {

    private ProfileView profileView;
    private TextView nameView;
    private TextView actionView;
    /**
     * Compared by id so the action button never shows on the current user's own row.
     */
    private User currentUser;

    private View.OnClickListener clickListener;

    public LikeUserHolder(ViewGroup parent, User me, View.OnClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_like_user, parent, false));
        this.clickListener = listener;
        this.currentUser = me;
    }

    @Override
    public void initView(int pageType) {
        profileView = (ProfileView) findView(R.id.iv_profile);
        nameView = (TextView) findView(R.id.tv_name);
        actionView = (TextView) findView(R.id.tv_action);
        actionView.getPaint().setFakeBoldText(true);
        actionView.setOnClickListener(clickListener);
    }

    @Override
    public void bindData(int position, User item, int pageType) {
        profileView.setImageUrl(item.profileImg);
        nameView.setText(item.nickname);
        // The button shows only when both follow fields are present. Its label comes from the
        // pair, and it is drawn selected when followState is 1.
        if (item.followedState != null && item.followState != null) {
            actionView.setText(FollowState.getName(item.followState, item.followedState));
            actionView.setSelected(item.followState == 1);
            actionView.setVisibility(View.VISIBLE);
        } else {
            actionView.setVisibility(View.GONE);
        }

        // Checked last, so it hides the button even when both follow fields are set.
        if (currentUser.id.equals(item.id)) {
            actionView.setVisibility(View.GONE);
        }
        // The tag is set on every bind because the row is reused for different users.
        actionView.setTag(item);
    }
}
