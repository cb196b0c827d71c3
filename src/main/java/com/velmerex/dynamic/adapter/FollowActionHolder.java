/*
 * Fallback notification row for every type code that createHolder does not map to a media holder.
 * It shows a follow button whose text, enabled state and tag follow the trigger user's
 * followState, and the button click goes to the shared listener.
 */
package com.velmerex.dynamic.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerex.dynamic.R;
import com.velmerex.dynamic.model.NotificationItem;

public class FollowActionHolder extends DynamicBaseHolder{
    private TextView actionView;

    public FollowActionHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initView(int position) {
        // super.initView runs first so the container exists and clickListener is read after
        // createHolder assigned it.
        super.initView(position);
        //豆腐块布局区域
        inflateLayout(R.layout.item_dynamic_action);
        actionView = findViewById(R.id.tv_action);
        actionView.getPaint().setFakeBoldText(true);
        actionView.setOnClickListener(clickListener);
    }


    @Override
    protected void bindSpecific(int position, NotificationItem data, int holderPosition) {
        //关注状态显示
        switch (data.notification.triggerUser.followState) {
            case 1:
                actionView.setSelected(true);
                actionView.setEnabled(true);
                actionView.setText("关注");
                actionView.setTag(data);
                break;
            case 2:
                actionView.setSelected(false);
                actionView.setEnabled(false);
                actionView.setText("已申请");
                break;
            case 3:
                actionView.setSelected(false);
                actionView.setEnabled(true);
                actionView.setText("已关注");
                actionView.setTag(data);
                break;
        }
    }
}
