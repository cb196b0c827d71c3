/*
 * Builds a short mood post from three inputs: a mood picked from a pager of icons, a text of up to
 * 30 characters, and an optional place and topic. The mood list is fetched from the config API and
 * cached in SharePreference, and the cache is used when the fetch fails. The share button stays
 * disabled until the text is non-blank and a mood is checked. Tapping share first sends the
 * URL-encoded text to the risk API, and publishes only if no sensitive word is reported.
 * Publishing wraps a type-2 ShareMoment in a PublishTask and routes to either the topic screen or
 * the home screen.
 */
package com.velmerex.publish.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.base.location.Address;
import com.velmerex.data.api.ConfigApi;
import com.velmerex.data.api.RiskApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.IDUtils;
import com.velmerex.data.local.PublishTask;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.Mood;
import com.velmerex.data.model.Topic;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.req.ShareMoment;
import com.velmerex.publish.R;
import com.velmerex.publish.adapter.MoodPagerAdapter;
import com.velmerex.publish.topic.TopicHolder;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.itemview.ItemArrowRightView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

/***
 * 发心情
 */
@Route("PublishMood")
public class PublishMoodActivity extends BaseActivity
        implements MoodPagerAdapter.OnMoodCheckListener {

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDetail userDetail;
    @Inject
    StateUtils stateUtils;
    @Inject
    SharePreference sharePreference;

    private ViewPager moodPager;
    private EditText moodEdit;
    private ItemArrowRightView addressItem;
    private ItemArrowRightView topicItem;
    /**
     * 当前添加的地址对象
     */
    private Address address;
    /**
     * 当前选择的心情
     */
    private Mood mood;

    /**
     * 当前选中话题
     */
    private Topic topic;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setTitleText("心情");
        setContentView(R.layout.page_publish_mood);
        setSwipeBackEnable(false);
        // The back gesture and swipe are turned off, so the close icon leads into onBackPressed,
        // which asks before discarding typed text.
        setBackable(false);
        setLeftImg(R.drawable.ic_close);
        setLeftImgClickListener(v -> onBackPressed());
        initViews();
        setRightText("分享");
        // Share starts disabled; updateRightTextEnable turns it on once both the text and the mood
        // are set.
        setRightTextEnable(false);
        setRightTextOnClickListener(v -> {
            String text = moodEdit.getText().toString().trim();
            String name = text;
            // The text is encoded before the check, so "a b&c" is sent as "a+b%26c". If encoding
            // throws, the raw trimmed text is sent instead.
            try {
                name = URLEncoder.encode(text, "Utf-8");
            } catch (UnsupportedEncodingException ex) {
            }
            serviceManager.provideApi(RiskApi.class)
                    .isContainsSensitiveWord(name)
                    .compose(RxResultHandler.handleResult1())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Boolean>(PublishMoodActivity.this, true) {
                        @Override
                        protected void onSucceed(Boolean contains) {
                            super.onSucceed(contains);
                            // Only an explicit true blocks the post; a null or false answer goes
                            // on to publishMood.
                            if (contains != null && contains) {
                                toast("内容非法，请修改后再提交");
                            } else {
                                publishMood();
                            }
                        }

                        @Override
                        protected void onFailed(String reason) {
                            super.onFailed(reason);
                            toast(reason);
                        }
                    });
        });
        // This runs after initViews because the success callback sets an adapter on moodPager.
        loadMoods();
    }

    private void loadMoods() {
        startLoading();
        serviceManager.provideApi(ConfigApi.class).emojis()
                .compose(RxResultHandler.handleResult2())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<List<Mood>>() {
                    @Override
                    protected void onSucceed(List<Mood> emojis) {
                        super.onSucceed(emojis);
                        // The fresh list is saved so a later failed fetch can fall back to it.
                        sharePreference.setMoodList(emojis);
                        loadResult(true);
                        // The activity is passed as the check listener, so a tap on a mood arrives
                        // in onCheck.
                        moodPager.setAdapter(new MoodPagerAdapter(mActivity, emojis, PublishMoodActivity.this));
                        moodPager.setCurrentItem(0);
                    }

                    @Override
                    protected void onFailed(String reason) {
                        super.onFailed(reason);
                        // On failure the cached list is tried. A null or empty cache shows the
                        // failed state; otherwise the cache goes through the same onSucceed path,
                        // which saves that list again.
                        List<Mood> list = sharePreference.getMoodList();
                        if (CollectionUtils.isEmpty(list)) {
                            loadResult(false);
                        } else {
                            onSucceed(list);
                        }
                    }
                });
    }

    @Override
    protected void onReload() {
        loadMoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The topic is reread on every resume, so a topic chosen in the search screen shows up on
        // return.
        topic = TopicHolder.getCurrent();
        if (topic != null) {//设置选中后的topic内容
            topicItem.setImgTitle(R.mipmap.topic_icon_small);
            topicItem.setTitle(topic.title);
            // For a topic with jump false, the arrow is hidden and the item is disabled, so the
            // user cannot change it. publishMood then routes to the topic screen instead of home.
            topicItem.setImgRightVisibility(topic.jump ?
                    View.VISIBLE : View.GONE);
            topicItem.setEnabled(topic.jump);
            topicItem.setContent("");
        } else {
            topicItem.setTitle("参与话题");
            topicItem.setContent("让更多人看到你的瞬间");
            topicItem.getContentTextView().setGravity(Gravity.START);
            topicItem.getContentTextView()
                    .setTextColor(Color.parseColor("#AAAAAA"));
            topicItem.getContentTextView().getPaint().setFakeBoldText(false);
            topicItem.getContentTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.size_smaller));
            topicItem.setImgTitle(R.mipmap.topic_icon_small);
            topicItem.setImgRightVisibility(View.VISIBLE);
            // The listener is set only in this branch. It reads the topic field at click time, so
            // once a topic has been picked it passes that topic to the search screen.
            topicItem.setOnClickListener(v -> {
                RouteProxy.openSearchTopic(this, topic);
                openFromBottom();
            });
        }
    }

    private void initViews() {
        topicItem = findViewById(R.id.item_topic);
        moodPager = findViewById(R.id.mood_pager);
        moodPager.setBackground(new ShapeBuilder()
                .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_48))
                .solidColor(getResources().getColor(R.color.bg_dark_gray))
                .build());
        // Two pages on each side of the current one are kept in memory.
        moodPager.setOffscreenPageLimit(2);
        addressItem = findViewById(R.id.item_address);
        addressItem.setTitle("添加地点");
        addressItem.setImgTitle(R.mipmap.pub_mark_address);

        moodEdit = findViewById(R.id.et_mood);
        // Mood text is capped at 30 characters.
        moodEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        addressItem.setOnClickListener(v -> {
            // Request code 100 opens the place picker. onActivityResult reads any OK result that
            // carries data, without checking this code.
            RouteProxy.openLocation(this, address, 100);
            openFromBottom();
        });

        // Each change to the text recomputes whether share is enabled.
        com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(moodEdit)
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
            // The title prefers the place name, then the city, then the default. For example, an
            // empty name with city "X" shows "X", and a null address restores "添加地点".
            addressItem.setTitle(address != null ? (TextUtils.isEmpty(address.name) ? address.city : address.name) : "添加地点");
        }
    }

    @Override
    public void onBackPressed() {
        // Blank text closes the screen at once. Otherwise a dialog asks first, and only button
        // index 1 finishes the screen; any other index just dismisses the dialog.
        if (TextUtils.isEmpty(moodEdit.getText().toString().trim())) {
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

    @Override
    public void onCheck(Mood mood) {
        this.mood = mood;
        updateRightTextEnable();
    }

    private void updateRightTextEnable() {
        // Share is enabled only when both the trimmed text is non-empty and a mood is selected.
        setRightTextEnable(moodEdit.getText().toString().trim().length() > 0
                && mood != null);
    }

    private void publishMood() {
        ShareMoment shareMoment = new ShareMoment();
        // Type 2 marks a mood post; the text screen uses 1.
        shareMoment.type = 2;
        shareMoment.feeling = moodEdit.getText().toString().trim();
        // mood is non-null here because share is only enabled after onCheck. The same emoji path
        // also becomes the task cover.
        shareMoment.emoji = mood.path;
        if (topic != null) {
            shareMoment.topicId = topic.id;
        }
        if (address != null) {
            shareMoment.position = address;
        }
        PublishTask task = new PublishTask();
        task.shareMoment = shareMoment;
        task.uuid = IDUtils.getUUID32();
        task.cover = shareMoment.emoji;
        // A topic that cannot be changed (jump false) sends the task to the topic screen; every
        // other case goes to the home screen.
        if (topic != null && !topic.jump) {
            RouteProxy.openTopicWithPublishTask(this, task);
        } else {
            RouteProxy.openHomeWithPublishTask(this, task);
        }
    }
}
