/*
 * Lets the user edit one profile text, either the nickname (type 1) or the signature (type 2), and
 * saves it through UserRepository. onCreate reads type, picks the title, the starting text and the
 * length and line limits, then installs a length filter and a TextWatcher. The watcher keeps the
 * last accepted trimmed text in content and turns the "完成" button on only when that text meets
 * minLength. submit sends a UserDetail with only the edited field set; on success the activity
 * returns RESULT_OK and finishes, and on failure it shows the message as a toast.
 */
package com.velmerex.mine.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.R;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import javax.inject.Inject;

@Route("ModifyInfo")
public class ModifyInfoActivity extends BaseActivity {
    @Inject
    UserDetail userDetail;
    @Inject
    UserRepository userRepository;
    @InjectParam
    int type;

    private EditText contentEdit;

    private int minLength, maxLength, maxLines;

    private String content;

    private int selectionStart, selectionEnd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_modify);
        // Fills type from the launching intent; the switch below reads it, and with no extra type
        // stays 0, so neither case matches.
        Router.injectParams(this);

        setRightText("完成");
        // Stays disabled until afterTextChanged sees text of at least minLength characters after
        // trimming.
        setRightTextEnable(false);
        setRightTextOnClickListener(v -> submit());

        contentEdit = (EditText) findViewById(R.id.et_content);

        // Nickname allows 2 to 20 characters on one line; signature allows up to 150 characters on
        // 10 lines, and its minLength stays 0, so even an empty signature can be submitted. Any
        // other type leaves maxLength at 0, and LengthFilter(0) rejects all typed input.
        switch (type) {
            case 1:
                setTitleText("修改昵称");
                if (userDetail.nickname.isEmpty()) {
                    contentEdit.setHint("请输入你的昵称");
                }
                contentEdit.setText(userDetail.nickname);
                minLength = 2;
                maxLength = 20;
                maxLines = 1;
                break;
            case 2:
                setTitleText("编辑个人签名");
                if (TextUtils.isEmpty(userDetail.signature)) {
                    contentEdit.setHint("编辑你的个性签名");
                }
                contentEdit.setText(userDetail.signature);
                maxLength = 150;
                maxLines = 10;
                break;
        }

        // content is the last accepted text; it is restored when an edit is rejected and it is the
        // value that submit sends.
        content = contentEdit.getText().toString();

        // The filter caps the character count only; wrapped line count is checked separately in
        // afterTextChanged.
        contentEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });

        contentEdit.setSelection(contentEdit.getText().length());

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the cursor range before each edit so a rejected edit can put it back.
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Too many lines: restore the last accepted text and selection
                if (contentEdit.getLineCount() > maxLines) {
                    // Detached while restoring, so that setText does not call afterTextChanged
                    // again on this same watcher.
                    contentEdit.removeTextChangedListener(this);
                    contentEdit.setText(content);
                    // Clamps the old cursor to the restored text, e.g. a saved selection of 12
                    // with a 10-character content becomes 10.
                    contentEdit.setSelection(Math.min(selectionStart, content.length()),
                            Math.min(selectionEnd, content.length()));
                    contentEdit.addTextChangedListener(this);
                } else {
                    // The stored value is trimmed, so "  ab " becomes "ab" (length 2), which is
                    // enough to enable a nickname; a later restore also puts back this trimmed
                    // form.
                    content = s.toString().trim();
                    setRightTextEnable(content.length() >= minLength);
                }
            }
        });
    }

    /**
     * Builds a request with only the field for the current type; an unknown type sends an empty
     * UserDetail.
     */
    private void submit() {
        UserDetail request = new UserDetail();
        switch (type) {
            case 1:
                request.nickname = content;
                break;
            case 2:
                request.signature = content;
                break;
        }
        userRepository.updateUser2(request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    @Override
                    protected void onSucceed(Object o) {
                        handleSuccess((Void) o);
                    }

                    protected void handleSuccess(Void data) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailed(String message) {
                        ModifyInfoActivity.this.toast(message);
                    }
                });
    }
}
