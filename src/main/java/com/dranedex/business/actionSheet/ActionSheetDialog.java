/*
 * Builds a bottom-anchored dialog that lists action rows in a RecyclerView above a separate cancel
 * button. The nested Builder collects the items, cancel text and listener. build() then fills a
 * fresh instance, inflates and wires the content view, and only afterwards creates the Dialog,
 * because createDialog needs contentView. Each click on a row or on the cancel button reports to
 * the optional listener and then dismisses the dialog.
 */
package com.dranedex.business.actionSheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.business.R;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.dranedex.uiview.rv.RecyclerViewAdapter;

import java.util.List;

public class ActionSheetDialog {
    private TextView cancelButton;
    private RecyclerView recyclerView;

    private Dialog dialog;
    private View contentView;

    private List<ActionSheetItem> items;
    private String cancelText;
    private ActionSheetListener listener;

    /**
     * Callbacks from the sheet: onActionClick gets the adapter position of the tapped row, and
     * onPositiveButtonClick is called by the cancel button. Both run before the dialog is
     * dismissed.
     */
    public interface ActionSheetListener {
        void onPositiveButtonClick();

        void onActionClick(int select);
    }

    public static class Builder {
        private Context context;
        private List<ActionSheetItem> items;
        private String cancelText;
        private ActionSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Stores the caller's list reference, so the divider flag written below changes the
         * caller's own items. The list must not be null, because the loop iterates it. Example:
         * for texts "", "Copy", "Delete", only the "Copy" item gets dividerHidden = 1.
         */
        public Builder setItems(List<ActionSheetItem> items) {
            this.items = items;
            // The first item with text hides its top divider.
            for (ActionSheetItem item : this.items) {
                if (!TextUtils.isEmpty(item.text)) {
                    item.dividerHidden = 1;
                    break;
                }
            }
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }


        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns the Dialog unshown, so the caller must show it. Each call inflates a new view
         * over the same item list.
         */
        public Dialog build() {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog();
            actionSheetDialog.items = items;
            actionSheetDialog.cancelText = cancelText;
            actionSheetDialog.listener = listener;
            actionSheetDialog.createContentView(context);
            return actionSheetDialog.createDialog(context);
        }
    }

    private ActionSheetDialog() {

    }

    /**
     * Inflates the layout and styles the cancel button with bold text on a rounded grey shape and
     * the list on a rounded white shape. Items are bound through an adapter that creates
     * ActionSheetItemHolder rows.
     */
    private void createContentView(final Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_circle, null);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_item_cancle);
        cancelButton.getPaint().setFakeBoldText(true);
        cancelButton.setText(cancelText);
        cancelButton.setBackground(new ShapeBuilder().cornerRadius(context.getResources().getDimensionPixelOffset(R.dimen.dp_750_24)).solidColor(Color.parseColor("#DDDDDD")).build());

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv_bottom_sheet);
        recyclerView.setBackground(new ShapeBuilder().cornerRadius(context.getResources().getDimensionPixelOffset(R.dimen.dp_750_24)).solidColor(Color.WHITE).build());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerViewAdapter<ActionSheetItem> adapter = new RecyclerViewAdapter<ActionSheetItem>(context, items, recyclerView) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new ActionSheetItemHolder(context, parent);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position counts every item, including rows collapsed for empty text, so it
                // indexes the list passed to setItems.
                if (listener != null) {
                    listener.onActionClick(position);
                }
                // dialog is assigned in createDialog, which build runs after this method, so it is
                // set before any click can arrive.
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveButtonClick();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Must run after createContentView. The view was inflated with a null parent and so has no
     * layout params of its own; they exist only once setContentView has attached it. They are cast
     * to MarginLayoutParams to set the bottom gap. Example: a 1080 px screen minus a 40 px inset
     * gives a width of 1040 px.
     */
    private Dialog createDialog(Context context) {
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.dp_750_40);
        layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_750_20);
        contentView.setLayoutParams(layoutParams);
        // Closing by an outside tap dismisses without calling the listener, since only the click
        // handlers call it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        return dialog;
    }

}
