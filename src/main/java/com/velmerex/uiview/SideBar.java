/*
 * Draws the letters set by setLetters as a vertical column and turns touches on it into letter
 * choices. Layout and hit-testing share itemHeight and top, so a touch always maps to the cell
 * drawn under the finger. While pressed, the current letter is highlighted, reported to the
 * listener and shown in the optional text view. Release clears the choice.
 */
package com.velmerex.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条：竖排显示索引字母，按住滑动时回调当前字母，并在提示框中显示
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * Never null: setLetters swaps null for an empty array.
     */
    private String[] letters = new String[0];
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private int choose = -1;
    private boolean spacing;
    private Paint paint = new Paint();
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.size_smaller));
    }

    public void setLetters(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        // Clears the highlight, since the old index may not fit the new array.
        choose = -1;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    /**
     * @param dimenRes 字号的尺寸资源
     */
    public void setTextSize(int dimenRes) {
        paint.setTextSize(getResources().getDimensionPixelSize(dimenRes));
        invalidate();
    }

    /**
     * 字母均匀分布在整个高度上；默认按字号紧凑排列并垂直居中
     */
    public void enableSpacing() {
        spacing = true;
        invalidate();
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Cell height for each letter. For example, 600px of content with 20 letters gives 30px each.
     * With 5 letters and 24px text, the compact mode uses min(120, 24 × 1.6 = 38.4) = 38.4px,
     * while spacing mode uses 120px. With no letters, the whole height is returned.
     */
    private float itemHeight() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        if (letters.length == 0) {
            return available;
        }
        float even = available / letters.length;
        return spacing ? even : Math.min(even, paint.getTextSize() * 1.6f);
    }

    /**
     * Centres the letter column vertically. Continuing the 5-letter compact example: (600 − 5 ×
     * 38.4) / 2 = 204px below the top padding.
     */
    private float top() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (available - itemHeight() * letters.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float top = top();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The font ascent is negative, so this places the baseline so that the glyph is vertically
        // centred within its cell.
        float baseline = (itemHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.text_black : R.color.text_black_50));
            paint.setFakeBoldText(i == choose);
            canvas.drawText(letters[i], getWidth() / 2f, top + itemHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        // Floor makes touches above the first cell negative and touches below the last cell at
        // least the letter count; both are ignored below.
        int index = (int) Math.floor((event.getY() - top()) / itemHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release clears the highlight and hides the dialog without telling the listener.
                choose = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(INVISIBLE);
                }
                invalidate();
                break;
            default:
                // The listener fires only when the finger enters a different cell, so sliding
                // within one letter reports it once.
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(letters[index]);
                        textDialog.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Every event is consumed whenever letters exist, so the view beneath never receives these
        // touches.
        return true;
    }
}
