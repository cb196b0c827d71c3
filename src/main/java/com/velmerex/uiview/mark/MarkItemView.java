/*
 * Displays a marked user's nickname as a horizontal label on a gradient rounded rectangle, with a
 * pointer and dot drawn above it, and its parent places it at fractional coordinates. A click
 * toggles a delete button in editable mode and otherwise reports the user to the listener. The
 * delete button notifies the listener and then removes this view from its parent. In editable
 * mode, a touch that keeps moving 300 ms or more after going down drags the view, clamps it inside
 * the parent and writes the new position back into the user's x and y as fractions of the parent
 * size. setData has to run before any drag, since dragging writes into the stored user.
 */
package com.velmerex.uiview.mark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.data.model.MarkUser;
import com.velmerex.uiview.R;

/**
 * 标记用户定位
 */
public class MarkItemView extends LinearLayout {

    private TextView nameView;
    private Path arrowPath = new Path();
    private Paint paint = new Paint();
    private RectF arrowRect = new RectF();
    private int cornerRadius;
    /**
     * Height of the strip above the rounded body, which holds the pointer and dot; it is also used
     * as the top padding, so the content sits below the strip.
     */
    private int topInset;
    private int arrowWidth;
    /**
     * Width the pointer is centred on; onDraw updates it only while the delete button is gone, so
     * showing the button widens the body but leaves the pointer where it was.
     */
    private int contentWidth;
    private ImageView deleteButton;

    private MarkUser user;

    public interface OnActionListener {
        void onDelete(MarkUser markUser);
        void onClickUser(MarkUser markUser);
    }

    private boolean editable;
    private OnActionListener actionListener;
    private ViewGroup parentGroup;
    /**
     * Down position in view-local coordinates and the down time, used to tell a drag from a tap.
     */
    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;
    private boolean dragging;

    public MarkItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_mark_item, this);
        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dp_750_78));
        topInset = getResources().getDimensionPixelOffset(R.dimen.dp_750_12);
        arrowWidth = getResources().getDimensionPixelOffset(R.dimen.dp_750_24);
        arrowRect.top = topInset / 3;

        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // The top padding equals topInset, so the children start below the pointer strip.
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_750_20),
                topInset,
                getResources().getDimensionPixelOffset(R.dimen.dp_750_16),
                0);
        cornerRadius = getResources().getDimensionPixelOffset(R.dimen.dp_750_16);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The gradient runs from a lower-left point up to the top edge further right; CLAMP
        // repeats the end colours beyond that span.
        LinearGradient linearGradient = new LinearGradient(
                getResources().getDimensionPixelOffset(R.dimen.dp_750_10),
                getResources().getDimensionPixelOffset(R.dimen.dp_750_75),
                getResources().getDimensionPixelOffset(R.dimen.dp_750_180),
                0,
                Color.parseColor("#8127FD"), Color.parseColor("#1092FF"), Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

        nameView = findViewById(R.id.tv_name);
        nameView.getPaint().setFakeBoldText(true);

        deleteButton = findViewById(R.id.iv_delete);
        // The listener is called before the view is removed, so MarkView drops the user from its
        // list while this view is still a child; the parent must be a ViewGroup.
        deleteButton.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onDelete(user);
            }
            ((ViewGroup) getParent()).removeView(MarkItemView.this);
        });
        // In editable mode a tap only shows or hides the delete button, and clicks are not
        // forwarded.
        setOnClickListener(v -> {
            if (editable) {
                deleteButton.setVisibility(deleteButton.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            } else if (actionListener != null) {
                actionListener.onClickUser(user);
            }
        });

        // LinearLayout skips onDraw by default, so without this call the background and pointer
        // would not be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (deleteButton.getVisibility() == View.GONE) {
            contentWidth = getWidth();
        }

        // The body starts at topInset, which leaves the strip above it for the pointer.
        canvas.drawRoundRect(0, topInset, getWidth(), getHeight(), cornerRadius, cornerRadius, paint);

        arrowPath.reset();
        // The pointer is a trapezoid whose base is arrowWidth wide at topInset and whose top is
        // half as wide at topInset/4. For contentWidth 200, arrowWidth 24 and topInset 12, integer
        // maths gives a base from 88 to 112 at y=12 and a top from 94 to 106 at y=3.
        arrowPath.moveTo((contentWidth - arrowWidth) / 2, topInset);
        arrowRect.left = contentWidth / 2 - arrowWidth / 4;
        arrowRect.right = contentWidth / 2 + arrowWidth / 4;
        arrowPath.lineTo(contentWidth / 2 - arrowWidth / 4, topInset / 4);
        arrowPath.lineTo(contentWidth / 2 + arrowWidth / 4, topInset / 4);
        arrowPath.lineTo((contentWidth + arrowWidth) / 2, topInset);

        arrowPath.close();

        canvas.drawPath(arrowPath, paint);
        // The circle rounds the pointer tip; with radius topInset/2 centred at topInset/2, it
        // reaches y=0. In the example above it is centred at (100, 6) with radius 6.
        canvas.drawCircle(contentWidth / 2, topInset / 2, topInset/2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not editable, default handling applies, so the click listener reports the user.
        if (!editable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownTime = System.currentTimeMillis();
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Movement counts as a drag only 300 ms or more after the down event; earlier
                // moves are ignored.
                if (System.currentTimeMillis() >= touchDownTime + 300) {
                    dragging = true;

                    // The offsets are the finger's shift since the down event. Because getX is
                    // view-local and the view is moved by that shift, a finger that stays on the
                    // same spot of the view gives an offset of zero on the next event.
                    float offsetX = event.getX() - touchDownX;
                    float offsetY = event.getY() - touchDownY;

                    int rawLeft = (int) (getLeft() + offsetX);
                    int rawRight = (int) (getRight() + offsetX);
                    int rawTop = (int) (getTop() + offsetY);
                    int rawBottom = (int) (getBottom() + offsetY);

                    // The parent is looked up and cached on the first drag, and its size is used
                    // to clamp and to normalise.
                    if (parentGroup == null) {
                        parentGroup = (ViewGroup) getParent();
                    }
                    // Clamping keeps the view's size. For example, with a parent 1000 wide, a view
                    // 200 wide and rawRight 1050, the view is placed at left 800, right 1000.
                    if (rawLeft < 0) {
                        rawRight = getWidth();
                        rawLeft = 0;
                    } else if (rawRight > parentGroup.getWidth()) {
                        rawLeft = parentGroup.getWidth() - getWidth();
                        rawRight = parentGroup.getWidth();
                    }
                    if (rawTop < 0) {
                        rawTop = 0;
                        rawBottom = getHeight();
                    } else if (rawBottom > parentGroup.getHeight()) {
                        rawTop = parentGroup.getHeight() - getHeight();
                        rawBottom = parentGroup.getHeight();
                    }

                    // The view is moved directly; the next layout pass of MarkView places it again
                    // from user.x and user.y, which are updated just below.
                    layout(rawLeft, rawTop, rawRight, rawBottom);
                    // The position is stored as a fraction of the parent, for example left 250 in
                    // a parent 1000 wide gives 0.25.
                    user.x = rawLeft / (float) parentGroup.getWidth();
                    user.y = rawTop / (float) parentGroup.getHeight();
                }
                break;

            case MotionEvent.ACTION_UP:
                // An up event with no drag is turned into a click, which toggles the delete
                // button.
                if (!dragging) {
                    performClick();
                }
                break;
        }
        // All events are consumed in editable mode, so the whole gesture stays with this view.
        return true;
    }

    public void setData(MarkUser user) {
        this.user = user;
        nameView.setText(user.nickname);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
