/*
 * Shows a zoomable photo loaded with Glide and places a MarkItemView label over it for each
 * MarkUser, at fractional x and y. Children inflated from the layout come first, and
 * markStartIndex records how many there are. The label for markUsers.get(i) is expected at child
 * markStartIndex + i, and onLayout, addMarkUser and updateMarkVisibility rely on that order.
 * showMarkUsers rebuilds every label, addMarkUser replaces or appends one, label deletions come
 * back through onDelete, and label clicks are forwarded to OnClickUserListener. When the flag is
 * enabled, labels start hidden and setShowOrHide shows or hides them; single and double taps on
 * the photo go to OnTouchCallback.
 */
package com.velmerex.uiview.mark;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.local.AlphaUtils;
import com.velmerex.data.model.MarkUser;
import com.velmerex.uiview.R;

import java.util.List;

public class MarkView extends FrameLayout implements MarkItemView.OnActionListener {
    private PhotoView photoView;

    public interface OnTouchCallback {
        void onSingleTap(View view, MotionEvent event);
        void onDoubleTap();
    }

    public interface OnClickUserListener {
        void onClick(MarkUser user);
    }

    private OnClickUserListener clickUserListener;
    private OnTouchCallback touchCallback;

    private List<MarkUser> markUsers;
    /**
     * Size saved in onMeasure, against which onLayout scales each user's fractional position.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Whether labels are visible; it only applies while flagEnabled is true.
     */
    private boolean showMarks;
    private ImageView flagView;
    private TextView noView;
    private TextView grabTipView;

    /**
     * Number of children inflated from the layout; labels are added after them.
     */
    private int markStartIndex;
    private boolean editable;
    private boolean flagEnabled;

    public MarkView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_mark_user, this);
        photoView = findViewById(R.id.iv_photo);
        // Taps on the photo are reported to touchCallback and consumed.
        photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchCallback != null) {
                    touchCallback.onSingleTap(MarkView.this, e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touchCallback != null) {
                    touchCallback.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        flagView = findViewById(R.id.iv_mark_flag);
        flagView.setVisibility(INVISIBLE);
        noView = findViewById(R.id.tv_no);
        noView.getPaint().setFakeBoldText(true);
        noView.setBackground(
                new ShapeBuilder()
                        .solidColor(Color.parseColor(AlphaUtils.getColor(60, "#333333")))
                        .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
                        .build());

        grabTipView = findViewById(R.id.tv_grab_tip);

        //dots start index
        markStartIndex = getChildCount();
    }

    public void setOnClickUserListener(OnClickUserListener onClickUserListener) {
        this.clickUserListener = onClickUserListener;
    }

    public void setOnTouchCallback(OnTouchCallback onTouchCallback) {
        this.touchCallback = onTouchCallback;
    }

    /**
     * The URL passes through ConfigManager before loading, and a placeholder shows until the image
     * arrives.
     */
    public void setImageUrl(String url) {
        Glide.with(getContext())
                .load(ConfigManager.get().getImageUrl(url))
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_place_holder))
                .into(photoView);
    }

    /**
     * Equivalent to showMarkUsers with the flag disabled: labels are shown and the flag icon is
     * hidden.
     */
    public void setMarkUserList(List<MarkUser> markUserList) {
        showMarkUsers(markUserList, false);
    }

    public void showMarkUsers(List<MarkUser> markUserList, boolean flagEnable) {
        // The list is kept by reference, so later adds and deletes here change the caller's list
        // too.
        markUsers = markUserList;
        flagEnabled = flagEnable;

        // Removes the labels from a previous call and leaves the inflated children in place.
        if (getChildCount() > markStartIndex) {
            removeViews(markStartIndex, getChildCount() - markStartIndex);
        }
        // For a null or empty list, no labels are added and the flag is hidden; onLayout then has
        // nothing to place.
        if (CollectionUtils.isEmpty(markUserList)) {
            flagView.setVisibility(INVISIBLE);
            return;
        }
        for (MarkUser markUser : markUserList) {
            addMarkView(markUser);
        }

        if (flagEnable) {
            flagView.setVisibility(VISIBLE);
            // Enabling the flag starts with every label hidden until setShowOrHide(true) is
            // called.
            showMarks = false;
            updateMarkVisibility();
        } else {
            flagView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Does nothing unless the last showMarkUsers call enabled the flag.
     */
    public void setShowOrHide(boolean showOrHide) {
        if (flagEnabled) {
            showMarks = showOrHide;
            updateMarkVisibility();
        }
    }

    private void updateMarkVisibility() {
        for (int i = markStartIndex; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(showMarks ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Only labels created after this call take the new value, because addMarkView reads it when
     * each label is built.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void addMarkUser(MarkUser markUser) {
        // A user already present, as judged by equals, is removed from both the list and the
        // children at the same index and then appended to both, which keeps them aligned. For
        // example, re-adding B to [A, B, C] gives [A, C, B].
        if (markUsers.contains(markUser)) {
            int index = markUsers.indexOf(markUser);
            markUsers.remove(markUser);
            removeViewAt(index + markStartIndex);
        }
        markUsers.add(markUser);
        addMarkView(markUser);
        // A new label starts visible, so the current showMarks state is applied again.
        if (flagEnabled) {
            updateMarkVisibility();
        }
    }

    private void addMarkView(MarkUser markUser) {
        MarkItemView markItemView = new MarkItemView(getContext());
        markItemView.setData(markUser);
        markItemView.setEditable(editable);
        markItemView.setOnActionListener(this);
        // Labels are sized to their content; their position is set in onLayout.
        addView(markItemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDelete(MarkUser markUser) {
        // Only the list entry is removed here; the label removes itself right after, so the list
        // and the children stay aligned.
        markUsers.remove(markUser);
    }

    @Override
    public void onClickUser(MarkUser markUser) {
        if (clickUserListener != null) {
            clickUserListener.onClick(markUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The superclass lays out every child first; labels are then moved to their users'
        // positions.
        super.onLayout(changed, left, top, right, bottom);
        if (markUsers == null) {
            return;
        }
        // A label that would overflow the right or bottom edge is shifted back inside. For
        // example, with a width of 1000, x = 0.9 and a label 200 wide, l is 900, offsetL is 100
        // and the label spans 800 to 1000.
        for (int i = 0; i < markUsers.size(); i++) {
            View view = getChildAt(markStartIndex + i);
            int l = (int) (markUsers.get(i).x * measuredWidth);
            int t = (int) (markUsers.get(i).y * measuredHeight);

            int offsetL = 0;
            int offsetT = 0;
            if (view.getMeasuredWidth() + l > measuredWidth) {
                offsetL = view.getMeasuredWidth() + l - measuredWidth;
            }
            if (view.getMeasuredHeight() + t > measuredHeight) {
                offsetT = view.getMeasuredHeight() + t - measuredHeight;
            }

            view.layout(l - offsetL, t - offsetT,
                    l + view.getMeasuredWidth() - offsetL,
                    t + view.getMeasuredHeight() - offsetT);
        }
    }

}
