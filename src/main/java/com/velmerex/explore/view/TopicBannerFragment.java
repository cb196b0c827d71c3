/*
 * Shows a list of topics in a three-column grid, and tapping one opens it in TopicActivity.
 * setData copies the given topics into a list owned by the fragment. onViewCreated builds the
 * adapter over that same list, so data set before or after the view exists is both shown.
 */
package com.velmerex.explore.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.DividerDecoration;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.model.Topic;
import com.velmerex.explore.R;
import com.velmerex.explore.holder.TopicBannerHolder;
import com.velmerex.uiview.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicBannerFragment extends BaseFragment {
    private RecyclerView rcvBanner;
    private List<Topic> mDataList = new ArrayList<>();
    private RecyclerViewAdapter<Topic> mAdapter;

    /**
     * Replaces the contents rather than appending. Null or empty input leaves an empty list, and a
     * later change to the caller's list has no effect here.
     */
    public void setData(List<Topic> data) {
        this.mDataList.clear();
        if (!CollectionUtils.isEmpty(data)) {
            mDataList.addAll(data);
        }
        // The adapter is null until onViewCreated. In that case the copied data simply waits in
        // mDataList.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_banner;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcvBanner = view.findViewById(R.id.rcv_banner);
        // Three columns, with spacing taken from two dimension resources: one horizontal and one
        // vertical.
        rcvBanner.setLayoutManager(new GridLayoutManager(getContext(), 3));
        DividerDecoration decoration = new DividerDecoration.Builder()
                .horizontalSpacing(getContext(), R.dimen.dp_750_12)
                .verticalSpacing(getContext(), R.dimen.dp_750_24)
                .build();
        rcvBanner.addItemDecoration(decoration);
        mAdapter = new RecyclerViewAdapter<Topic>(getContext(), mDataList, rcvBanner) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new TopicBannerHolder(parent);
            }
        };
        rcvBanner.setAdapter(mAdapter);
        // The position indexes mDataList, so it matches only while the adapter is showing that
        // list unchanged.
        mAdapter.setOnItemClickListener((view1, pos) -> TopicActivity.start(getContext(), mDataList.get(pos)));
    }
}
