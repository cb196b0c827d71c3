/*
 * Lets the user paste a music link and look it up on the server. The title bar's right-hand action
 * stays disabled until the trimmed field holds at least one character. Tapping it sends the
 * trimmed link as the "link" entry of a params map to MusicApi.getByLink on the io scheduler, with
 * the result delivered on the main thread. A non-null Music opens the next publishing step through
 * RouteProxy, a null result shows a toast, and a failure toasts the error code. serviceManager
 * must be injected before the first tap.
 */
package com.velmerex.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chenenyu.router.annotation.Route;
import com.velmerex.data.api.MusicApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.Music;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.HashMap;

import javax.inject.Inject;

@Route("AddMusicLink")
public class AddMusicLinkActivity extends BaseActivity {

    /**
     * Package-private rather than private because AddMusicLinkActivityMembersInjector assigns it
     * directly.
     */
    @Inject
    ServiceManager serviceManager;

    private EditText linkEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_add_music_link);
        setTitleText("分享音乐链接");

        linkEditText = (EditText) findViewById(R.id.edt_link);
        linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();

                // Whitespace-only input counts as empty, so a field holding only spaces keeps the
                // action disabled.
                setRightTextEnable(text.length() > 0);
            }
        });

        setRightText("下一步");
        // Starts disabled because the field is empty when the page opens; the watcher takes over
        // from the first edit.
        setRightTextEnable(false);
        setRightTextOnClickListener(view -> {
            HashMap<String, Object> params = new HashMap<>();
            // Trimmed again here so the request carries the same text the enable check looked at.
            params.put("link", linkEditText.getText().toString().trim());
            serviceManager.provideApi(MusicApi.class)
                    .getByLink(params)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(RxResultHandler.handleResult1())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber(this, true) {
                        @Override
                        protected void onSucceed(Object result) {
                            openMusic((Music)result);
                        }

                        @Override
                        protected void onFailed(String errorCode) {
                            AddMusicLinkActivity.this.toast(errorCode);
                        }

                        protected void openMusic(Music music) {
                            // A successful call can still yield no Music, and that case is treated
                            // as an unrecognized link.
                            if (music != null) {
                                RouteProxy.openAddMusicDescription(AddMusicLinkActivity.this.mActivity, music);
                            }
                            else {
                                AddMusicLinkActivity.this.toast("链接无法识别");
                            }
                        }
                    });
        });
    }
}
