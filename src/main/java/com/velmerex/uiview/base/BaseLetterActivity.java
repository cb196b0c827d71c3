/*
 * Shows a list of sections grouped under letter headers, with a side letter bar that jumps to a
 * group. loadItems() supplies the raw sections in the background, and buildLetterIndex sorts them,
 * inserts one header per label and records letters and letterIndex. The rebuilt list then replaces
 * items on the main thread, and the side bar receives letters. deleteItem removes an entry from
 * allItems and runs the same rebuild. onCreate calls initView before loadData because the load
 * callback uses adapter and sideBar.
 */
package com.velmerex.uiview.base;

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
import com.velmerex.uiview.R;
import com.velmerex.uiview.SideBar;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseLetterActivity<T> extends BaseActivity implements PullRefreshLayout.OnRefreshListener {
    protected RecyclerView recyclerView;
    private TextView catalogTextView;
    protected SideBar sideBar;
    protected CustomSearchView searchView;
    protected View searchDivider;
    protected PullRefreshLayout pullLayout;
    protected ExceptionLayout exceptionLayout;

    /**
     * The adapter holds this exact list, so it is only cleared and refilled, never reassigned.
     */
    protected List<Section<T>> items = new ArrayList<>();
    /**
     * Unsorted source sections as returned by loadItems(), without headers. deleteItem removes
     * from this list before rebuilding.
     */
    private List<Section<T>> allItems = new ArrayList<>();
    /**
     * Maps each label to the index in items where its group starts. The whole map is swapped after
     * a rebuild, and it is volatile because the rebuild runs off the main thread while side-bar
     * touches read it.
     */
    private volatile HashMap<String, Integer> letterIndex = new HashMap<>();
    /**
     * Labels that have at least one entry, in side-bar order. The rebuild fills this list and the
     * success callbacks copy it into the side bar.
     */
    List<String> letters = new ArrayList<>();
    protected RecyclerViewAdapter<Section<T>> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_letter_list);
        // Extras are read before initView so that overridden hooks such as hasSearchHeader() can
        // depend on them.
        onInitExtras();
        initView();
        loadData();
    }

    protected void loadData() {
        // Items are replaced, and the adapter notified, only once the rebuilt list arrives.
        Observable.just(0)
                .flatMap(s -> loadItems())
                .subscribeOn(Schedulers.io())
                .map(sectionList -> {
                    // The raw list is kept so that a later deleteItem can rebuild without
                    // reloading.
                    this.allItems = sectionList;
                    return buildLetterIndex(this.allItems);
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    protected void onSucceed(Object o) {
                        // LoadingSubscriber delivers an untyped value, so it is cast back to the
                        // rebuilt section list.
                        onItemsLoaded((List<Section<T>>) o);
                    }
                    protected void onItemsLoaded(List<Section<T>> list) {
                        items.clear();
                        items.addAll(list);

                        // The side bar takes an array, so letters is copied after the rebuild has
                        // finished filling it.
                        String[] letterArray = new String[letters.size()];
                        letters.toArray(letterArray);
                        sideBar.setLetters(letterArray);
                        adapter.notifyDataSetChanged();
                        loadResult(true);
                    }

                    @Override
                    protected void onFailed(String msg) {
                        // On failure the current items stay in place; loadResult decides what is
                        // shown.
                        loadResult(false);
                        LogUtils.log(getClass(), msg);
                    }
                });
    }

    protected abstract Observable<List<Section<T>>> loadItems();

    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewAdapter<Section<T>>(this, items, recyclerView) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return BaseLetterActivity.this.createViewHolder(parent, viewType);
            }

            @Override
            public int getRealItemViewType(int position) {
                // Section.getPosition() is used as the view type: buildLetterIndex sets 0 for
                // letter headers and 1 for entries.
                return BaseLetterActivity.this.items.get(position).getPosition();
            }
        };
        initSearchHeader();
        Space bottomSpace = new Space(this);
        bottomSpace.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dp_750_80));
        adapter.addFooterView(bottomSpace, "footer_space");

        recyclerView.setAdapter(adapter);
        catalogTextView = (TextView) findViewById(R.id.catalogDialog);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        sideBar.setTextView(catalogTextView);
        sideBar.setTextSize(R.dimen.size_smaller);
        sideBar.refresh();
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // The lookup yields an index in items, which ignores header views. The header count is
            // added so that, with the search header present, a group at index 5 scrolls to adapter
            // position 6.
            Integer position = letterIndex.get(s);
            if (position != null && position != -1) {
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager1.scrollToPositionWithOffset(position + adapter.getHeaderCount(), 0);
            }
        });

        pullLayout = (PullRefreshLayout) findViewById(R.id.pullLayout);
        // Pull-to-refresh is off unless a subclass overrides isRefreshEnabled(); when it is on,
        // onRefresh reloads everything.
        pullLayout.setEnabled(isRefreshEnabled());
        pullLayout.setOnRefreshListener(this);

        exceptionLayout = (ExceptionLayout) findViewById(R.id.pull_empty_layout);
        exceptionLayout.setExceptionType(0);
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected void deleteItem(Section<T> data) {
        // Removal uses the section's equals, then the full index is rebuilt from the remaining raw
        // sections on a computation thread.
        Observable.create((Observable.OnSubscribe<List<Section<T>>>) subscriber -> {
            allItems.remove(data);
            subscriber.onNext(buildLetterIndex(allItems));
            subscriber.onCompleted();
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    @Override
                    protected void onSucceed(Object o) {
                        onItemsLoaded((List<Section<T>>) o);
                    }

                    protected void onItemsLoaded(List<Section<T>> list) {
                        super.onSucceed(list);
                        items.clear();
                        items.addAll(list);

                        String[] letterArray = new String[letters.size()];
                        letters.toArray(letterArray);
                        sideBar.setLetters(letterArray);

                        adapter.notifyDataSetChanged();
                        loadResult(true);
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        // Unlike loadData, a failed delete shows the message to the user.
                        toast(msg);
                        loadResult(false);
                    }
                });
    }

    /**
     * 整理字母索引表
     **/
    private List<Section<T>> buildLetterIndex(List<Section<T>> sectionList) {
        // First pass: each section gets a pinyin name from its sort key, and position 1 marks it
        // as an entry. Selected sections are labelled "★" and marked hidden, while the others take
        // the first letter of their pinyin.
        List<IndexItem> indexItems = new ArrayList<>();
        for (Section group : sectionList) {
            IndexItem item = new IndexItem();
            item.setName(PinyinHelper.getInstance().getPinyin(group.getSortKey()));
            item.setHidden(group.isSelected());
            group.setPosition(1);
            if (group.isSelected()) {
                group.setLabel("★");
            } else {
                group.setLabel(PinyinHelper.getInstance().getFirstLetter(item.getName()));
            }
            item.setSection(group);
            indexItems.add(item);
        }

        Collections.sort(indexItems, new IndexItemComparator());

        List<Section<T>> indexItemList = new ArrayList<>();

        // There are 28 buckets: 0 for "★", 1–26 for A–Z and 27 for "#". A label other than these,
        // or a lowercase letter, gives an index outside 0..27.
        List[] indexs = new List[28];
        letters.clear();
        for (IndexItem indexItem : indexItems) {
            String label = indexItem.getSection().getLabel();
            Integer index = letterToIndex(label);
            // The first entry to reach an empty bucket creates that bucket's header section (view
            // type 0) and adds the label to letters. Later entries keep the sorted order within
            // the bucket.
            if (CollectionUtils.isEmpty(indexs[index])) {
                indexs[index] = new ArrayList();
                Section indexHeader = new Section();
                indexHeader.setLabel(label);
                letters.add(label);
                indexHeader.setPosition(0);
                indexs[index].add(indexHeader);
                indexItem.getSection().setVisible(false);
            }

            indexs[index].add(indexItem.getSection());
        }

        HashMap<String, Integer> newLetterIndex = new HashMap<>();
        for (int i = 0; i < indexs.length; ++i) {
            // Each of the 28 labels is mapped before its bucket is appended, so a label with no
            // entries points at the next group. For example, with ★ holding 2 entries (header plus
            // 2 = 3 rows) and A empty, ★→0, A→3 and B→3.
            newLetterIndex.put(indexToLetter(i), indexItemList.size());
            List<Section<T>> sectionList1 = indexs[i];
            if (!CollectionUtils.isEmpty(sectionList1)) {
                indexItemList.addAll(sectionList1);
            }
        }
        letterIndex = newLetterIndex;
        // In a plain string sort "#" comes before letters and "★" after them. The two moves below
        // put "★" first and "#" last, matching the bucket order.
        Collections.sort(letters);
        if (letters.contains("#")) {
            letters.remove("#");
            letters.add("#");
        }
        if (letters.contains("★")) {
            letters.remove("★");
            letters.add(0, "★");
        }
        return indexItemList;
    }

    private int letterToIndex(String label) {
        // For example, "C" gives 'C' - 'A' + 1 = 3.
        return label.equals("★") ? 0 : label.equals("#") ? 27 : label.charAt(0) - 'A' + 1;
    }

    private String indexToLetter(int i) {
        // Inverse of letterToIndex: 0→"★", 27→"#", and 3→"C".
        return i == 0 ? "★" : i == 27 ? "#" : String.valueOf((char) ('A' + i - 1));
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    protected void initSearchHeader() {
        if (hasSearchHeader()) {
            View headView = View.inflate(this, R.layout.view_search_head, null);
            searchView = (CustomSearchView) headView.findViewById(R.id.search_view);
            searchView.setActive(false);
            searchDivider = headView.findViewById(R.id.search_divider);
            adapter.addHeaderView(headView, "search_head");
        }
    }

    protected void onInitExtras() {
    }

    protected abstract BaseViewHolder<Section<T>> createViewHolder(ViewGroup parent, int viewType);

    protected abstract boolean hasSearchHeader();

    @Override
    public void loadResult(boolean succeed) {
        // Stops a pull-refresh spinner, since the same result path serves both the first load and
        // refreshes.
        if (pullLayout.isRefreshing()) {
            pullLayout.setRefreshing(false);
        }
        // The base class is told the load succeeded whenever items is non-empty, even after a
        // failure. The empty layout appears only after a successful load with no items; a failure
        // on an empty list leaves visibility unchanged.
        super.loadResult(succeed || !CollectionUtils.isEmpty(items));

        if (!CollectionUtils.isEmpty(items)) {
            exceptionLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        } else if (succeed) {
            exceptionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void onReload() {
        loadData();
    }

}
