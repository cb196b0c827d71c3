/*
 * Shows one filter choice as a tile: a GL surface renders a bitmap through a filter config string,
 * beside a name label and selection overlays. The bitmap and config are kept in fields so the
 * surface-created callback can apply them once the GL surface exists. The setters also push them
 * straight to the surface. Selection toggles the overlay and adjustment icons and bolds the label.
 */
package com.velmerex.publish.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.publish.R;

import org.wysaid.view.ImageGLSurfaceView;

public class FilterItemView extends RelativeLayout {
    private String name;
    private Bitmap bitmap;
    private ImageView selectedBgView;
    private ImageView selectedFgView;
    private TextView filterNameView;
    private ImageGLSurfaceView magicView;
    private ImageView filterAdjustmentView;
    private String filterConfig;

    public FilterItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.view_selectable_magic_view, this);
        magicView = (ImageGLSurfaceView) findViewById(R.id.magic_view);
        magicView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);
        selectedBgView = (ImageView) findViewById(R.id.iv_selected_bg);
        selectedFgView = (ImageView) findViewById(R.id.iv_selected_fg);
        filterNameView = (TextView) findViewById(R.id.tv_filter_name);
        filterAdjustmentView = (ImageView) findViewById(R.id.iv_filter_adjustment);
        if (name != null) {
            filterNameView.setText(name);
        }
        selectedBgView.setImageDrawable(new ShapeBuilder().cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16)).build());

        // Reapplies the stored bitmap and filter once the surface exists, so values set before the
        // surface was created still reach it.
        magicView.setSurfaceCreatedCallback(() -> {
            magicView.setImageBitmap(bitmap);
            magicView.setFilterWithConfig(filterConfig);
        });
    }

    public void setFilterSelected(boolean selected) {
        selectedBgView.setVisibility(selected? VISIBLE : GONE);
        selectedFgView.setVisibility(selected? VISIBLE : GONE);
        filterAdjustmentView.setVisibility(selected? VISIBLE : GONE);
        // The tile named "Normal" never shows the adjustment icon, even when selected. The name is
        // dereferenced here, so setName must have been called before this.
        if (name.equals("Normal")) {
            filterAdjustmentView.setVisibility(GONE);
        }
        // Bold is set on the label's paint itself rather than through a typeface.
        filterNameView.getPaint().setFakeBoldText(selected);
    }

    public void setName(String name) {
        this.name = name;
        if (filterNameView != null) {
            filterNameView.setText(name);
        }
    }

    public void applyBitmap(Bitmap bmp) {
        bitmap = bmp;
        magicView.setImageBitmap(bitmap);
    }

    public void setImageBitmap(Bitmap bmp) {
        bitmap = bmp;
        magicView.setImageBitmap(bitmap);
    }

    public void setFilter(String configString) {
        filterConfig = configString;
        magicView.setFilterWithConfig(filterConfig);
    }
}
