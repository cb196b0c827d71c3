/*
 * Header view showing a user's avatar, bold nickname, gender icon, age band, location and
 * signature, with a control that folds signatures longer than two lines. bindData fills the
 * fields. When asked to refresh the signature, it waits for the next pre-draw pass to read the
 * laid-out line count, and only then does updateSignature build a two-line short form sized to
 * maxTextWidth. Each tap on the control flips isExpand and calls updateSignature, which swaps the
 * text and the control's RelativeLayout rules.
 */
package com.velmerex.mine.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.R;
import com.velmerex.uiview.ProfileView;

/**
 * 个人信息视图（大头像，签名可折叠）
 */
public class PersonalInfoBigView extends LinearLayout implements View.OnClickListener {
    private ProfileView profileView;
    private TextView nameView, introView, collapseView, ageView, addressView;
    private ImageView arrowView, genderView;
    private boolean isSelf = true; // 是否本人，影响显示
    private boolean isExpand = true; // 为 true 时签名折叠显示为两行

    private HeadEventListener eventListener;
    private UserDetail userDetail;
    /**
     * Width in pixels a signature line may reach before updateSignature counts a line break.
     */
    private int maxTextWidth;
    /**
     * Cached two-line form of the signature; bindData resets it so it is rebuilt for new data.
     */
    private String shortSignature;

    public PersonalInfoBigView(Context context) {
        super(context);
        init(context);
    }

    public PersonalInfoBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnEventListener(HeadEventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void init(final Context context) {
        View.inflate(context, R.layout.view_personal_info_big, this);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp_750_18);
        setPadding(padding, padding, padding, padding);
        profileView = findViewById(R.id.iv_profile);
        nameView = findViewById(R.id.tv_name);
        nameView.getPaint().setFakeBoldText(true);
        introView = findViewById(R.id.tv_introduce);
        collapseView = findViewById(R.id.tv_collapse);
        collapseView.getPaint().setFakeBoldText(true);
        // Negative margins pull the collapse control up and to the left; the same params are later
        // cast to RelativeLayout.LayoutParams, so its parent must be a RelativeLayout.
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) collapseView.getLayoutParams();
        margins.topMargin = -getResources().getDimensionPixelOffset(R.dimen.dp_750_5);
        margins.leftMargin = -getResources().getDimensionPixelOffset(R.dimen.dp_750_15);
        arrowView = findViewById(R.id.iv_arrow);
        genderView = findViewById(R.id.iv_gender);
        ageView = findViewById(R.id.tv_age);
        addressView = findViewById(R.id.tv_address);

        collapseView.setOnClickListener(this);
        profileView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.viewProfile();
            }
        });
        maxTextWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_750_440);

    }

    public void setSelf(boolean self) {
        isSelf = self;
        // The arrow shows only for the user's own profile; isSelf also picks which default
        // signature appears.
        arrowView.setVisibility(self ? View.VISIBLE : View.GONE);
    }

    public void bindData(UserDetail userDetail, boolean refreshSignature) {
        this.userDetail = userDetail;
        shortSignature = null;
        profileView.setImageUrl(userDetail.profileImg);
        nameView.setText(userDetail.nickname);
        // Gender 1 gets the male icon and any other value the female icon.
        genderView.setImageResource(userDetail.gender == 1 ?
                R.drawable.ic_gender_male :
                R.drawable.ic_gender_female);
        Integer year = null;
        // The first four characters of birthday are read as the year; a short or non-numeric value
        // leaves year null and takes the else branch below.
        if (userDetail.birthday != null && userDetail.birthday.length() >= 4) {
            try {
                year = Integer.valueOf(userDetail.birthday.substring(0, 4));
            } catch (Exception e) {
            }
        }
        if (year != null) {
            // Age is shown as a five-year band of the year's last two digits, zero-padded: 1996
            // gives 96 then 95, and 2003 gives 3 then 0, shown as 00.
            int age = year % 100;
            age = age / 5 * 5;
            StringBuilder sb = new StringBuilder();
            if (age < 10) {
                sb.append("0");
            }
            sb.append(age).append("");
            ageView.setText(sb.toString());
        } else {
            ageView.setText("");
        }
        // Province and city are joined by a space, and either may be missing.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(userDetail.province)) {
            sb.append(userDetail.province);
            sb.append(" ");
        }
        if (!TextUtils.isEmpty(userDetail.city)) {
            sb.append(userDetail.city);
        }
        String address = sb.toString();
        addressView.setText(TextUtils.isEmpty(address) ? "" : address);
        if (refreshSignature) {
            if (TextUtils.isEmpty(userDetail.signature)) {
                introView.setText(isSelf ? R.string.default_signature : R.string.default_user_signature);
            } else {
                introView.setText(userDetail.signature);
            }
            // The line count is only known after layout, so it is read in a pre-draw listener that
            // removes itself and runs once per refreshing bindData call; returning true lets the
            // frame draw.
            introView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // 行数不超过2，隐藏折叠按钮
                            collapseView.setVisibility(introView.getLineCount() <= 2 ? GONE : VISIBLE);
                            // 移除监听器
                            introView.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (introView.getLineCount() > 2) {
                                updateSignature();
                            }
                            return true;
                        }
                    }
            );
        }
    }

    private void updateSignature() {
        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) collapseView.getLayoutParams();
        // isExpand false shows the full signature with the control on its own line below; true
        // shows shortSignature with the control aligned to the text's bottom.
        if (!isExpand) {
            // 展开
            introView.setText(userDetail.signature);
            collapseView.setText("");
            relativeLayout.removeRule(RelativeLayout.ALIGN_BOTTOM);
            relativeLayout.addRule(RelativeLayout.BELOW, introView.getId());
        } else {
            // 收起
            collapseView.setText("");
            // Width of the control's text, reserved at the end of the second line so the control
            // fits beside it.
            float btnWidth = collapseView.getPaint().measureText("");
            if (TextUtils.isEmpty(shortSignature)) {
                StringBuilder sb = new StringBuilder();
                int begin = 0, breakLine = 0;
                // Walks the signature, growing sub from begin to i, and counts a line break at
                // each newline or when sub grows wider than maxTextWidth. Once two breaks are
                // counted, the text gathered so far becomes shortSignature, minus a trailing
                // newline.
                for (int i = 0; i < userDetail.signature.length(); i++) {
                    if (breakLine == 2) {
                        shortSignature = sb.toString();
                        if (shortSignature.endsWith("\n")) {
                            shortSignature = shortSignature.substring(0, shortSignature.length() - 1) + "";
                        }
                        break;
                    } else {
                        String sub = userDetail.signature.substring(begin, i + 1);
                        if (userDetail.signature.charAt(i) == '\n') {
                            // 换行符，换行
                            breakLine++;
                            sb.append(sub);
                            begin = i + 1;
                        } else if (introView.getPaint().measureText(sub) > maxTextWidth) {
                            // 超出文本可用宽度，换行
                            breakLine++;
                            if (breakLine == 2) {
                                // 换行次数达到最大，截断到按钮之前
                                for (int j = 0; j < sub.length(); j++) {
                                    if ((introView.getPaint().measureText(sub.substring(0, j + 1) + "")
                                            + btnWidth) > maxTextWidth) {
                                        sb.append(userDetail.signature.substring(begin, j + begin - 1));
                                        sb.append("");
                                        break;
                                    }
                                }
                            } else {
                                sb.append(userDetail.signature.substring(begin, i));
                            }
                            // A wrapped line restarts at i, so the character that overflowed
                            // begins the next line.
                            begin = i;
                        }
                    }
                }
            }
            // shortSignature is only assigned when a loop step starts with two breaks already
            // counted.
            introView.setText(shortSignature);
            // 下面是更改撑布局的对齐位置
            relativeLayout.removeRule(RelativeLayout.BELOW);
            relativeLayout.addRule(RelativeLayout.ALIGN_BOTTOM, introView.getId());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == collapseView.getId()) {
            // Each tap flips between the full and the short signature.
            isExpand = !isExpand;
            updateSignature();
        }
    }
}
