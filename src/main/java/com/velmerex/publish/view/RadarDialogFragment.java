/*
 * Shows a dialog about another user, built from a MomentDetail passed in the "moment" argument. It
 * displays their avatar, nickname and gender icon, plus a sentence made of the post date, a
 * gendered "he/she also", and an action phrase for types 5 and 6. A link opens that user's home
 * page.
 */
package com.velmerex.publish.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerex.data.model.MomentDetail;
import com.velmerex.publish.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.ProfileView;
import com.velmerex.uiview.base.BaseDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RadarDialogFragment extends BaseDialogFragment {

    private TextView nameView;
    private TextView descView;
    private TextView jumpHomeView;
    private ImageView genderView;
    private ProfileView profileView;

    private MomentDetail moment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radar, container);
        initCancelButton(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameView = view.findViewById(R.id.tv_name);
        descView = view.findViewById(R.id.tv_desc);
        jumpHomeView = view.findViewById(R.id.tv_jumphome);
        genderView = view.findViewById(R.id.iv_gender);
        profileView = view.findViewById(R.id.iv_profile);
        // A "moment" argument with a non-null user must be present, since its fields are read
        // straight away.
        moment = (MomentDetail) getArguments().getSerializable("moment");
        profileView.setImageUrl(moment.user.profileImg);
        nameView.setText(moment.user.nickname);
        int gender = moment.user.gender;
        // Gender 1 picks the male icon and "他"; any other value gets the female icon and "她".
        genderView.setImageResource(gender == 1 ? R.mipmap.ic_radar_male : R.mipmap.ic_radar_female);
        StringBuilder descBuilder = new StringBuilder();
        // The date is formatted as month and day without padding, so a moment from March 5 reads
        // "3月5日".
        descBuilder.append(new SimpleDateFormat("M月d日", Locale.CHINA).format(moment.createTime))
                .append("，")
                .append(gender == 1 ? "他" : "她").append("也");
        // 5: 单曲, 6: 影片
        if (moment.type == 5) {
            descBuilder.append("分享过这首单曲");
        } else if (moment.type == 6) {
            descBuilder.append("看过这部影片");
        }
        descView.setText(descBuilder.toString());
        jumpHomeView.setText(String.format("查看%s的主页", gender == 1 ? "他" : "她"));
        jumpHomeView.setOnClickListener(v ->
                RouteProxy.openFriendHome(getContext(), moment.user.id, 0));
    }

    private void initCancelButton(View view) {
        // The close icon dismisses the dialog.
        view.findViewById(R.id.img_cancel).setOnClickListener((view1) -> dismiss());
    }
}
