/*
 * Shows a refreshable list of recommended users fetched from RecommendApi and lets the user
 * follow, unfollow or ignore each one. requestData loads results into the base class's mDataList
 * and reports the outcome to the adapter and to loadResult. Tapping a row opens that friend's home
 * page for a result, and onActivityResult writes the returned follow state back into the matching
 * row. Each follow action changes the RecommendUser's followState in place and refreshes only that
 * row. Adapter positions are offset by the header count because mDataList indexes exclude headers.
 */
package com.velmerex.dynamic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.api.RecommendApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.RecommendUser;
import com.velmerex.data.model.UserDetail;
import com.velmerex.dynamic.R;
import com.velmerex.dynamic.adapter.RecommendUserHolder;
import com.velmerex.dynamic.widget.TagInfoView;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendFriendFragment extends BaseRefreshListFragment<RecommendUser> {

    @Inject
    ServiceManager serviceManager;

    @Inject
    UserDetail userDetail;

    @Inject
    FollowRepository followRepository;

    /**
     * Created in initHeaderAndFooter and given the current user's tag ID.
     */
    private TagInfoView tagView;

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requestData passes neither limit nor offset to the API, so every call fetches the whole
        // recommendation list.
        requestData(true, 20, 0);

        // Request code 100 is checked again in onActivityResult
        itemAdapter.setOnItemClickListener((v, position) -> RouteProxy.openFriendHomeForResult(this,
                mDataList.get(position).userId, 100));
        exceptionLayout.setDefaultEmptyMsg("\u6682\u65e0\u63a8\u8350");
    }

    @Override
    public List<RecommendUser> getDataList() {
        return null;
    }

    @Override
    public void initHeaderAndFooter() {
        super.initHeaderAndFooter();

        tagView = new TagInfoView(getContext());
        tagView.setPadding(0,
                getResources().getDimensionPixelOffset(R.dimen.dp_750_25), 0,
                getResources().getDimensionPixelOffset(R.dimen.dp_750_30));

        tagView.setTagId(userDetail.tagId);
    }

    @Override
    public boolean needRefresh() {
        return true;
    }

    @Override
    public BaseViewHolder<RecommendUser> getViewHolder(Context context, ViewGroup viewGroup, int type) {
        // The handler reads the RecommendUser from the clicked view's tag, so the holder must tag
        // each clickable view with its row's user. On the action button, followState picks the
        // call: 1 follows, 3 unfollows, and 2 or any other value does nothing.
        return new RecommendUserHolder(viewGroup, v -> {
            RecommendUser user = (RecommendUser) v.getTag();
            if (v.getId() == R.id.tv_action) {
                switch (user.followState) {
                    case 1:
                        followUser(user);
                        break;
                    case 3:
                        unfollowUser(user);
                        break;
                    case 2:
                        break;
                    default:
                }
            } else if (v.getId() == R.id.iv_ignore) {
                ignoreUser(user);
            }
        });
    }

    @Override
    public void requestData(final boolean refresh, int limit, int offset) {
        // The request runs on the io scheduler and is unwrapped by handleResult2. Results arrive
        // on the main thread, so mDataList and the adapter are only touched there.
        serviceManager.provideApi(RecommendApi.class)
                .getRecommendList()
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.<RecommendUser>handleResult2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<List<RecommendUser>>() {
                    @Override
                    protected void onSucceed(List<RecommendUser> list) {
                        super.onSucceed(list);
                        // A refresh replaces the list; any other call appends the new results
                        // after the existing rows.
                        if (refresh) {
                            mDataList.clear();
                        }
                        mDataList.addAll(list);

                        itemAdapter.notifyDataSetChanged();
                        loadResult(true);

                    }

                    @Override
                    protected void onFailed(String err) {
                        super.onFailed(err);
                        loadResult(false);
                    }
                });
    }

    private void ignoreUser(RecommendUser user) {

        followRepository.ignoreRecommendation(user.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        // The row is looked up again when the call completes, and nothing is
                        // removed if it is gone (index -1). With one header, the user at list
                        // index 2 is removed at adapter position 3.
                        int index = mDataList.indexOf(user);
                        if (index >= 0) {
                            mDataList.remove(index);
                            itemAdapter.notifyItemRemoved(index + itemAdapter.getHeaderCount());
                        }
                    }

                    @Override
                    protected void onFailed(String errMsg) {
                        super.onFailed(errMsg);
                        toast(errMsg);
                    }
                });

    }

    private void unfollowUser(RecommendUser user) {

        followRepository.unfollow(user.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {

                    @Override
                    protected void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        // After an unfollow the row returns to state 1, so the next click on the
                        // action button follows again.
                        user.followState = 1;
                        itemAdapter.notifyItemChanged(mDataList.indexOf(user) +
                                itemAdapter.getHeaderCount());
                    }

                    @Override
                    protected void onFailed(String errMsg) {
                        super.onFailed(errMsg);
                        toast(errMsg);
                    }
                });
    }

    private void followUser(RecommendUser user) {

        followRepository.follow(user.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Boolean>() {

                    @Override
                    protected void onSucceed(Boolean followed) {

                        super.onSucceed(followed);
                        // A true result marks the user 3, the state the unfollow branch handles;
                        // false or null marks 2, whose click does nothing.
                        user.followState = (followed != null && followed) ? 3 : 2;
                        int index = mDataList.indexOf(user);
                        if (index >= 0) {
                            itemAdapter.notifyItemChanged(index + itemAdapter.getHeaderCount());
                        }

                    }

                    @Override
                    protected void onFailed(String errMsg) {
                        super.onFailed(errMsg);
                        toast(errMsg);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras default to 0. userId 0 matches no row unless some user has id 0, and
            // type 0 leaves the state unchanged while the matched row is still refreshed.
            long userId = data.getLongExtra("userId", 0);
            int areFriends = data.getIntExtra("type", 0);

            // Apply the follow state reported back for the matching user
            for (RecommendUser user : mDataList) {
                if (user.userId == userId) {
                    // The returned type maps 2 to 2, 3 to 3 and 4 to 1; any other value keeps the
                    // current state.
                    switch (areFriends) {
                        case 2:
                            user.followState = 2;
                            break;
                        case 3:
                            user.followState = 3;
                            break;
                        case 4:
                            user.followState = 1;
                            break;
                    }

                    itemAdapter.notifyItemChanged(mDataList.indexOf(user) +
                            itemAdapter.getHeaderCount());
                    break;
                }
            }

            // The host activity's result is set to RESULT_OK whenever a valid result arrives, even
            // if no row matched the userId.
            getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
