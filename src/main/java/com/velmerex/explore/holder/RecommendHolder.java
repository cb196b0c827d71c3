/*
 * Feed row that shows a titled group of recommended users in a horizontal list, each user drawn by
 * RecommendUserHolder. The list and its adapter are built once in initView around the holder's own
 * users list. Each bindData refills that list from the item's group and notifies the adapter, so
 * the adapter keeps reading the same list object. Button clicks inside each user card go to
 * clickListener, and taps on a whole card go to itemClickListener.
 */
package com.velmerex.explore.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.uiview.rv.SpaceItemDecoration;
import com.velmerex.data.model.RecommendUser;
import com.velmerex.explore.R;
import com.velmerex.explore.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendHolder extends BaseViewHolder<FeedItem> {

    private TextView allView;
    private TextView titleView;

    private RecyclerView recommendList;
    /**
     * Owned by this holder and given to the adapter once. It is cleared and refilled on each bind,
     * never replaced, so the adapter always sees the current data.
     */
    private List<RecommendUser> users = new ArrayList<>();
    private RecyclerViewAdapter adapter;

    private View.OnClickListener clickListener;
    private OnItemClickListener itemClickListener;

    public RecommendHolder(ViewGroup parent, View.OnClickListener clickListener, OnItemClickListener itemClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_recommend, parent, false));
        this.clickListener = clickListener;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initView(int pageType) {
        allView = (TextView) findView(R.id.tv_all);
        titleView = (TextView) findView(R.id.tv_group);
        titleView.getPaint().setFakeBoldText(true);
        // The "all" link stays hidden for this row.
        allView.setVisibility(View.GONE);

        recommendList = (RecyclerView) findView(R.id.rcv_recommend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // The same spacing goes between cards, before the first card and after the last.
        SpaceItemDecoration decoration = SpaceItemDecoration.of(LinearLayoutManager.HORIZONTAL,
                getResources().getDimensionPixelOffset(R.dimen.dp_750_24));
        decoration.setHeadSpace(getResources().getDimensionPixelOffset(R.dimen.dp_750_24));
        decoration.setTailSpace(getResources().getDimensionPixelOffset(R.dimen.dp_750_24));
        recommendList.addItemDecoration(decoration);
        recommendList.setLayoutManager(layoutManager);
        adapter = new RecyclerViewAdapter<RecommendUser>(getContext(), users, recommendList) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new RecommendUserHolder(parent, clickListener);
            }
        };
        recommendList.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(int position, FeedItem item, int pageType) {
        titleView.setText(item.recommendGroup.name);
        users.clear();
        // At most 10 users are shown: a group of 14 shows its first 10, and a group of 3 shows all
        // 3.
        for (int i = 0; i < Math.min(item.recommendGroup.users.size(), 10); i++) {
            users.add(item.recommendGroup.users.get(i));
        }
        adapter.notifyDataSetChanged();
    }
}
