/*
 * Shows a paged list of users whose follow requests can be agreed to or ignored. onCreate starts
 * the first refresh, and requestData loads each page, clears the list and updates the total-count
 * header on a refresh. Button clicks in a row go to agreeApplication or ignoreApplication. These
 * change the user's followedState, redraw that row and set RESULT_OK for the screen that opened
 * this one.
 */
package com.velmerex.dynamic.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.velmerex.data.api.FollowApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.User;
import com.velmerex.dynamic.R;
import com.velmerex.dynamic.adapter.ApplyingUserHolder;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.AbstractRefreshListActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.dranedex.uiview.rv.BaseViewHolder;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

@Route("ApplyingList")
public class ApplyingListActivity extends AbstractRefreshListActivity<User> {
    @Inject
    ServiceManager serviceManager;
    @Inject
    FollowRepository followRepository;

    private TextView totalCountView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("加关注请求");
        onRefresh();
        exceptionLayout.setDefaultEmptyMsg("暂无加关注请求");

        // Tapping a row opens the home page of the user at that position in mDataList.
        itemAdapter.setOnItemClickListener((v, position) -> RouteProxy.openFriendHome(mActivity, mDataList.get(position).id, 0));
    }

    @Override
    public boolean needRefresh() {
        return true;
    }

    @Override
    public boolean needLoadMore() {
        return true;
    }

    @Override
    public List<User> getDataList() {
        return null;
    }

    @Override
    public void initHeaderAndFooter() {
        super.initHeaderAndFooter();
        // Header text view for the request total; requestData writes into it on every successful
        // refresh, so it must exist before the first page arrives.
        totalCountView = new TextView(this);
        totalCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_small));
        totalCountView.setTextColor(getResources().getColor(R.color.text_light_888));
        totalCountView.getPaint().setFakeBoldText(true);
        totalCountView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_750_28),
                getResources().getDimensionPixelOffset(R.dimen.dp_750_32), 0,
                getResources().getDimensionPixelOffset(R.dimen.dp_750_8));
        itemAdapter.addHeaderView(totalCountView, "total_count");
    }

    @Override
    public BaseViewHolder<User> getViewHolder(Context context, ViewGroup parent, int viewType) {
        // The clicked button's tag must hold the row's User, because the action is taken on
        // whatever object the tag carries.
        return new ApplyingUserHolder(parent, view -> {
            if (view.getId() == R.id.tv_ignore) {
                ignoreApplication((User) view.getTag());
            } else if (view.getId() == R.id.tv_agree) {
                agreeApplication((User) view.getTag());
            }
        });
    }

    @Override
    public void requestData(boolean refresh, int pageSize, int pageNo) {
        // A refresh always asks for page 0 instead of pageNo; the call runs on the IO scheduler
        // and results are delivered on the main thread.
        serviceManager.provideApi(FollowApi.class).applyingList(refresh ? 0L : pageNo, pageSize)
                .compose(RxResultHandler.handleResult1()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<PageResult<User>>() {
                    @Override
                    protected void onSucceed(PageResult<User> result) {
                        super.onSucceed(result);
                        if (refresh) {
                            mDataList.clear();
                            // The header shows the server's total, not the number of rows loaded
                            // so far.
                            totalCountView.setText(String.format(Locale.CHINA, "共%d个请求", result.getT()));
                        }
                        // More pages are allowed only when this page came back full; e.g. with
                        // pageSize 20, 20 results keep load-more on, while 15 end it.
                        finishLoadMore(result.getList().size() >= pageSize);
                        for (User user : result.getList()) {
                            // Every fetched user starts at followedState 2; the ignore and agree
                            // handlers later set it to 1 and 3, which the holder uses to draw the
                            // row.
                            user.followedState = 2;
                        }
                        mDataList.addAll(result.getList());
                        itemAdapter.notifyDataSetChanged();
                        loadResult(true);
                    }

                    @Override
                    protected void onFailed(String errMsg) {
                        super.onFailed(errMsg);
                        loadResult(false);
                    }
                });
    }

    private void ignoreApplication(User user) {
        followRepository.refuseFollow(user.id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Void>() {
            @Override
            protected void onSucceed(Void o) {
                super.onSucceed(o);
                user.followedState = 1;
                // The adapter position is the list index plus the header count, because the
                // total-count header occupies the first adapter position(s).
                itemAdapter.notifyItemChanged(mDataList.indexOf(user) + itemAdapter.getHeaderCount());
                // RESULT_OK tells the caller that at least one request was handled.
                setResult(Activity.RESULT_OK);
            }

            @Override
            protected void onFailed(String errMsg) {
                super.onFailed(errMsg);
                // On failure the user's state is left as it was and only the error text is shown.
                ApplyingListActivity.this.toast(errMsg);
            }
        });
    }

    private void agreeApplication(User user) {
        followRepository.agreeFollow(user.id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Void>() {
            @Override
            protected void onSucceed(Void o) {
                super.onSucceed(o);
                user.followedState = 3;
                itemAdapter.notifyItemChanged(mDataList.indexOf(user) + itemAdapter.getHeaderCount());
                setResult(Activity.RESULT_OK);
            }

            @Override
            protected void onFailed(String errMsg) {
                super.onFailed(errMsg);
                ApplyingListActivity.this.toast(errMsg);
            }
        });
    }
}
