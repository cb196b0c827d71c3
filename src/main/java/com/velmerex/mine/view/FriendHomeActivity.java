/*
 * Shows another user's profile page. onCreate binds the views, sizes the toolbar and header for
 * the status bar, and then calls loadUserInfo, which fetches a Friend by friendId. On success it
 * fills the header, background, title bar and a one-page pager. Friend is null until that fetch
 * succeeds, and every header and menu action reads it. Follow, unfollow, block, unblock and
 * remove-fan calls update friend's fields locally and refresh headView, and most of them record a
 * typed result intent for the caller. A collapsing app bar cross-fades the compact header against
 * the title frame.
 */
package com.velmerex.mine.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.business.actionSheet.ActionSheetDialog;
import com.dranedex.business.actionSheet.ActionSheetItem;
import com.dranedex.fw.window.DimenUtils;
import com.velmerex.data.api.BlackApi;
import com.velmerex.data.api.ComplaintApi;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.KeyboardUtils;
import com.velmerex.data.model.Friend;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.R;
import com.velmerex.mine.viewmodel.ScrollViewModel;
import com.velmerex.mine.widget.HeadEventListener;
import com.velmerex.mine.widget.HeadHeadView;
import com.velmerex.mine.widget.MineHeadView;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.ComplaintUtils;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.TitleBar;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.imageView.TagNetworkImageView;
import com.velmerex.uiview.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

@Route("FriendHome")
public class FriendHomeActivity extends BaseActivity {
    /**
     * Filled by Router.injectParams from the "userId" extra. It stays 0 when that extra is
     * missing, because the injector uses the field's current value as the default.
     */
    @InjectParam
    long friendId;
    @Inject
    UserDetail userDetail;
    @Inject
    ServiceManager serviceManager;
    @Inject
    FollowRepository followRepository;
    private ScrollViewModel scrollViewModel;
    private MineHeadView headView;
    private TagNetworkImageView bgImageView;
    private HeadHeadView compactHeadView;
    private TitleBar titleBar;
    private View selfTitleBar;
    private View titleFrame;
    private View coverShadow;
    private AppBarLayout appBar;
    private NoScrollViewPager viewPager;
    /**
     * Set only in loadUserInfo's success callback and read by every action handler.
     */
    private Friend friend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_friend_home);
        setTitleBarVisibility(false);
        setStatusBarVisibility(false);
        // Must run before friendId is compared below, or the comparison would use 0.
        Router.injectParams(this);
        headView = findViewById(R.id.head_view);
        headView.setSelf(false);
        // userDetail.id is an object (equals is called on it), so this comparison unboxes it and
        // throws if it is null.
        if (friendId == userDetail.id) {
            headView.setChatViewVisibly(View.GONE);
        } else {
            headView.setChatViewVisibly(View.VISIBLE);
        }
        compactHeadView = findViewById(R.id.head_head_view);
        compactHeadView.setSelf(false);
        // When viewing your own profile, the compact header hides its more button.
        if (userDetail.id.equals(friendId)) {
            compactHeadView.hideMoreButton();
        }
        bgImageView = findViewById(R.id.iv_bg);
        selfTitleBar = findViewById(R.id.self_title_bar);
        // Wraps the custom title bar view. Its title, right icon and back action are set only
        // after the user info loads.
        titleBar = new TitleBar((ViewGroup) selfTitleBar);
        viewPager = findViewById(R.id.view_pager);
        coverShadow = findViewById(R.id.iv_cover_shadow);
        // The request is asynchronous and its result is delivered on the main thread. The success
        // callback therefore runs after onCreate has finished, by which time scrollViewModel and
        // the listeners exist.
        loadUserInfo();
        initHeadListeners();
        scrollViewModel = ViewModelProviders.of(this).get(ScrollViewModel.class);
        // Must run before initAppBar, because the offset listener uses titleFrame, which is
        // assigned here.
        initToolbar();
        initAppBar();
        //调节bgImageView 位置
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bgImageView.getLayoutParams();
        // Negative top and bottom margins let the background image extend past its layout slot by
        // these two dimensions.
        params.topMargin = -getResources().getDimensionPixelOffset(R.dimen.dp_750_160);
        params.bottomMargin = -getResources().getDimensionPixelOffset(R.dimen.dp_750_110);
        bgImageView.setLayoutParams(params);
    }

    private void initAppBar() {
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and more negative values as it
                // collapses, so the absolute value gives the collapsed distance.
                int offset = Math.abs(verticalOffset);
                if (offset > appBarLayout.getTotalScrollRange() / 2) {
                    // Maps the second half of the scroll range onto an alpha from 0 to 1. For
                    // example, with a range of 200 and an offset of 150, (300 − 200) / 200 = 0.5.
                    // At offset 200 the alpha is 1 and the compact header is hidden.
                    float alpha = (offset * 2f - appBarLayout.getTotalScrollRange()) / appBarLayout.getTotalScrollRange();
                    titleFrame.setAlpha(alpha);
                    compactHeadView.setAlpha(1 - alpha);
                    titleFrame.setVisibility(View.VISIBLE);
                    if (offset >= appBarLayout.getTotalScrollRange()) {
                        compactHeadView.setVisibility(View.GONE);
                    }
                } else {
                    // In the first half of the range, including exactly half, the title frame is
                    // hidden and the compact header is fully shown.
                    titleFrame.setVisibility(View.GONE);
                    compactHeadView.setVisibility(View.VISIBLE);
                }
                // Paging is blocked only while the bar is partly collapsed. It is allowed at
                // offset 0 and at the full range.
                viewPager.setNoScroll(offset > 0 && offset < appBarLayout.getTotalScrollRange());
            }
        });
    }

    private void initToolbar() {
        int h = getResources().getDimensionPixelOffset(R.dimen.dp_750_78);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        // The toolbar height is the base dimension plus the status bar height, because the status
        // bar is hidden and content draws beneath it.
        layoutParams.height = h + DimenUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) headView.getLayoutParams();
        // Pushes the header below the status bar plus a fixed gap.
        marginLayoutParams.topMargin = DimenUtils.getStatusBarHeight(this) + getResources().getDimensionPixelOffset(R.dimen.dp_750_280);
        headView.setLayoutParams(marginLayoutParams);

        titleFrame = findViewById(R.id.fl_title);
        titleFrame.setPadding(0, DimenUtils.getStatusBarHeight(this), 0, 0);

        //防止点击穿透到titleFrame下面
        titleFrame.setOnClickListener(v -> {
        });
    }

    private void initHeadListeners() {
        HeadEventListener o = new HeadEventListener() {
            @Override
            public void gotoFans() {
                // The third argument selects the list: 1 here for fans, and 0 below for follows.
                RouteProxy.openIdolList(mActivity, friend, 1);
            }

            @Override
            public void gotoFollows() {
                RouteProxy.openIdolList(mActivity, friend, 0);
            }

            @Override
            public void showMore() {
                showMoreActions();
            }

            @Override
            public void sendMsg() {
                showComingSoon();
            }


            @Override
            public void action() {
                // The block state wins. A blocked user can only be unblocked from this button,
                // whatever the follow state.
                if (friend.black) {
                    unblockUser();
                    return;
                }
                // Only states 1 and 3 trigger an action. State 2, which followUser sets when the
                // follow call does not return true, and any other value do nothing.
                switch (friend.followState) {
                    case 1:
                        followUser();
                        break;
                    case 3:
                        unfollowUser();
                        break;
                    default:
                }
            }

            @Override
            public void finish() {
                FriendHomeActivity.this.finish();
            }

            @Override
            public void viewProfile() {
                List<String> imageList = new ArrayList<>();
                // Builds a one-item list holding the full URL of the profile image for the image
                // viewer fragment.
                imageList.add(ConfigManager.get().getImageUrl(friend.profileImg));
                DialogFragment newInstance = (DialogFragment) Router.build("ViewImage")
                        .with("type", 3)
                        .with("fileList", imageList)
                        .getFragment(mActivity);
                newInstance.show(getSupportFragmentManager(), "ViewImage");
            }

            @Override
            public void changeBG() {
                // Delegates to the interface's default implementation, as gotoEditInfo does below.
                HeadEventListener.super.changeBG();
            }

            @Override
            public void gotoEditInfo() {
                HeadEventListener.super.gotoEditInfo();
            }
        };
        // The same listener instance serves both the full and the compact header, so both trigger
        // identical actions.
        headView.setOnEventListener(o);
        compactHeadView.setOnEventListener(o);
        coverShadow.setOnClickListener(v -> {
            Log.e("用户是否相等", String.valueOf(friend.id));
            Log.e("用户是否相等", String.valueOf(userDetail.id));
            // The cover menu opens only for other users. friend.id and userDetail.id are compared
            // as objects.
            if (!friend.id.equals(userDetail.id))
                showCoverActions();
        });
    }

    private void showCoverActions() {
        List<ActionSheetItem> actions = new ArrayList<>();
        actions.add(new ActionSheetItem("给TA的封面点赞"));
        new ActionSheetDialog.Builder(mActivity)
                .setCancelText("取消")
                .setItems(actions)
                .setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onPositiveButtonClick() {
                    }

                    @Override
                    public void onActionClick(int index) {
                        // The index is ignored because the sheet has a single item.
                        serviceManager.provideApi(UserApi.class)
                                .likeUserCover(friend.id)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .compose(RxResultHandler.handleResult1())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new LoadingSubscriber<Void>() {
                                    @Override
                                    protected void onSucceed(Void response) {
                                        toastTip("点赞成功");
                                    }

                                    @Override
                                    protected void onFailed(String errorMsg) {
                                        toast("点赞失败");
                                    }
                                });
                    }
                })
                .build()
                .show();
    }

    private void loadUserInfo() {
        // The loading state ends through loadResult, which is true on success and false on
        // failure. On failure, onReload repeats this request.
        startLoading();
        serviceManager.provideApi(UserApi.class)
                .getUserInfo(friendId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Friend>() {
                    @Override
                    protected void onSucceed(Friend friend) {
                        super.onSucceed(friend);
                        loadResult(true);
                        // Assigned before initViewPager, because the pager's fragment is built
                        // with this friend.
                        FriendHomeActivity.this.friend = friend;
                        headView.bindDetail(friend, true);
                        headView.setFansAndFollowHidden(friend);
                        bgImageView.setImageUrl(friend.bgImg);
                        initViewPager();
                        titleBar.setTitle(FriendHomeActivity.this.friend.nickname);
                        // The more icon is added only when the profile belongs to someone else.
                        if (!userDetail.id.equals(friendId)) {
                            titleBar.setRightImage(R.drawable.ic_more_gray);
                            titleBar.setRightImageClickListener(v -> showMoreActions());
                        }
                        titleBar.setBackClickListener(v -> finish());
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        loadResult(false);
                    }
                });
    }

    private void initViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                    default:
                        return (Fragment) Router.build("MomentFragment")
                                .with("friend", friend)
                                .getFragment(mActivity);
                }
            }

            @Override
            public int getCount() {
                // The pager has exactly one page, so getItem always returns the moment fragment.
                return 1;
            }
        });

    }

    @Override
    protected void onReload() {
        super.onReload();
        loadUserInfo();
    }

    private void removeFan() {
        followRepository.removeFans2(friend.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void response) {
                        super.onSucceed(response);
                        // Resets followedState and lowers this user's idol count, then records
                        // result type 5.
                        friend.followedState = 1;
                        friend.idolCount--;
                        headView.setData(friend);
                        finishWithResult(5);
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        toast(errorMsg);
                    }
                });
    }


    private void followUser() {
        followRepository.follow(friend.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Boolean>() {
                    @Override
                    protected void onSucceed(Boolean followed) {
                        super.onSucceed(followed);
                        // A null response is treated like false and falls to the else branch.
                        if (followed != null && followed) {
                            friend.followState = 3;
                            friend.fansCount++;
                            if (friend.privateAccount)
                                scrollViewModel.refreshing.setValue(false);
                            finishWithResult(3);
                        } else {
                            // The follow call succeeded but did not return true, so the state
                            // becomes 2 and result type 2 is recorded.
                            friend.followState = 2;
                            finishWithResult(2);
                        }
                        headView.setData(friend);
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        toast(errorMsg);
                    }
                });
    }

    private void unfollowUser() {
        followRepository.unfollow(friend.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void response) {
                        super.onSucceed(response);
                        friend.followState = 1;
                        friend.fansCount--;
                        headView.setData(friend);
                        if (friend.privateAccount)
                            scrollViewModel.refreshing.setValue(true);
                        // Result type 4 marks an unfollow.
                        finishWithResult(4);
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        toast(errorMsg);
                    }
                });
    }

    private void blockUser() {
        serviceManager.provideApi(BlackApi.class)
                .add(friend.id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void response) {
                        super.onSucceed(response);
                        friend.black = true;
                        // Adjusts the signed-in user's own counts based on the relationship before
                        // the block, and skips a count that is null. Both states are then reset to
                        // 1.
                        if (friend.followedState == 3) {
                            if (userDetail.idolCount != null)
                                userDetail.idolCount--;
                        }
                        if (friend.followState == 3) {
                            if (userDetail.fansCount != null)
                                userDetail.fansCount--;
                        }
                        friend.followState = 1;
                        friend.followedState = 1;
                        if (friend.privateAccount)
                            scrollViewModel.refreshing.setValue(true);
                        headView.setData(friend);
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        toast(errorMsg);
                    }
                });
    }

    private void unblockUser() {
        serviceManager.provideApi(BlackApi.class)
                .remove(friend.id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>(this, true) {
                    @Override
                    protected void onSucceed(Void response) {
                        super.onSucceed(response);
                        friend.black = false;
                        headView.setData(friend);
                        // Result type 0 marks an unblock. Blocking records no result.
                        finishWithResult(0);
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        toast(errorMsg);
                    }
                });
    }

    /**
     * Only sets the result and does not finish the activity, so the last call wins. For example,
     * following and then unfollowing leaves type 4.
     */
    private void finishWithResult(int type) {
        Intent intent = new Intent();
        intent.putExtra("userId", friend.id);
        intent.putExtra("type", type);
        setResult(Activity.RESULT_OK, intent);
    }

    private void reportUser() {
        // The dialog builds the complaint from the friend's tagId. The callback only sends it and
        // reports the outcome in a toast.
        ComplaintUtils.showComplaintDialog(this, friend.tagId, complaint ->
                serviceManager.provideApi(ComplaintApi.class)
                        .complaint(complaint)
                        .compose(RxResultHandler.handleResult1())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadingSubscriber<Void>(mActivity, true) {
                            @Override
                            protected void onSucceed(Void response) {
                                Toast.makeText(mActivity, "感谢举报，我们会尽快核实并处理", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onFailed(String errorMsg) {
                                toast("举报失败");
                            }
                        }));
    }

    private void showMoreActions() {
        List<ActionSheetItem> actions = new ArrayList<>();
        // Index 0 shows the tagID and has no case in the switch, so tapping it does nothing. The
        // pronoun is chosen by whether gender equals 1.
        actions.add(new ActionSheetItem(String.format(Locale.CHINA, "%s的tagID: %s", friend.gender == 1 ? "他" : "她", friend.tagId)));
        actions.add(new ActionSheetItem("复制tagID", R.color.text_link_color));
        // Both conditional items are always added, with empty text when they do not apply, so each
        // index keeps the same meaning in the switch below.
        actions.add(new ActionSheetItem(friend.black ? "" : "拉黑", R.color.text_color_red));
        actions.add(new ActionSheetItem("举报", R.color.text_color_red));
        actions.add(new ActionSheetItem(friend.followedState == 3 ? "移除粉丝" : "", R.color.text_link_color));
        new ActionSheetDialog.Builder(mActivity)
                .setCancelText("取消")
                .setItems(actions)
                .setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onPositiveButtonClick() {
                    }

                    @Override
                    public void onActionClick(int index) {
                        // Indexes follow the order the items were added: 1 copies, 2 blocks, 3
                        // reports and 4 removes the fan.
                        switch (index) {
                            case 1:
                                if (KeyboardUtils.copyToBoard(mActivity, friend.tagId))
                                    toast("复制成功");
                                break;
                            case 2:
                                blockUser();
                                break;
                            case 3:
                                reportUser();
                                break;
                            case 4:
                                removeFan();
                                break;
                            case 5:
                                showComingSoon();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build()
                .show();

    }

    private void showComingSoon() {
        toast("功能开发中，敬请期待！");
    }
}
