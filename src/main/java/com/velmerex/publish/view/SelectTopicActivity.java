/*
 * Lets the user pick a topic for a post by storing it in TopicHolder and closing. On open it loads
 * the first 20 topics with an empty keyword and shows them under a header. Tapping the header
 * clears TopicHolder instead, and tapping a row builds a Topic from the TopicDetail and sets it as
 * current. The search bar switches to keyword search through search2. The edit text's focus
 * changes clear the list or restore the loaded topics.
 */
package com.velmerex.publish.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.util.StatusBarUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.TopicApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.Topic;
import com.velmerex.data.model.TopicDetail;
import com.velmerex.publish.R;
import com.velmerex.publish.holder.TopicSearchHolder;
import com.velmerex.publish.topic.TopicHolder;
import com.velmerex.uiview.base.BaseSearchActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@Route("SearchTopic")
public class SelectTopicActivity extends BaseSearchActivity<TopicDetail> implements OnItemClickListener {
    @Inject
    ServiceManager serviceManager;
    /**
     * Header row that, when tapped, closes the picker with no topic selected.
     */
    private View headerView;
    /**
     * Hidden when a topic is already chosen or once a row is picked.
     */
    private ImageView selectImage;

    /**
     * Accumulates the topics from the initial load and is re-added to the list by initLoader.
     */
    private List<TopicDetail> selectedTopics = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("");
        // The right text closes the picker just as the close icon does.
        setRightText("");
        setRightTextOnClickListener(view -> onBackPressed());
        setSwipeBackEnable(false);
        setBackable(false);
        setLeftImg(R.drawable.ic_close);
        setLeftImgClickListener(view -> onBackPressed());

        //搜索
        View v = findViewById(R.id.search_layout);
        v.setVisibility(View.VISIBLE);
        // Only this tap performs the base search binding, because the override of bindSearch does
        // nothing.
        v.setOnClickListener(view -> {
            super.bindSearch();
            searchView.setActive(true);
            searchView.setSearchEnabled(true, Gravity.START);
            // Gaining focus removes the loaded topics and header so that only search results show.
            // Losing focus calls initLoader to append them again.
            searchView.getEditText().setOnFocusChangeListener((view1, hasFocus) -> {
                if (hasFocus) {
                    dataList.clear();
                    adapter.removeHeaderView("recommend_header");
                    adapter.notifyDataSetChanged();

                } else {
                    initLoader();
                }
            });
            searchView.getEditText().requestFocus();
            StatusBarUtils.showSoftInput(this, searchView.getEditText());
        });

        setTitleBarVisibility(true);
        findViewById(R.id.search_divider).setVisibility(View.GONE);

        searchView.setSearchEnabled(false, Gravity.START);
        searchView.setSearchEditHint("");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The callback runs on the main thread after onCreate, so headerView and selectImage from
        // initViews exist by the time initLoader and onItemClick use them.
        showEmpty();
        startLoading();
        initViews();

        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void bindSearch() {

    }

    //加载列表
    private void showEmpty() {
        // Requests page index 0 with a page size of 20 and an empty keyword, the same argument
        // order as search2.
        serviceManager.provideApi(TopicApi.class).search(0, 20, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    protected void onSucceed(Object obj) {
                        onTopicsLoaded((PageResult<TopicDetail>) obj);
                    }

                    protected void onTopicsLoaded(PageResult<TopicDetail> topics) {
                        // Load-more is enabled only for a full page. For example, 20 topics
                        // returned means another page may exist, while 13 means the list is
                        // complete.
                        setLoadMoreEnabled(topics.getList().size() == 20);
                        selectedTopics.addAll(topics.getList());
                        initLoader();
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        // Besides the base failure handling, the server message is shown as a
                        // toast before loadResult(false).
                        SelectTopicActivity.this.toast(msg);
                        loadResult(false);
                    }
                });
    }

    /**
     * 头部布局
     */
    public void initViews() {
        headerView = View.inflate(this, R.layout.view_topic_search_head, null);
        selectImage = (ImageView) headerView.findViewById(R.id.img_select);

        headerView.setOnClickListener(v -> {
            // Clearing TopicHolder before finishing is how the caller learns that no topic was
            // chosen.
            TopicHolder.clear();
            finish();
        });

        // With a topic already current, the header's selection mark is hidden.
        if (TopicHolder.getCurrent() != null) {
            selectImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<TopicDetail> getInitialData() {
        // No initial data, so the list fills only from the first topic request.
        return null;
    }

    @Override
    protected BaseViewHolder<TopicDetail> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new TopicSearchHolder(parent);
    }

    @Override
    protected Observable<PageResult<TopicDetail>> search2(String keyword, int index, int pageSize) {
        // TopicApi takes index and page size before the keyword, the reverse of search2's
        // parameters.
        return serviceManager.provideApi(TopicApi.class).search(index, pageSize, keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1());
    }

    /**
     * item数据添加布局，初始化适配器
     */
    protected void initLoader() {
        // The header key is the one the focus handler removes. loadResult(true) and
        // refreshEmptyState run even when no topics came back, so the empty state can display.
        if (!CollectionUtils.isEmpty(selectedTopics)) {
            adapter.addHeaderView(headerView, "recommend_header");

            dataList.addAll(selectedTopics);
            adapter.notifyDataSetChanged();
        }
        loadResult(true);
        refreshEmptyState();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first, then the screen closes with the bottom transition.
        StatusBarUtils.hideSoftInput(this);
        finish();
        closeToBottom();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Copies only id, title and pop from the detail. jump is set to true on the stored Topic.
        TopicDetail detail = dataList.get(position);

        Topic topic = new Topic();
        topic.id = detail.id;
        topic.title = detail.title;
        topic.pop = detail.pop;
        topic.jump = true;
        selectImage.setVisibility(View.GONE);
        TopicHolder.setCurrent(topic);
        finish();

    }

}
