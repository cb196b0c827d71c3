/*
 * Shows a bottom-anchored, screen-wide share sheet with a title, a close icon, a cancel button and
 * a five-column grid of share targets. initViews wires every view from the builder-set title,
 * shareItems and shareListener. Unlike the moment dialog, it shares nothing itself and only
 * reports the tapped item type to the listener. Cancel goes through the listener's
 * onPositiveButtonClick when a listener exists and dismisses directly otherwise.
 */
package com.velmerex.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.DividerDecoration;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.uiview.base.BaseActivity;

public class ShareDialog extends BaseShareDialog {
    private TextView titleText;
    private RecyclerView shareRecyclerView;
    private RecyclerViewAdapter<ShareItem> shareAdapter;
    private TextView cancelButton;
    private ImageView closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME is set in onCreate, before the dialog is built, so the layout is shown
        // without a frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Window attributes are set in onStart, once the dialog window exists: full screen
            // width, pinned to the bottom, the dialog_animation style for entering and leaving,
            // and dismissal by touching outside.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ScreenUtils.getScreenWidth(getContext());
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_share, container);
        // Views are wired during inflation, so the title and listeners are in place before
        // onCreateView returns.
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        cancelButton.getPaint().setFakeBoldText(true);

        titleText=(TextView)view.findViewById(R.id.text_title);
        titleText.getPaint().setFakeBoldText(true);

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> dismiss());

        shareRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_share);
        // Unlike the moment dialog, this grid also gets outer spacing.
        shareRecyclerView.addItemDecoration(
                new DividerDecoration.Builder()
                        .setOuterSpace(getContext(), R.dimen.dp_750_56)
                        .setHorizontalSpace(getContext(), R.dimen.dp_750_56)
                        .setVerticalSpace(getContext(), R.dimen.dp_750_34)
                        .build());

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        shareRecyclerView.setLayoutManager(layoutManager);
        shareAdapter = new RecyclerViewAdapter<ShareItem>(getContext(), shareItems, shareRecyclerView) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new ShareItemViewHolder(context);
            }
        };
        shareRecyclerView.setAdapter(shareAdapter);

        // Item taps only report the tapped type to the listener; without a listener they do
        // nothing.
        shareAdapter.setOnItemClickListener((view1, position) -> {
            if(shareListener != null) {
                shareListener.onActionClick(ShareDialog.this,shareItems.get(position).type);
            }
        });

        // With a listener, the default onPositiveButtonClick only dismisses, but a listener can
        // override it.
        cancelButton.setOnClickListener(v -> {
            if(shareListener != null) {
                shareListener.onPositiveButtonClick(ShareDialog.this);
            }
            else{
                dismiss();
            }
        });

        // Rounded white background for the sheet, with its radius taken from dp_750_36.
        GradientDrawable contentDrawable=new GradientDrawable();
        contentDrawable.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_36));
        contentDrawable.setColor(Color.WHITE);

        view.findViewById(R.id.share_layout).setBackground(contentDrawable);

        // A null title shows as empty text.
        titleText.setText(title);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After dismissal, showShadow(0) is called on the host when it is a BaseActivity.
        super.onDismiss(dialog);
        if(getContext() instanceof BaseActivity){
            ((BaseActivity)getContext()).showShadow(0);
        }
    }
}
