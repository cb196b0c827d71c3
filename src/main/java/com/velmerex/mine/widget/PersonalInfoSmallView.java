/*
 * Compact header that shows a User's avatar and nickname: setData pushes profileImg and nickname
 * into the profile and name views, and setOnEventListener stores the HeadEventListener.
 */
package com.velmerex.mine.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerex.data.model.User;
import com.velmerex.uiview.ProfileView;

public class PersonalInfoSmallView extends RelativeLayout {
    private HeadEventListener eventListener;
    private ProfileView profileView;
    private TextView nameView;

    public void setOnEventListener(HeadEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setData(User user) {
        profileView.setImageUrl(user.profileImg);
        nameView.setText(user.nickname);
    }

    protected PersonalInfoSmallView() {
        super(null);
    }
}
