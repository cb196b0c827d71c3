/*
 * Shows a list of entries grouped under letter headers, with a letter side bar that jumps to each
 * group and an optional search header. After the view is created, loadData subscribes to the
 * subclass data source, runs buildSections off the main thread, and on the main thread copies the
 * result into items, hands letters to the side bar and refreshes the adapter. buildSections also
 * fills sectionIndexes, which the side bar listener reads to scroll. Pull to refresh and the
 * reload action both rerun loadData, and loadResult chooses between list, empty view and error.
 */
package com.velmerex.uiview.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.dranedex.fw.log.LogUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.uiview.CustomSearchView;
import com.velmerex.uiview.ExceptionLayout;
import com.velmerex.uiview.SideBar;
import com.velmerex.uiview.R;
import com.velmerex.uiview.baoyz.widget.PullRefreshLayout;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.base.index.IndexItem;
import com.velmerex.uiview.base.index.IndexItemComparator;
import com.velmerex.uiview.base.index.PinyinHelper;
import com.velmerex.uiview.base.index.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public abstract class BaseListFragment<T> extends BaseFragment implements PullRefreshLayout.OnRefreshListener {

    /**
     * Backing list of the adapter. A successful load clears it and fills it again, so the
     * adapter instance never changes.
     */
    protected List<Section<T>> items = new ArrayList<>();
    /**
     * Last raw list from the data source, stored before grouping.
     */
    private List<Section<T>> sections = new ArrayList<>();
    /**
     * Maps every header title, including letters with no entries, to the list position where its
     * group starts or where the next group starts.
     */
    private HashMap<String, Integer> sectionIndexes = new HashMap<>();
    /**
     * Header labels that have entries, in side bar order; rebuilt by buildSections and read in
     * showItems.
     */
    List<String> letters = new ArrayList<>();

    protected RecyclerView listView;
    protected CustomSearchView searchView;
    protected PullRefreshLayout refreshLayout;
    protected ExceptionLayout emptyLayout;
    protected View searchDivider;
    private TextView catalogTextView;
    protected SideBar sideBar;
    protected RecyclerViewAdapter<Section<T>> adapter;
    private Subscription loadSubscription;

    protected abstract BaseViewHolder<Section<T>> createViewHolder(ViewGroup parent, int viewType);
    protected abstract Observable<List<Section<T>>> createDataSource();
    protected abstract boolean hasSearchHeader();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.page_letter_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadData();
    }

    /**
     * Any earlier load is unsubscribed first so only the latest result reaches the list.
     */
    protected void loadData() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = Observable.just(0)
                .flatMap(i -> createDataSource())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(sections -> {
                    // This step runs before observeOn, so grouping happens off the main thread and
                    // only the finished list is handed to the main thread.
                    BaseListFragment.this.sections = sections;
                    return buildSections(sections);
                })
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    protected void onSucceed(Object obj) {
                        showItems((List<Section<T>>) obj);
                    }

                    protected void showItems(List<Section<T>> list) {
                        // Clearing and refilling the same list keeps the adapter bound to it, so
                        // notifyDataSetChanged is enough.
                        items.clear();
                        items.addAll(list);
                        String[] strings = new String[letters.size()];
                        letters.toArray(strings);
                        sideBar.setLetters(strings);
                        adapter.notifyDataSetChanged();
                        BaseListFragment.this.loadResult(true);
                    }

                    @Override
                    protected void onFailed(String failue) {
                        // A failure keeps whatever items are already shown; loadResult decides
                        // what stays visible.
                        BaseListFragment.this.loadResult(false);
                        LogUtils.error(this.getClass(), failue);
                    }
                });
    }

    protected void initPage() {
    }

    @Override
    public void onDestroyView() {
        // Stops a pending load so its callback cannot touch views that are being destroyed.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void onReload() {
        onRefresh();
    }

    protected void initViews(View view) {
        listView = view.findViewById(R.id.list_view);
        RecyclerView.ItemDecoration rvItemDecoration = createItemDecoration();
        if (rvItemDecoration != null) {
            listView.addItemDecoration(rvItemDecoration);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        listView.setLayoutManager(layoutManager);

        // The adapter reads items directly; its view type is the section's position field, 0 for a
        // letter header and 1 for an entry, as set in buildSections.
        adapter = new RecyclerViewAdapter<Section<T>>(getContext(), items, listView) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return BaseListFragment.this.createViewHolder(parent, viewType);
            }

            @Override
            public int getRealItemViewType(int position) {
                return items.get(position).getPosition();
            }
        };

        // Must run after the adapter exists, since it adds the search view to it as a header.
        initSearchHeader();

        // A blank footer leaves extra space below the last entry.
        Space spaceFooter = new Space(getContext());
        spaceFooter.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dp_750_80));
        adapter.addFooterView(spaceFooter, "footer_space");
        listView.setAdapter(adapter);

        catalogTextView = view.findViewById(R.id.catalogDialog);
        sideBar = view.findViewById(R.id.side_bar);
        sideBar.setTextView(catalogTextView);

        sideBar.setTextSize(R.dimen.size_smaller);
        sideBar.enableSpacing();
        // sectionIndexes counts positions inside the section list only, so the adapter header
        // count is added; e.g. index 3 with the search header present scrolls to adapter position
        // 4, placed at the top.
        sideBar.setOnTouchingLetterChangedListener((letter) -> {
            // 该字母首次出现的位置
            Integer position = sectionIndexes.get(letter);
            if (position != null && position != -1) {
                ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(position + adapter.getHeaderCount(), 0);
            }
        });


        refreshLayout = view.findViewById(R.id.pullLayout);
        // Pull to refresh stays off unless a subclass returns true from isPullEnabled.
        refreshLayout.setEnabled(isPullEnabled());
        refreshLayout.setOnRefreshListener(this);
        emptyLayout = view.findViewById(R.id.pull_empty_layout);
        emptyLayout.setExceptionType(0);
    }

    protected boolean isPullEnabled() {
        return false;
    }

    /**
     * create section
     */

    private List<Section<T>> buildSections(List<Section<T>> data) {
        // Each entry gets a pinyin sort name from its sort key and is marked as an entry (position
        // 1); selected entries are labelled ★ and their index item is marked hidden, others take
        // the index letter of their pinyin name.
        List<IndexItem> coll = new ArrayList<>();


        for (Section<T> section : data) {
            IndexItem indexItem = new IndexItem();
            indexItem.setName(PinyinHelper.getInstance().toPinyin(section.getSortKey()));
            indexItem.setHidden(section.isSelected());
            section.setPosition(1);
            if (!section.isSelected()) {
                section.setLabel(PinyinHelper.getInstance().getIndexLetter(indexItem.getName()));
            } else {
                section.setLabel("★");
            }
            indexItem.setSection(section);
            coll.add(indexItem);
        }
        Collections.sort(coll, new IndexItemComparator());


        List<Section<T>> result = new ArrayList<>();
        // Bucket 0 holds ★, 1 to 26 hold A to Z and 27 holds #, matching getSectionPosition and
        // getSectionTitle.
        List[] buckets = new List[27 + 1];
        letters.clear();

        for (IndexItem indexItem : coll) {
            String key = indexItem.getSection().getLabel();
            Integer position = getSectionPosition(key);
            // The first entry of a bucket creates a header section (position 0) with the label,
            // marks that entry not visible and records the label in letters; later entries are
            // only appended.
            if (CollectionUtils.isEmpty(buckets[position])) {
                buckets[position] = new ArrayList<Section<T>>();

                Section<T> section = new Section<>();
                section.setLabel(key);
                section.setPosition(0);
                buckets[position].add(section);
                indexItem.getSection().setVisible(false);
                letters.add(key);
            }
            buckets[position].add((Section<T>) indexItem.getSection());
        }

        sectionIndexes.clear();
        // Each title is mapped to the list size before its bucket is added, so an empty letter
        // points where the next group starts; e.g. with ★ holding a header and two entries and A
        // empty, both A and B map to 3.
        for (int i = 0; i < buckets.length; ++i) {
            sectionIndexes.put(getSectionTitle(i), result.size());
            List bucket = buckets[i];
            if (!CollectionUtils.isEmpty(bucket)) {
                result.addAll(bucket);
            }
        }

        // Plain string order puts # before the letters and ★ after them, so # is moved to the end
        // and ★ to the front.
        Collections.sort(letters);
        if (letters.contains("#")) {
            letters.remove("#");
            letters.add("#");
        }
        if (letters.contains("★")) {
            letters.remove("★");
            letters.add(0, "★");
        }

        return result;
    }

    private int getSectionPosition(String key) {
        // Maps a label to its bucket; e.g. C gives 'C' - 'A' + 1 = 3. Labels must be ★, # or start
        // with an uppercase A to Z, or the index falls outside the 28 buckets.
        if (key.equals("★")) {
            return 0;
        } else if (key.equals("#")) {
            return 27;
        }
        return key.charAt(0) - 'A' + 1;
    }

    private String getSectionTitle(int position) {
        // Inverse of getSectionPosition: 3 gives 'A' + 2, which is C.
        if (position == 0) {
            return "★";
        } else if (position == 27) {
            return "#";
        }
        return String.valueOf((char) ('A' + position - 1));
    }


    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    protected void initSearchHeader() {
        // The header view is inflated without a parent because the adapter attaches it as a list
        // header.
        if (hasSearchHeader()) {
            @SuppressLint("InflateParams")
            View headView = View.inflate(getContext(), R.layout.view_search_head, null);
            searchView = headView.findViewById(R.id.search_view);
            searchView.setActive(false);
            searchDivider = headView.findViewById(R.id.search_divider);
            adapter.addHeaderView(headView, "search_head");
        }
    }

    public void loadResult(boolean isSuccess) {
        // A failed load still shows content when earlier items exist; e.g. a failed refresh over
        // ten loaded entries keeps the list visible.
        boolean show = isSuccess || !CollectionUtils.isEmpty(items);
        super.loadResult(show);
        // Ends the pull to refresh spinner whatever the outcome.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // With items, the list and side bar show; a successful empty load shows the empty view
        // instead; a failed load with no items leaves these three views as they were.
        if (!CollectionUtils.isEmpty(items)) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        } else if (isSuccess) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the base fragment's {@link #loadResult(boolean)} without the list and empty view handling.
     */
    protected void applyLoadResult(boolean isSuccess) {
        super.loadResult(isSuccess);
    }
}
