/*
 * Builds a text-only post of up to 1000 characters, with an optional place and topic. The place
 * comes back from the location picker in onActivityResult, and the topic is read from TopicHolder
 * on each resume. Share is enabled only when the trimmed text is non-empty. Tapping it sends the
 * URL-encoded text to the risk API, and only when no sensitive word is reported does publishText
 * build a type-1 ShareMoment in a PublishTask and route it on by the topic's jump flag.
 */
package com.velmerex.publish.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.velmerex.base.location.Address;
import com.velmerex.data.api.RiskApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.IDUtils;
import com.velmerex.data.local.PublishTask;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.Topic;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.req.ShareMoment;
import com.velmerex.publish.R;
import com.velmerex.publish.topic.TopicHolder;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.itemview.ItemArrowRightView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

/***
 * 发文字
 */
@Route("PublishText")
public class PublishTextActivity extends BaseActivity {

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDetail userDetail;
    @Inject
    StateUtils stateUtils;
    @Inject
    SharePreference sharePreference;

    private EditText contentEdit;
    private ItemArrowRightView addressItem;
    private ItemArrowRightView topicItem;
    /**
     * 当前添加的地址对象
     */
    private Address address;

    /**
     * 当前选中话题
     */
    private Topic topic;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.page_publish_text);
        setSwipeBackEnable(false);
        setBackable(false);
        setLeftImg(R.drawable.ic_close);
        setLeftImgClickListener(v -> onBackPressed());
        initViews();
        setRightText("分享");
        setRightTextEnable(false);
        // The same sensitive-word check as the mood screen runs before any publish; a failed
        // request only shows its reason.
        setRightTextOnClickListener(v -> {
            String text = contentEdit.getText().toString().trim();
            String name = text;
            try {
                // If encoding throws, the unencoded trimmed text is what gets checked.
                name = URLEncoder.encode(text, "Utf-8");
            } catch (UnsupportedEncodingException ex) {
            }
            serviceManager.provideApi(RiskApi.class)
                    .isContainsSensitiveWord(name)
                    .compose(RxResultHandler.handleResult1())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Boolean>(this, true) {
                        @Override
                        protected void onSucceed(Boolean contains) {
                            super.onSucceed(contains);
                            // A null answer is treated as clean, so the post goes ahead.
                            if (contains != null && contains) {
                                toast("内容非法，请修改后再提交");
                            } else {
                                publishText();
                            }
                        }

                        @Override
                        protected void onFailed(String reason) {
                            super.onFailed(reason);
                            toast(reason);
                        }
                    });
        });
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        topic = TopicHolder.getCurrent();
        if (topic != null) {//设置选中后的topic内容
            topicItem.setImgTitle(R.mipmap.topic_icon_small);
            topicItem.setTitle(topic.title);
            topicItem.setImgRightVisibility(topic.jump ? View.VISIBLE : View.GONE);
            // A fixed topic (jump false) disables the item, which blocks the listener set below
            // from firing.
            topicItem.setEnabled(topic.jump);
            topicItem.setContent("");
        } else {
            topicItem.setTitle("参与话题");
            topicItem.setContent("让更多人看到你的瞬间");
            topicItem.getContentTextView().setGravity(Gravity.START);
            topicItem.getContentTextView().setTextColor(Color.parseColor("#AAAAAA"));
            topicItem.getContentTextView().getPaint().setFakeBoldText(false);
            topicItem.getContentTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.size_smaller));
            topicItem.setImgTitle(R.mipmap.topic_icon_small);
            topicItem.setImgRightVisibility(View.VISIBLE);
        }
        // The listener is reattached on every resume. It reads the topic field when clicked, so
        // the search screen gets whichever topic is current.
        topicItem.setOnClickListener(v -> {
            RouteProxy.openSearchTopic(this, topic);
            openFromBottom();
        });
    }

    private void initViews() {
        topicItem = findViewById(R.id.item_topic);
        addressItem = findViewById(R.id.item_address);
        addressItem.setTitle("添加地点");
        addressItem.setImgTitle(R.mipmap.pub_mark_address);
        // The text field shares its view id with the mood layout's field.
        contentEdit = findViewById(R.id.et_mood);
        // Posts are capped at 1000 characters.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        addressItem.setOnClickListener(v -> {
            // Request code 100; any OK result that carries data is taken as the chosen place.
            RouteProxy.openLocation(this, address, 100);
            openFromBottom();
        });

        com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(contentEdit)
                .subscribe(new LoadingSubscriber<com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent>() {
                    @Override
                    protected void onSucceed(com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent t) {
                        onTextChanged(t);
                    }

                    protected void onTextChanged(com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent t) {
                        updateRightTextEnable();
                    }

                    @Override
                    protected void onFailed(String s) {
                        super.onFailed(s);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            address = (Address) data.getSerializableExtra("address");
            // Falls back from the name to the city, and to the default title when no address comes
            // back.
            addressItem.setTitle(address != null ? (TextUtils.isEmpty(address.name) ? address.city : address.name) : "添加地点");
        }
    }

    @Override
    public void onBackPressed() {
        // Blank content leaves at once; otherwise only dialog button index 1 discards and closes.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            finish();
            closeToBottom();
        } else {
            new DialogFactory.Builder(this)
                    .setContent("是否放弃已经添加的内容？")
                    .setLeftButtonText("取消")
                    .setRightButtonText("放弃")
                    .setButtonClickListener((dialog, index) -> {
                        dialog.dismiss();
                        if (index == 1) {
                            finish();
                            closeToBottom();
                        }
                    }).build().show();
        }
    }

    private void updateRightTextEnable() {
        // Unlike the mood screen, no other selection is needed; non-blank text alone enables
        // share.
        setRightTextEnable(contentEdit.getText().toString().trim().length() > 0);
    }

    private void publishText() {
        ShareMoment shareMoment = new ShareMoment();
        // Type 1 marks a text post. No emoji or cover is set, because there is no image.
        shareMoment.type = 1;
        shareMoment.feeling = contentEdit.getText().toString().trim();
        if (topic != null) {
            shareMoment.topicId = topic.id;
        }
        if (address != null) {
            shareMoment.position = address;
        }
        PublishTask task = new PublishTask();
        task.shareMoment = shareMoment;
        task.uuid = IDUtils.getUUID32();
        // A topic whose jump flag is false routes to the topic screen; no topic, or a jump topic,
        // routes home.
        if (topic != null && !topic.jump) {
            RouteProxy.openTopicWithPublishTask(this, task);
        } else {
            RouteProxy.openHomeWithPublishTask(this, task);
        }
    }
}
