/*
 * Shows a lettered user list in which each item is a Section. View type 0 is the letter header and
 * every other type is a user row, and the same type test picks the layout, the views to cache and
 * the fields to bind. A header whose label is the star symbol gets longer fixed text.
 */
package com.velmerex.mine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.User;
import com.velmerex.mine.R;
import com.velmerex.uiview.ProfileView;
import com.velmerex.uiview.base.index.Section;

public class UserListViewHolder extends BaseViewHolder<Section<User>> {
    private TextView titleText;
    private TextView nameText;
    private ProfileView profileView;
    private View topDivider;

    public UserListViewHolder(ViewGroup parent, int viewType) {
        // The layout depends on the view type, so it is inflated in a static helper before super()
        // runs.
        super(inflateItem(parent, viewType));
    }

    // view type 0 is the letter header, anything else a user row
    private static View inflateItem(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(
                viewType == 0 ?
                        R.layout.item_letter : R.layout.item_black,
                parent, false);
    }

    @Override
    public void setupViews(int viewType) {
        if (viewType == 0) {
            // The letter layout's root must itself be a TextView for this cast to work.
            titleText = (TextView) itemView;
            titleText.getPaint().setFakeBoldText(true);
        } else {
            nameText = itemView.findViewById(R.id.tv_name);
            topDivider = itemView.findViewById(R.id.top_divider);
            profileView = itemView.findViewById(R.id.iv_profile);
        }
    }

    @Override
    public void bindData(int position, Section<User> data, int viewType) {
        if (viewType == 0) {
            // The star label is matched exactly and given extended header text, while other labels
            // are shown as they are.
            if (data.getLabel().equals("★")) {
                titleText.setText("★ 星标好友");
            } else {
                titleText.setText(data.getLabel());
            }
        } else {
            nameText.setText(data.getData().nickname);
            profileView.setImageUrl(data.getData().profileImg);
            // The divider follows the section's own visibility flag instead of the row position.
            topDivider.setVisibility(data.isVisible() ? View.VISIBLE : View.GONE);
        }
    }
}
