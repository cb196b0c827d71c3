/*
 * Header for the dynamic feed that inflates its layout into a vertical LinearLayout, styles the
 * entry rows and notification buttons, and forwards their taps. The found-friend row opens its
 * screen directly through RouteProxy. The request row and the two notification buttons only call
 * the OnEventListener, and only when one is set. Owners then drive what is shown through
 * setFollowCount, setPrivate and setNotificationVisible, which only change text and visibility of
 * views looked up once in initView.
 */
package com.velmerex.dynamic.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.dynamic.R;
import com.velmerex.service.route.RouteProxy;

public class DynamicHeadView extends LinearLayout {

    private TextView tvFollowCount;
    private View layoutReq;
    private View reqDivider;
    private View layoutFound;
    private View notificationLayout;
    private TextView tvIgnore, tvOpen;

    /**
     * May be null or set after construction; each click handler reads it at tap time, so a
     * listener set later still takes effect.
     */
    private OnEventListener eventListener;

    public DynamicHeadView(Context context) {
        super(context);
        initView(context);
    }

    public void setOnEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void initView(Context context) {
        // Inflation has to come first, because every findViewById below looks up views inside the
        // inflated header layout.
        inflate(context, R.layout.head_dynamic, this);
        setOrientation(VERTICAL);

        layoutFound = findViewById(R.id.layout_found);
        layoutReq = findViewById(R.id.layout_req);
        layoutFound.setBackground(new ShapeBuilder()
                .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_32))
                .solidColor(Color.parseColor("#F2F2F2"))
                .build());
        layoutFound.setOnClickListener(view -> RouteProxy.openFoundFriend(getContext()));
        layoutReq.setOnClickListener(view -> {
            if (eventListener != null) {
                eventListener.gotoApplyingList();
            }
        });

        reqDivider = findViewById(R.id.req_divider);
        tvFollowCount = findViewById(R.id.tv_follow_count);

        notificationLayout = findViewById(R.id.layout_notification);
        tvIgnore = findViewById(R.id.tv_ignore);
        tvOpen = findViewById(R.id.tv_open);
        tvIgnore.getPaint().setFakeBoldText(true);
        tvOpen.getPaint().setFakeBoldText(true);

        tvIgnore.setText("下次再说");
        tvOpen.setText("开启通知");

        tvIgnore.setBackground(new ShapeBuilder()
                .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
                .strokeColor(getResources().getColor(R.color.unit_color_divider))
                .strokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp_750_2))
                .build());

        tvOpen.setBackground(new ShapeBuilder()
                .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
                .solidColor(getResources().getColor(R.color.text_link_color))
                .build());

        tvOpen.setOnClickListener(view -> {
            if (eventListener != null) {
                eventListener.gotoSetting();
            }
        });

        tvIgnore.setOnClickListener(view -> {
            if (eventListener != null) {
                eventListener.ignore();
            }
        });
    }

    /**
     * Caps the badge text, so 150 shows as 99+ and 42 shows as 42; a count of 0 hides the badge,
     * while a negative count is shown as its number.
     */
    public void setFollowCount(long count) {
        if (count > 99) {
            tvFollowCount.setText("99+");
        } else {
            tvFollowCount.setText(String.valueOf(count));
        }
        tvFollowCount.setVisibility(count == 0 ? GONE : VISIBLE);
    }

    /**
     * Shows or hides the request row and its divider together, visible only when isPrivate is
     * true.
     */
    public void setPrivate(boolean isPrivate) {
        layoutReq.setVisibility(isPrivate ? VISIBLE : GONE);
        reqDivider.setVisibility(isPrivate ? VISIBLE : GONE);
    }

    public void setNotificationVisible(boolean visible) {
        notificationLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface OnEventListener {
        void ignore();
        void gotoSetting();
        void gotoApplyingList();
    }
}
