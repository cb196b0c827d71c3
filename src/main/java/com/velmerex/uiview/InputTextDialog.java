/*
 * Dialog that collects one line of free text at 80% of the screen width. The right button or the
 * keyboard's Done action submits the input, and the left button dismisses the dialog. Non-empty
 * input goes to the Callback along with the dialog itself. Otherwise the dialog simply closes.
 */
package com.velmerex.uiview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;

/**
 * 输入文本弹窗
 */
public class InputTextDialog extends Dialog {

    private EditText contentEdit;
    private Callback callback;

    public InputTextDialog(@NonNull Context context, Callback callback) {
        super(context, R.style.CustomDialog);
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        //加载内容页
        setContentView(R.layout.dialog_complaint_other);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置宽度为屏幕宽度的0.8倍
        params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        getWindow().setAttributes(params);
        Button btnLeft = (Button) findViewById(R.id.btnLeft);
        Button btnRight = (Button) findViewById(R.id.btnRight);
        btnRight.getPaint().setFakeBoldText(true);
        contentEdit = (EditText) findViewById(R.id.edtContent);
        contentEdit.setBackground(new ShapeBuilder()
                .setStrokeColor(getContext().getResources().getColor(R.color.unit_color_divider))
                .setStrokeWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_750_2))
                .build());
        // Done submits exactly like the right button. Returning false leaves the action unconsumed
        // for the editor's default handling.
        contentEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitInput();
            }
            return false;
        });
        findViewById(R.id.dialpg_lp).setBackground(new ShapeBuilder()
                .setCornerRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_750_2))
                .setSolidColor(-1).build());
        btnLeft.setOnClickListener(v -> dismiss());
        btnRight.setOnClickListener(v -> submitInput());
    }

    /**
     * 提交输入内容
     */
    private void submitInput() {
        // Trims before the check, so whitespace-only input counts as empty and just closes the
        // dialog.
        String input = contentEdit.getText().toString().trim();
        if (callback != null && !TextUtils.isEmpty(input)) {
            // The dialog stays open on this path, so the callback must dismiss it through the
            // passed dialog if needed.
            callback.onInput(this, input);
        } else {
            dismiss();
        }
    }

    public interface Callback {
        void onInput(Dialog dialog, String content);
    }

}
