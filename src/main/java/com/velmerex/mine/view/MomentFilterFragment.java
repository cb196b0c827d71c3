/*
 * Lists the moments of one filterType grouped by month, loading them from MomentApi. Each load
 * rebuilds mDataList as a header item (count 997), one MonthGroup per returned month (count 0) and
 * a "first visit" footer (count 998), and getItemViewType uses count as the view type. Tapping the
 * filter control posts its screen Y position to the activity-wide ScrollViewModel. When the detail
 * screen returns a deleted moment id, the moment is dropped from its month, a month left empty is
 * removed, and the id is published through TabViewModel.subtitleData.
 */
package com.velmerex.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.velmerex.data.api.MomentApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.Moment;
import com.velmerex.data.model.MonthlyMoment;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.moment.MonthGroup;
import com.velmerex.mine.viewholder.MonthlyViewHolder;
import com.velmerex.mine.viewmodel.ScrollViewModel;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.TimeFormatter;
import com.velmerex.service.viewmodel.TabViewModel;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.utils.collection.CollectionUtils;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * <p>
 * 动态筛选
 */
@Route("MonthlyMoment")
public class MomentFilterFragment extends BaseRefreshListFragment<MonthGroup> {
    @InjectParam
    int filterType;

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDetail userDetail;

    private ScrollViewModel scrollViewModel;
    private TabViewModel tabViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so filterType is set before onViewCreated starts the first load.
        Router.injectParams(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are scoped to the host activity, so other fragments of that activity
        // share these instances.
        scrollViewModel = android.arch.lifecycle.ViewModelProviders.of(getActivity()).get(ScrollViewModel.class);
        tabViewModel = android.arch.lifecycle.ViewModelProviders.of(getActivity()).get(TabViewModel.class);
        startLoading();
        onRefresh();
    }

    @Override
    public List<MonthGroup> getDataList() {
        return null;
    }

    @Override
    protected int getItemViewType(int position) {
        // count doubles as the view type: 997 header, 998 footer, 0 month group.
        return mDataList.get(position).count;
    }

    @Override
    public BaseViewHolder<MonthGroup> getViewHolder(Context context, ViewGroup parent, int viewType) {
        // The first callback posts the view's Y position on screen; the second opens the moment
        // detail with request code 101, which onActivityResult checks.
        return new MonthlyViewHolder(parent, viewType, filterType, v -> {
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            scrollViewModel.scrollPosition.setValue(pos[1]);
        }, moment -> RouteProxy.openMomentDetailForResult(this, moment.id, moment.type, null, 101));
    }

    @Override
    public void requestData(boolean refresh, int limit, int skip) {
        // limit and skip are not used, so every call fetches the whole list for filterType and
        // replaces the current items.
        serviceManager.provideApi(MomentApi.class).getMomentByType(filterType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult2())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    protected void onSucceed(Object o) {
                        handleList((List) o);
                    }

                    protected void handleList(List<MonthlyMoment> list) {
                        // Clearing first makes each load replace the list, so the header is always
                        // at index 0.
                        mDataList.clear();
                        addHeaderItem();
                        if (!CollectionUtils.isEmpty(list)) {
                            for (MonthlyMoment month : list) {
                                MonthGroup m = new MonthGroup();
                                m.year = filterType;
                                m.count = 0;
                                m.month = month;
                                mDataList.add(m);
                            }
                        }
                        // The last item here is the header or a month group, never a 998 footer,
                        // so the footer is always appended.
                        addFirstVisitItem();
                        loadResult(true);
                        itemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailed(String message) {
                        loadResult(false);
                    }
                });
    }

    private void addHeaderItem() {
        MonthGroup item = new MonthGroup();
        // header view type
        item.count = 997;
        item.year = filterType;
        mDataList.add(item);
    }

    private void addFirstVisitItem() {
        // Reads the last item, so the list must not be empty; requestData adds the header first to
        // ensure this.
        int viewType = mDataList.get(mDataList.size() - 1).count;
        // 998: "first visit" footer view type
        if (viewType != 998) {
            MonthGroup item = new MonthGroup();
            item.count = 998;
            item.year = filterType;
            String format = "%s 你第一次来到了这里";
            // Places the formatted account creation date of the signed-in user in front of the
            // fixed Chinese text.
            item.label = String.format(Locale.CHINA,
                    format, TimeFormatter.formatDate(userDetail.createTime));
            mDataList.add(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when opening the detail screen from getViewHolder.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            String momentId = data.getStringExtra("momentId");
            // The labelled break leaves both loops after the first match; iterating on after the
            // removes would throw ConcurrentModificationException.
            outer:
            for (MonthGroup item : mDataList) {
                // Header and footer items have no month, so they are skipped.
                if (item.month == null) {
                    continue;
                }
                for (Moment moment : item.month.moments) {
                    if (moment.id.equals(momentId)) {
                        item.month.moments.remove(moment);
                        // Looked up before the group itself can be removed, so the index still
                        // refers to this group.
                        int oldIndex = mDataList.indexOf(item);
                        if (CollectionUtils.isEmpty(item.month.moments)) {
                            mDataList.remove(item);
                            // mDataList indices are shifted by the adapter's header count to get
                            // adapter positions.
                            itemAdapter.notifyItemRemoved(oldIndex + itemAdapter.getHeaderCount());
                        } else {
                            itemAdapter.notifyItemChanged(oldIndex + itemAdapter.getHeaderCount());
                        }
                        break outer;
                    }
                }
            }
            // Published whenever the result is OK, even when no matching moment was found in this
            // list.
            tabViewModel.subtitleData.setValue(momentId);
        }
    }
}
