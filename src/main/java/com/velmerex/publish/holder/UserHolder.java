/*
 * Binds a user row with an avatar, a bold nickname and a top divider that is hidden on the first
 * row after the adapter's headers.
 */
package com.velmerex.publish.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.model.User;
import com.velmerex.publish.R;
import com.velmerex.uiview.ProfileView;

public class UserHolder extends BaseViewHolder<User> {
	private ProfileView avatar;
	private TextView name;
	private View topDivider;

	public UserHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false));
	}

	@Override
	public void initView(int pos) {
		avatar = findView(R.id.iv_profile);
		name = findView(R.id.tv_name);
		// Bold nickname styling is set once, as it does not vary with the bound user.
		name.getPaint().setFakeBoldText(true);
		topDivider = findView(R.id.top_divider);
	}

	@Override
	public void bind(int pos, User o, int begin) {
		avatar.setImageUrl(o.profileImg);
		name.setText(o.nickname);
		RecyclerViewAdapter adapter = (RecyclerViewAdapter) getRecyclerView().getAdapter();
		// The position equal to the header count is the first user row, e.g. position 0 when there
		// are no headers.
		topDivider.setVisibility(pos == adapter.getHeaderCount() ? View.GONE : View.VISIBLE);
	}
}
