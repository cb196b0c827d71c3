/*
 * Builds a general message dialog from the shared dialog_common layout. It has an optional title,
 * one body (text, a caller's view, or a bulleted list) and up to two buttons. The Builder only
 * stores settings; build() looks up and fills every view and returns the dialog unshown. Button
 * clicks go to one listener with the dialog and a button index, and that listener then owns
 * dismissing. Without a listener, either button simply dismisses.
 */
package com.dranedex.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.business.R;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.utils.collection.CollectionUtils;

import java.util.List;

public class DialogFactory {
    public interface OnDialogButtonClickListener {
        void onDialogButtonClick(Dialog dialog, int button);
    }

    /**
     * Defaults: the right button has text, there is no left button, the width is 80% of the screen
     * and the style is floating. The dialog is cancelable by both the back key and an outside
     * touch, and titles show at most two lines.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence content;
        private List<String> listItems;
        private View customView;
        private CharSequence leftButtonText;
        private CharSequence rightButtonText = "确定";
        private OnDialogButtonClickListener buttonClickListener;
        private double widthRatio = 0.8;
        private boolean floating = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int maxTitleLines = 2;
        private int backgroundRes;

        private Builder() {
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * A null value hides the left button in build. An empty string keeps it visible with empty
         * text, because only a null check governs its visibility.
         */
        public Builder setLeftButtonText(CharSequence leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setButtonClickListener(OnDialogButtonClickListener listener) {
            this.buttonClickListener = listener;
            return this;
        }

        /**
         * Passing null keeps the layout's own text on the right button. The button bar disappears
         * only when this text and the left text are both null or empty.
         */
        public Builder setRightButtonText(CharSequence rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Creates a new Dialog on each call. A custom view can live in only one of the resulting
         * dialogs, because adding it moves it out of its previous parent.
         */
        public Dialog build() {
            final Dialog dialog = new Dialog(context, floating ? R.style.CustomDialog : R.style.CustomDialogNotFloating);
            dialog.setContentView(R.layout.dialog_common);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Example: a 1080 px wide screen with the default ratio 0.8 gives 864 px; the int cast
            // drops any fraction.
            params.width = (int) (ScreenUtils.getScreenWidth(context) * widthRatio);
            dialog.getWindow().setAttributes(params);

            if (title != null) {
                TextView titleTv = (TextView) dialog.findViewById(R.id.textTitle);
                titleTv.setMaxLines(maxTitleLines);
                titleTv.setText(title);
            } else {
                // Without a title, the title view is removed from layout and a separate spacer
                // view is shown in its place.
                dialog.findViewById(R.id.textTitle).setVisibility(View.GONE);
                dialog.findViewById(R.id.conetentSpace).setVisibility(View.VISIBLE);
            }

            // Content priority: plain text, then a custom view, then a bulleted list.
            if (content != null) {
                ((TextView) dialog.findViewById(R.id.textContent)).setText(content);
            } else if (customView != null) {
                dialog.findViewById(R.id.textContent).setVisibility(View.GONE);
                // A View can have only one parent, and addView throws IllegalStateException if
                // customView is still attached elsewhere, so it is detached first.
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                ((LinearLayout) dialog.findViewById(R.id.contentLayout)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (!CollectionUtils.isEmpty(this.listItems)) {
                // Reached only when content and customView are both null and the list has entries.
                // If all three are absent, textContent stays visible with the layout's own text.
                dialog.findViewById(R.id.textContent).setVisibility(View.GONE);
                RecyclerView listView = (RecyclerView) dialog.findViewById(R.id.long_text_list);
                listView.setVisibility(View.VISIBLE);

                listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                listView.setAdapter(new RecyclerViewAdapter<String>(context, listItems, listView) {
                    @Override
                    public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                        // Each list row is a plain TextView built in code, with a blue dot drawn
                        // to the left of its text.
                        int textSize = context.getResources().getDimensionPixelOffset(R.dimen.size_normal);
                        int color = Color.parseColor("#666666");
                        int dotSize = context.getResources().getDimensionPixelOffset(R.dimen.dp_750_16);
                        int textPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp_750_20);
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(Color.parseColor("#2366CF"));
                        drawable.setShape(GradientDrawable.OVAL);
                        // setCompoundDrawables draws the drawable at its current bounds, and this
                        // GradientDrawable has no intrinsic size, so these bounds make the dot a
                        // dotSize square.
                        drawable.setBounds(0, 0, dotSize, dotSize);

                        final TextView textView = new TextView(context);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        textView.setTextColor(color);
                        textView.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp_750_60));
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(textPadding);
                        return new BaseViewHolder<String>(textView) {
                            @Override
                            public void bindViews(int position) {

                            }

                            // bindViews has nothing to look up because the row view is the
                            // TextView itself, which bindData fills through the captured
                            // reference.
                            @Override
                            public void bindData(int position, String data, int viewType) {
                                textView.setText(data);
                            }
                        };
                    }
                });
            }

            Button leftBtn = (Button) dialog.findViewById(R.id.btnLeft);
            Button rightBtn = (Button) dialog.findViewById(R.id.btnRight);
            rightBtn.getPaint().setFakeBoldText(true);
            if (leftButtonText != null) {
                leftBtn.setText(leftButtonText);
            }
            if (rightButtonText != null) {
                rightBtn.setText(rightButtonText);
            }
            // TextUtils.isEmpty treats null and "" alike, so the whole bar hides only when both
            // texts are missing or empty.
            if (TextUtils.isEmpty(leftButtonText) && TextUtils.isEmpty(rightButtonText)) {
                dialog.findViewById(R.id.btnLayout).setVisibility(View.GONE);
            }

            View dialogViewLp = dialog.findViewById(R.id.dialpg_lp);
            // A backgroundRes of 0 selects a white shape with small rounded corners instead of a
            // resource.
            if (backgroundRes != 0) {
                dialogViewLp.setBackgroundResource(backgroundRes);
            } else {
                dialogViewLp.setBackground(new ShapeBuilder().cornerRadius(context.getResources().getDimensionPixelOffset(R.dimen.dp_750_2)).solidColor(Color.WHITE).build());
            }

            // Button index passed to the listener: 0 = left, 1 = right.
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the click does not dismiss the dialog. The listener
                    // receives the dialog and must dismiss it itself if the dialog should close.
                    if (buttonClickListener != null) {
                        buttonClickListener.onDialogButtonClick(dialog, 0);

                    } else {
                        dialog.dismiss();
                    }
                }
            });

            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onDialogButtonClick(dialog, 1);

                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // With the left button gone, only the right button remains in the bar.
            if (leftButtonText == null) {
                leftBtn.setVisibility(View.GONE);
            }
            // Order matters: Dialog.setCanceledOnTouchOutside(true) also makes the dialog
            // cancelable, so setCancelable is applied last to keep its value.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

}
