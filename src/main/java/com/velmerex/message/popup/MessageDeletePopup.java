package com.velmerex.message.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.velmerex.message.MessageResources;

import razerdp.basepopup.BasePopupWindow;

/**
 * Both setters below look up the tv_delete view, so the layout from onCreateContentView must
 * contain that id.
 */
public class MessageDeletePopup extends BasePopupWindow {

    public MessageDeletePopup(Context context) {
        super(context);
        a(true);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        c(MessageResources.IdResources.tv_delete).setOnClickListener(listener);
    }

    public void setDeleteText(String text) {
        // The cast fails unless tv_delete is a TextView or a subclass of it.
        TextView textView = (TextView) c(MessageResources.IdResources.tv_delete);
        textView.setText(text);
    }

    @Override
    public View onCreateContentView() {
        return b(MessageResources.LayoutResources.pop_message_delete);
    }

    @Override
    protected Animation a() {
        return d(true);
    }

    @Override
    protected Animation b() {
        return d(false);
    }
}
