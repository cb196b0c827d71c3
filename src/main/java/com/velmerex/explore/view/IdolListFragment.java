/*
 * Shows one paged list of users: type 0 is followed users, type 1 is fans and type 2 is mutual
 * follows. For types 0 and 1, a positive userId selects another user's list instead of the
 * signed-in user's. requestData, which onViewCreated also calls once, picks either the single
 * mutual request or the paged idol/fan request. On a refresh, each request posts a three-slot
 * count list to the activity-scoped IdolCountViewModel, filling only its own slot so the host
 * activity updates that count alone. Row buttons follow or unfollow through FollowRepository and
 * redraw the row in place.
 */
package com.velmerex.explore.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.api.FollowApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.User;
import com.velmerex.data.model.UserDetail;
import com.velmerex.explore.R;
import com.velmerex.explore.holder.LikeUserHolder;
import com.velmerex.explore.viewmodel.IdolCountViewModel;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

@Route("IdolListFragment")
public class IdolListFragment extends BaseRefreshListFragment<User> {

    @Inject
    UserDetail userDetail;

    @Inject
    ServiceManager serviceManager;

    @Inject
    FollowRepository followRepo;

    @InjectParam
    int type;

    @InjectParam
    long userId;

    private IdolCountViewModel idolCountViewModel;
    /**
     * Paging token returned with the first page of a refresh and sent back with later pages of
     * another user's list. It stays null until the first refresh succeeds.
     */
    private String ts;

    private int totalIdols;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills type and userId from the arguments before onViewCreated uses type to pick the
        // request and the empty message.
        Router.injectParams(this);

        // Taken from the activity's ViewModel store, not this fragment's, so every page posts into
        // the one instance that IdolListActivity observes.
        idolCountViewModel = ViewModelProviders.of(getActivity()).get(IdolCountViewModel.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startLoading();
        // Initial load: a refresh of 20 users starting at offset 0.
        requestData(true, 20, 0);

        itemAdapter.setOnItemClickListener((v, position) -> RouteProxy.openFriendHome(getContext(), mDataList.get(position).id, 0));

        String[] emptyMsg = new String[]{"暂无关注的人", "暂无粉丝", "暂无互相关注的人"};
        // Indexed by type, so type must be 0, 1 or 2.
        exceptionLayout.setDefaultEmptyMsg(emptyMsg[type]);
    }

    @Override
    public boolean needLoadMore() {
        return true;
    }

    @Override
    public boolean needRefresh() {
        return true;
    }

    @Override
    public List<User> getDataList() {
        return null;
    }

    @Override
    public void initHeaderAndFooter() {
        super.initHeaderAndFooter();
        Space spaceHeader = new Space(getContext());
        // The header takes adapter positions ahead of the rows, which is why the row updates below
        // add getHeaderCount to the data index.
        spaceHeader.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dp_750_24));

        itemAdapter.addHeaderView(spaceHeader, "header_space");
    }

    @Override
    public BaseViewHolder<User> getViewHolder(Context context, ViewGroup root, int viewType) {
        // The action listener receives the clicked view, whose tag must hold that row's User.
        return new LikeUserHolder(root, userDetail, v -> onAction((User) v.getTag()));
    }

    @Override
    public void requestData(boolean isRefresh, final int len, final int offset) {
        if (type == 2) {
            reqMutualList();
        } else {
            reqIdolOrFansList(isRefresh, len, offset);
        }
    }

    private void reqIdolOrFansList(final boolean isRefresh, final int len, final int offset) {
        // A refresh drops the old token, so the first page is fetched without one and the response
        // supplies a new one. Refreshes always request offset 0, whatever offset was passed. The
        // signed-in user's own lists send null in place of the token.
        if (isRefresh) ts = null;
        // type 0 lists idols, otherwise fans; a positive userId queries another user's list
        (type == 0
                ? userId > 0
                        ? serviceManager.provideApi(FollowApi.class).idols(userId, isRefresh ? 0L : offset, len, ts)
                        : serviceManager.provideApi(FollowApi.class).myIdols(isRefresh ? 0L : offset, len, null)
                : userId > 0
                        ? serviceManager.provideApi(FollowApi.class).fans(userId, isRefresh ? 0L : offset, len, ts)
                        : serviceManager.provideApi(FollowApi.class).myFans(isRefresh ? 0L : offset, len, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<PageResult<User>>() {
                    @Override
                    protected void onSucceed(PageResult<User> users) {
                        super.onSucceed(users);
                        // A full page means more may follow. With len 20, a page of 20 users keeps
                        // load-more on, while a page of 13 ends it.
                        finishLoadMore(users.getList().size() >= len);
                        // Only a refresh replaces the list and reports a total; later pages are
                        // simply appended.
                        if (isRefresh) {
                            mDataList.clear();
                            ts = users.getTs();

                            // Only the slot for this type carries the total. For example, fans
                            // with a total of 57 post [null, 57, null], so the activity changes
                            // only the fans count.
                            List<Integer> idolCountList = new ArrayList<>();
                            if (type == 0) {
                                totalIdols = (int) users.getT();
                                idolCountList.add(totalIdols);
                                idolCountList.add(null);
                            } else {
                                idolCountList.add(null);
                                idolCountList.add((int) users.getT());
                            }
                            idolCountList.add(null);
                            idolCountViewModel.idolCounts.setValue(idolCountList);
                        }

                        mDataList.addAll(users.getList());
                        itemAdapter.notifyDataSetChanged();

                        loadResult(true);
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        // A failed page is reported as a failed load, and load-more is switched
                        // off.
                        loadResult(false);
                        finishLoadMore(false);
                    }
                });
    }

    /**
     * Mutual follows come from one unpaged call that ignores len and offset. Load-more is switched
     * off, and the list is replaced on every success.
     */
    private void reqMutualList() {
        serviceManager.provideApi(FollowApi.class).mutualFollowList(null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<List<User>>() {
                    @Override
                    protected void onSucceed(List<User> users) {
                        super.onSucceed(users);
                        finishLoadMore(false);

                        mDataList.clear();
                        mDataList.addAll(users);
                        itemAdapter.notifyDataSetChanged();

                        List<Integer> idolCountList = new ArrayList<>();
                        idolCountList.add(null);
                        idolCountList.add(null);
                        // The list length serves as the mutual total; for example, 8 users post
                        // [null, null, 8].
                        idolCountList.add(users.size());
                        idolCountViewModel.idolCounts.setValue(idolCountList);

                        loadResult(true);
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        loadResult(false);
                        finishLoadMore(false);
                    }
                });
    }

    /**
     * Only follow states 1 and 3 trigger a request; any other state makes the tap do nothing.
     * State 1 calls follow and becomes 3 when the result is true, or 2 when it is false. State 3
     * calls unfollow and returns to 1.
     */
    private void onAction(final User user) {
        if (user.followState.intValue() == 1) {
            followRepo.follow(user.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Boolean>() {
                        @Override
                        protected void onSucceed(Boolean result) {
                            super.onSucceed(result);
                            user.followState = result ? 3 : 2;
                            // Converts the data index to an adapter position by skipping the
                            // header rows. With one header, the user at index 4 is item 5.
                            itemAdapter.notifyItemChanged(mDataList.indexOf(user) + itemAdapter.getHeaderCount());
                        }

                        @Override
                        protected void onFailed(String errorMsg) {
                            super.onFailed(errorMsg);
                            toast(errorMsg);
                        }
                    });
        } else if (user.followState.intValue() == 3) {
            followRepo.unfollow(user.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Void>() {
                        @Override
                        protected void onSucceed(Void result) {
                            super.onSucceed(result);
                            user.followState = 1;
                            itemAdapter.notifyItemChanged(mDataList.indexOf(user) + itemAdapter.getHeaderCount());
                        }

                        @Override
                        protected void onFailed(String errorMsg) {
                            super.onFailed(errorMsg);
                            toast(errorMsg);
                        }
                    });
        }
    }
}
