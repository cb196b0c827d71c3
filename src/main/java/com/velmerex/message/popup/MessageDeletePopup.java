/*
 * A popup with a single delete action. Its content is inflated from a layout, and touching outside
 * the popup dismisses it. It scales in when shown and scales out when dismissed. After
 * constructing it, callers set the action's label and its click listener, and both are applied to
 * the same text view.
 */
package com.velmerex.message.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.velmerex.message.R;

import razerdp.basepopup.BasePopupWindow;

public class MessageDeletePopup extends BasePopupWindow {

    public MessageDeletePopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_delete).setOnClickListener(listener);
    }

    public void setDeleteText(String text) {
        // This looks up the same view as setDeleteClickListener, so the label and the click
        // handler always belong to one control.
        TextView textView = (TextView) findViewById(R.id.tv_delete);
        textView.setText(text);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_message_delete);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The flag chooses between the show and dismiss variants of the library's default scale
        // animation, and the dismiss override below passes false.
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
