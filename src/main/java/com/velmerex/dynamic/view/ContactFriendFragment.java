/*
 * Lists users found through the phone's contacts, sorted into sections by nickname, each with a
 * follow or unfollow button. onViewCreated checks the contacts permission and requests it when
 * missing, and either answer sets permissionChecked and reloads. createDataSource returns an empty
 * list until the permission is held or the request has been answered; otherwise it uploads the
 * contacts and then fetches the matching users. Follow changes made from a row button or reported
 * back from a friend's home page update that row's followState and redraw it.
 */
package com.velmerex.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.permission.PermissionManager;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.RecommendApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.RecommendUser;
import com.velmerex.data.model.UserDetail;
import com.velmerex.dynamic.R;
import com.velmerex.dynamic.adapter.LetterOrRecommendHolder;
import com.velmerex.dynamic.widget.TagInfoView;
import com.velmerex.service.contact.ContactManager;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.base.index.Section;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class ContactFriendFragment extends BaseListFragment<RecommendUser> {
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDetail userDetail;
    @Inject
    FollowRepository followRepository;
    @Inject
    ContactManager contactRepository;

    /**
     * permissionGranted stops onResume from reloading more than once, and permissionChecked lets
     * createDataSource leave its empty branch after the permission request has been answered.
     */
    private boolean permissionGranted, permissionChecked;
    private TagInfoView tagView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setOnItemClickListener((v, position) -> {
            Section<RecommendUser> item = items.get(position);
            // Only sections whose getPosition() is 1 open a home page; request code 100 is matched
            // again in onActivityResult.
            if (item.getPosition() == 1) {
                RouteProxy.openFriendHomeForResult(this, item.getData().userId, 100);
            }
        });
        // startLoading below runs whatever the permission state; without the permission and before
        // an answer, the first load gets an empty list.
        permissionGranted = PermissionManager.getInstance().hasPermissions(getContext(), PermissionEnum.PERMISSION_READ_CONTACTS);
        if (!permissionGranted) {
            PermissionManager.getInstance().setListener(new PermissionManager.OnPermissionRequestListener() {
                @Override
                public void onPermissionRequestSucceed(PermissionEnum permissionEnum) {
                    permissionGranted = true;
                    permissionChecked = true;
                    loadData();
                }

                @Override
                public void onPermissionRequestFailed(PermissionEnum permissionEnum, String s, boolean b) {
                    // A denial also sets permissionChecked, so on this reload createDataSource
                    // takes the upload branch even though the permission is missing.
                    permissionChecked = true;
                    loadData();
                }
            });
            PermissionManager.getInstance().requestPermissions(getActivity(), PermissionEnum.PERMISSION_READ_CONTACTS);
        }
        emptyLayout.setDefaultEmptyMsg("暂无通讯录好友");
        // Type 0 is the plain empty view; loadResult switches it to a permission prompt when the
        // permission is still missing.
        emptyLayout.setExceptionType(0);
        startLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a permission granted while the fragment was paused, for example in the system
        // settings; the permissionGranted check keeps this to one reload.
        if (PermissionManager.getInstance().hasPermissions(getContext(), PermissionEnum.PERMISSION_READ_CONTACTS)
                && !permissionGranted) {
            permissionGranted = true;
            permissionChecked = true;
            loadData();
        }
    }

    @Override
    protected boolean isPullEnabled() {
        return true;
    }

    @Override
    protected BaseViewHolder<Section<RecommendUser>> createViewHolder(ViewGroup v, int viewType) {
        return new LetterOrRecommendHolder(v, viewType, view -> {
            Section<RecommendUser> recommend = (Section<RecommendUser>) view.getTag();
            // State 1 rows follow and state 3 rows unfollow; any other state, such as 2, ignores
            // the click.
            switch (recommend.getData().followState) {
                case 1:
                    followUser(recommend);
                    break;
                case 3:
                    unfollowUser(recommend);
                    break;
            }
        });
    }

    @Override
    protected Observable<List<Section<RecommendUser>>> createDataSource() {
        // An empty list is returned only when the permission is missing and the request has not
        // been answered yet; in every other case contacts are uploaded before the list is fetched.
        return !permissionChecked && !PermissionManager.getInstance().hasPermissions(getContext(),
                PermissionEnum.PERMISSION_READ_CONTACTS) ? Observable.just(new ArrayList<>())
                : contactRepository.uploadContacts().flatMap(v ->
                serviceManager.provideApi(RecommendApi.class)
                        .getRecommendListFromPhoneBook()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .compose(RxResultHandler.handleResult2())
                        .map(recommendList -> {
                            List<Section<RecommendUser>> sectionList = new ArrayList<>();
                            // A null or empty server list gives an empty section list, which
                            // loadResult shows as the empty view instead of an error.
                            if (!CollectionUtils.isEmpty(recommendList)) {
                                for (RecommendUser recommendUser : recommendList) {
                                    Section<RecommendUser> section = new Section<>();
                                    section.setData(recommendUser);
                                    // The nickname is the sort key, so the sections and the side
                                    // index are ordered by nickname.
                                    section.setSortKey(recommendUser.nickname);
                                    sectionList.add(section);
                                }
                            }
                            return sectionList;
                        }));
    }

    @Override
    protected boolean hasSearchHeader() {
        return false;
    }

    @Override
    protected void initSearchHeader() {
        super.initSearchHeader();
        tagView = new TagInfoView(getContext());
        tagView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp_750_25), 0, 0);
        // The tag view shows the current user's tagId from the injected UserDetail.
        tagView.setTagId(userDetail.tagId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The friend's home page returns the userId and a follow type; types 2 and 3 are copied as
        // they are and 4 maps to state 1.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            long userId = data.getLongExtra("userId", 0);
            int followType = data.getIntExtra("type", 0);
            for (Section<RecommendUser> section : items) {
                RecommendUser user = section.getData();
                // Only the first section with a matching userId is changed and redrawn; other
                // follow types leave its state as it was but still redraw the row.
                if (user.userId != userId) continue;
                switch (followType) {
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
                adapter.notifyItemChanged(items.indexOf(section) + adapter.getHeaderCount());
                break;
            }
            // The host activity's result is set to RESULT_OK even when no listed user matched.
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    private void unfollowUser(Section<RecommendUser> section) {
        followRepository.unfollow(section.getData().userId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Void>() {
            @Override
            protected void onSucceed(Void o) {
                super.onSucceed(o);
                // After unfollowing, the state goes back to 1, so the next click on that row
                // follows again.
                section.getData().followState = 1;
                adapter.notifyItemChanged(items.indexOf(section) + adapter.getHeaderCount());
            }

            @Override
            protected void onFailed(String errMsg) {
                super.onFailed(errMsg);
                ContactFriendFragment.this.toast(errMsg);
            }
        });
    }

    private void followUser(Section<RecommendUser> section) {
        followRepository.follow(section.getData().userId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Boolean>() {
            @Override
            protected void onSucceed(Boolean isFollowed) {
                super.onSucceed(isFollowed);
                // A true result gives state 3; false or null gives state 2, which the button click
                // handler does nothing for.
                section.getData().followState = isFollowed == null || !isFollowed ? 2 : 3;
                adapter.notifyItemChanged(items.indexOf(section) + adapter.getHeaderCount());
            }

            @Override
            protected void onFailed(String errMsg) {
                super.onFailed(errMsg);
                ContactFriendFragment.this.toast(errMsg);
            }
        });
    }

    @Override
    public void loadResult(boolean isSucceed) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Reports success when the request succeeded or earlier rows are still shown, so a failed
        // refresh over existing data does not show the error view.
        applyLoadResult(isSucceed || !CollectionUtils.isEmpty(items));

        if (!CollectionUtils.isEmpty(items)) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        } else if (isSucceed) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
            // With the permission held the plain empty message is shown; otherwise the empty view
            // is given the denied permission to prompt for.
            if (PermissionManager.getInstance().hasPermissions(getContext(), PermissionEnum.PERMISSION_READ_CONTACTS)) {
                emptyLayout.setExceptionType(0);
            } else {
                emptyLayout.setPermission(PermissionManager.getInstance().getDeniedPermission(getContext(),
                        PermissionEnum.PERMISSION_READ_CONTACTS));
            }
        }
    }
}
