/*
 * Shows a horizontal category banner above a ViewPager that has one feed page per category.
 * onViewCreated wires the banner and starts requestCategoryList; on success the categories are
 * refilled, the banner is refreshed and initViewPager is posted. Banner taps and page swipes both
 * go through scrollToCategory, which moves the checked flag, switches the pager page and scrolls
 * the banner, skipping any index that is already current.
 */
package com.velmerex.explore.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.api.ConfigApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.CategoryItem;
import com.velmerex.explore.R;
import com.velmerex.explore.holder.CategoryViewHolder;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.service.viewmodel.TabViewModel;
import com.velmerex.uiview.base.BaseFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SquareFragment extends BaseFragment {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_square;
    }

    private static final int PAGE_SIZE = 20;
    private RecyclerView rcvBanner;
    private ViewPager viewPager;
    private RecyclerViewAdapter<CategoryItem> categoryBannerAdapter;
    public static final String TAG = "SquareFragment";
    private static final int REQ_DETAIL = 100;

    @Inject
    ServiceManager serviceManager;
    @Inject
    MomentRepository momentRepo;
    @Inject
    SharePreference sharePreference;

    private TabViewModel tabViewModel;

    /**
     * The banner adapter is built with this list and the pager counts it, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<CategoryItem> categories;
    /**
     * One slot per category, holding null until the pager first asks for that page.
     */
    private List<WaterFeedFragment> fragments;

    {
        categories = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rcvBanner = view.findViewById(R.id.rcv_category);
        categoryBannerAdapter = new RecyclerViewAdapter<CategoryItem>(getContext(), categories, rcvBanner) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new CategoryViewHolder(parent);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rcvBanner.setLayoutManager(layoutManager);
        rcvBanner.setAdapter(categoryBannerAdapter);
        categoryBannerAdapter.setOnItemClickListener((itemView, adapterPosition) -> {
            scrollToCategory(adapterPosition);
        });

        viewPager = view.findViewById(R.id.view_pager);

        // The request is asynchronous, so startLoading below runs before its result arrives on the
        // main thread.
        requestCategoryList();
        startLoading();

        tabViewModel = ViewModelProviders.of(getActivity()).get(TabViewModel.class);
        tabViewModel.currentTab.observe(this, (Integer i) -> {
            if (i == 2) {
                if (categories.size() > 0) {
                }
            }
        });
    }

    private void initViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Creates a page's WaterFeedFragment on first request, with the category name as
                // channelName, and caches it in its slot so later calls return the same instance.
                if (fragments.get(position) == null) {
                    fragments.set(position, (WaterFeedFragment) Router.build("WaterFeedFragment")
                            .with("channelName", categories.get(position).name).getFragment(SquareFragment.this));
                }
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return categories.size();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i(TAG, "onPageScrolled: " + position + " " + positionOffset + " " + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                scrollToCategory(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i(TAG, "onPageScrollStateChanged: " + state);
            }
        });

        // Selects the first category once the pager is set up; while nothing has been selected,
        // curIndex is -1 and this call passes the guard.
        scrollToCategory(0);
    }

    /**
     * Index of the selected category, or -1 before any selection.
     */
    private int curIndex = -1;

    private void scrollToCategory(int index) {
        // Ignores out-of-range indexes and the one already selected; e.g. with 5 categories, calls
        // with -1, 5 or the current index do nothing.
        if (index >= 0 && index < categories.size() && index != curIndex) {
            if (curIndex != -1) {
                categories.get(curIndex).checked = false;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) rcvBanner.getLayoutManager();
            categories.get(index).checked = true;
            // Redraws the whole banner because two items change: the old one is unchecked and the
            // new one is checked.
            categoryBannerAdapter.notifyDataSetChanged();

            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();

            viewPager.setCurrentItem(index);

            curIndex = index;
            View view;
            // getChildAt counts only laid-out children, so an adapter position becomes a child
            // index by subtracting the first visible position; e.g. position 5 with first visible
            // 3 is child 2.
            view = rcvBanner.getChildAt(index - firstPosition);
            if (view == null)
                return;

            int left = view.getLeft();
            view = rcvBanner.getChildAt(lastPosition - index);
            if (view == null) {
                return;
            }
            int right = view.getLeft();
            // Scrolls the banner by half the difference of the two left edges. The pager page was
            // switched above, so it changes even when this scroll is skipped.
            rcvBanner.smoothScrollBy((left - right) / 2, 0);

        }
    }

    private void requestCategoryList() {
        serviceManager.provideApi(ConfigApi.class).categories()
                .compose(RxResultHandler.handleResult2())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<List<CategoryItem>>() {
                    @Override
                    protected void onSucceed(List<CategoryItem> categoryItems) {
                        categories.clear();
                        categories.addAll(categoryItems);
                        // A fresh list of null slots, one per category, drops the references
                        // cached for the previous categories.
                        fragments = new ArrayList<>(categoryItems.size());
                        for (CategoryItem item : categories) {
                            fragments.add(null);
                        }
                        loadResult(true);
                        rcvBanner.getAdapter().notifyDataSetChanged();
                        // Posted rather than called directly, so the pager is set up on a later
                        // pass of the main thread's message queue, after the banner refresh above.
                        rcvBanner.postDelayed(() -> initViewPager(), 0);
                    }

                    @Override
                    protected void onFailed(String errMsg) {
                        super.onFailed(errMsg);
                    }
                });
    }


}
