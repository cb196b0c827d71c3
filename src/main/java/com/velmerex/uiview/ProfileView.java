/*
 * Shows a network image clipped to an oval on API 21 and above; below that, the image is drawn
 * unclipped.
 */
package com.velmerex.uiview;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

/**
 * Round user avatar loaded from an image key.
 */
public class ProfileView extends TagNetworkRoundedImageView {

    public ProfileView(Context context) {
        super(context);
        makeRound();
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        makeRound();
    }

    private void makeRound() {
        // Outline providers and outline clipping exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The oval is computed from the view's current width and height, so a
                    // non-square view is clipped to an ellipse.
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            setClipToOutline(true);
        }
    }
}
