/*
 * Lists the users who liked a moment, paged from MomentApi.likeUsers by momentId. The list is kept
 * in step with a CommentViewModel shared with the host activity. Route parameters are injected in
 * onCreate, so momentId is set before onViewCreated starts the first load. userData puts a user at
 * the top when that user is not already listed, and followedUser removes the matching user.
 * Tapping a row opens that user's home page, and the holder's action button, routed to onClick,
 * follows a user whose followState is 1.
 */
package com.velmerex.explore.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.api.MomentApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.User;
import com.velmerex.data.model.UserDetail;
import com.velmerex.explore.R;
import com.velmerex.explore.holder.LikeUserHolder;
import com.velmerex.explore.viewmodel.CommentViewModel;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;

import javax.inject.Inject;

@Route("LikeUserList")
public class LikeUserListFragment extends BaseRefreshListFragment<User> implements View.OnClickListener {

    @InjectParam
    String momentId;

    @Inject
    ServiceManager serviceManager;

    @Inject
    UserDetail userDetail;
    @Inject
    FollowRepository followRepo;
    CommentViewModel commentViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onViewCreated, which calls onRefresh and so requests data with
        // momentId.
        Router.injectParams(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startLoading();
        onRefresh();

        // The view model is scoped to the activity, so this fragment shares its instance with
        // anything else that fetches it from the same activity.
        commentViewModel = ViewModelProviders.of(getActivity()).get(CommentViewModel.class);
        commentViewModel.userData.observe(this, user -> {
            // Users are matched by id, with two null ids counted as equal, so a user who is
            // already listed is not added twice.
            boolean find = false;
            for (User u : mDataList) {
                if (u.id == null ? user.id == null : u.id.equals(user.id)) {
                    find = true;
                    break;
                }
            }
            if (!find) {  //如果没有则添加
                mDataList.add(0, user);
                itemAdapter.notifyDataSetChanged();    //上方更新用户
                // loadResult(true) is called again when the list has just gone from empty to one
                // entry, and likewise below when it becomes empty.
                if(mDataList.size()==1){
                    loadResult(true);
                }
            }
        });

        commentViewModel.followedUser.observe(this, user -> {
            for (int i = 0; i < mDataList.size(); i++) {
                User u = mDataList.get(i);
                // Only the first user with a matching id is removed, then the loop stops.
                if (u.id == null ? user.id == null : u.id.equals(user.id)) {
                    mDataList.remove(i);
                    itemAdapter.notifyDataSetChanged();
                    if(mDataList.size()==0){
                        loadResult(true);
                    }
                    break;
                }
            }
        });


        // The position indexes mDataList directly, and request code 0 is passed to the home page.
        itemAdapter.setOnItemClickListener((itemView, position) -> RouteProxy.openFriendHomeForResult(LikeUserListFragment.this, mDataList.get(position).id, 0));
        exceptionLayout.setDefaultEmptyMsg("还没有人点过赞哦");
    }

    @Override
    public boolean needRefresh() {
        return false;
    }

    @Override
    public boolean needLoadMore() {
        return true;
    }

    @Override
    public List<User> getDataList() {
        // Returns null; the rows live in mDataList, which requestData fills.
        return null;
    }

    @Override
    public BaseViewHolder<User> getViewHolder(Context context, ViewGroup parent, int viewType) {
        // Each holder gets the injected userDetail and this fragment as its listener, which is how
        // tv_action taps reach onClick.
        return new LikeUserHolder(parent, userDetail, LikeUserListFragment.this);
    }

    @Override
    public void requestData(boolean isRefresh, int pageSize, int nextPageIndex) {
        // The request runs on the io scheduler and is unwrapped by RxResultHandler.handleResult1.
        // Its result is delivered on the main thread, where the list and adapter are touched.
        serviceManager.provideApi(MomentApi.class).likeUsers(momentId, pageSize, nextPageIndex)
                .subscribeOn(rx.schedulers.Schedulers.io()).compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<PageResult<User>>() {
            @Override
            protected void onSucceed(PageResult<User> data) {
                // A refresh clears the old rows before appending the page; a load-more only
                // appends.
                if (isRefresh) {
                    mDataList.clear();
                }
                // finishLoadMore gets true only when the page holds exactly pageSize users; with
                // pageSize 20, a page of 20 gives true and a page of 7 gives false.
                finishLoadMore(data.getList().size() == pageSize);
                mDataList.addAll(data.getList());
                loadResult(true);
                itemAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailed(String msg) {
                // On failure the message is toasted and loadResult(false) is called, leaving
                // mDataList unchanged.
                super.onFailed(msg);
                toast(msg);
                loadResult(false);
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Only the tv_action view is handled, and its tag carries the User of that row.
        if (v.getId() == R.id.tv_action) {
            User user = (User) v.getTag();
            // Only followState 1 starts a follow request; any other state ignores the tap.
            if (user.followState == 1) {
                followRepo.follow(user.id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Boolean>() {
                    @Override
                    protected void onSucceed(Boolean success) {
                        // The state becomes 3 on success and 2 when the call returns false. The
                        // row is then redrawn at its list index plus the header count, so index 2
                        // with one header redraws adapter position 3.
                        user.followState = success ? 3 : 2;
                        itemAdapter.notifyItemChanged(mDataList.indexOf(user) + itemAdapter.getHeaderCount());
                    }

                    @Override
                    protected void onFailed(String msg) {
                        // A failed request leaves followState at 1.
                        toast(msg);
                    }
                });
            }
        }
    }
}
