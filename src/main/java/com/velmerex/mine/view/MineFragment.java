/*
 * Drives the signed-in user's own profile screen, with a collapsing header, a changeable
 * background, a share and settings menu, and a content area whose child fragment depends on the
 * chosen filter. onViewCreated wires observers on two activity-scoped view models, binds the
 * views, loads the user info and installs the first content fragment. The injected userDetail is
 * the shared model: it is shown at once, refreshed from the server in loadUserInfo, then written
 * back through dataUtils. The filterType field decides both which content fragment is shown and
 * whether the fragment reports its visibility through tabViewModel.momentHidden.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.dranedex.fw.window.DimenUtils;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.socialmodule.ShareUtils;
import com.dranedex.socialmodule.share.ShareListener;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.Friend;
import com.velmerex.data.model.User;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.R;
import com.velmerex.mine.viewmodel.ScrollViewModel;
import com.velmerex.mine.widget.HeadEventListener;
import com.velmerex.mine.widget.HeadHeadView;
import com.velmerex.mine.widget.MineHeadView;
import com.velmerex.mine.widget.MomentFilterPop;
import com.velmerex.mine.widget.MorePop;
import com.velmerex.mine.widget.StripItemView;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.viewmodel.TabViewModel;
import com.velmerex.share.OnShareActionListener;
import com.velmerex.share.ShareDialogBuilder;
import com.velmerex.share.SharePlatforms;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseFragment;
import com.velmerex.uiview.base.TitleBar;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.imageView.TagNetworkImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFragment extends BaseFragment {

    /**
     * Shared user model, read for display and updated in place when fresh counts arrive from the
     * server.
     */
    @Inject
    UserDetail userDetail;
    @Inject
    DataUtils dataUtils;
    @Inject
    ServiceManager serviceManager;
    @Inject
    SharePreference sharePreference;

    private MineHeadView headView;
    private HeadHeadView headHeadView;
    private AppBarLayout appBarLayout;
    private StripItemView momentStrip;
    private StripItemView weekStrip;
    private TagNetworkImageView bgImage;
    private Toolbar toolbar;
    private ViewGroup selfTitleBar;
    private TitleBar titleBar;
    private ScrollViewModel scrollViewModel;
    private TabViewModel tabViewModel;
    private View pubGuide;
    private View closeGuide;
    private View changeBgLayout;
    /**
     * Set only after the server refresh succeeds; onResume uses it to avoid rebinding before real
     * counts exist.
     */
    private boolean userInfoLoaded;
    /**
     * Kept as a field so the scroll listener can detach it from the header views and later attach
     * it again.
     */
    private HeadEventListener headEventListener;
    /**
     * 0 selects MomentFragment; any other value is passed to the routed "MonthlyMoment" fragment.
     */
    private int filterType = 0;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both view models are scoped to the activity, so other fragments of the same activity see
        // the same values. Observers only receive values once the fragment is started, so the
        // views found further down are assigned before these callbacks run.
        scrollViewModel = ViewModelProviders.of(getActivity()).get(ScrollViewModel.class);
        scrollViewModel.barVisible.observe(this, visible -> {
            // The publish guide shows only while the bar is hidden and publishing has not been
            // recorded; once the bar becomes visible the flag is set, so the guide stays gone from
            // then on.
            pubGuide.setVisibility(!visible && !sharePreference.isPublished() ?
                    View.VISIBLE : View.GONE);
            if (visible && !sharePreference.isPublished()) {
                sharePreference.setPublished(true);
            }
        });
        scrollViewModel.title.observe(this, title -> {
            // A non-empty title is used as the background image URL, while an empty one falls back
            // to the user's saved background.
            bgImage.setImageUrl(TextUtils.isEmpty(title) ? userDetail.bgImg : title);
            // 没有新背景时恢复头部显示
            if (TextUtils.isEmpty(title)) {
                // Restores the counters and more button that were hidden when the background
                // dialog opened.
                headView.showCounters();
                headHeadView.showMoreButton();
            }
        });

        scrollViewModel.scrollPosition.observe(this, position -> {
            showMomentFilter((int) position);
        });

        tabViewModel = ViewModelProviders.of(getActivity()).get(TabViewModel.class);
        tabViewModel.currentTab.observe(this, tab -> {
            // When tab index 5 is selected the header is expanded and the current filter is sent
            // out, so observers of filterType match what this fragment shows.
            if (tab == 5) {
                appBarLayout.setExpanded(true, true);
                tabViewModel.filterType.setValue(filterType);
            }
        });

        headView = view.findViewById(R.id.head_view);
        headHeadView = view.findViewById(R.id.head_head_view);
        appBarLayout = view.findViewById(R.id.app_bar);
        momentStrip = view.findViewById(R.id.strip_moment);
        weekStrip = view.findViewById(R.id.strip_week);
        bgImage = view.findViewById(R.id.iv_bg);
        changeBgLayout = view.findViewById(R.id.layout_change_bg);
        // Skipping reloads of an identical URL keeps the title observer from flickering the image
        // when it sets the same background again.
        bgImage.setDontLoadSameUrl(true);
        bgImage.setDefaultDrawableRes(R.drawable.default_bg);
        bgImage.setImageUrl(userDetail.bgImg);
        // Opening the background dialog hides the counters and more button; they come back when
        // the title observer gets an empty value.
        changeBgLayout.setOnClickListener(v -> {
            new SetBGDialogFragment().show(getChildFragmentManager(), "set_bg");
            headView.hideCounters();
            headHeadView.hideMoreButton();
        });

        toolbar = view.findViewById(R.id.toolbar);
        momentStrip.setItem("瞬间", R.drawable.mine_moment_enable, R.drawable.mine_moment_disable);
        weekStrip.setItem("周记", R.drawable.mine_week_enable, R.drawable.mine_week_disable);
        momentStrip.setItemSelected(true);
        headView.setSelf(true);
        headHeadView.setSelf(true);

        headEventListener = new HeadEventListener() {
            @Override
            public void gotoFans() {
                // A null user with mode 1 opens the current user's fans list; gotoFollows uses
                // mode 0 for the follow list.
                RouteProxy.openIdolList(getContext(), (User) null, 1);
            }

            @Override
            public void gotoFollows() {
                RouteProxy.openIdolList(getContext(), (User) null, 0);
            }

            @Override
            public void changeBG() {
                new SetBGDialogFragment().show(getChildFragmentManager(), "set_bg");
                headView.hideCounters();
                headHeadView.hideMoreButton();
            }

            @Override
            public void gotoEditInfo() {
                // Request code 101 is matched in onActivityResult to rebind the header after the
                // profile is edited.
                RouteProxy.openPersonInfoForResult(MineFragment.this, 101);
            }

            @Override
            public void viewProfile() {
                List<String> fileList = new ArrayList<>();
                // The profile image key is turned into a full URL, and the single-item list is
                // passed to the routed image viewer with type 3.
                fileList.add(ConfigManager.get().getImageUrl(userDetail.profileImg));
                DialogFragment fragment = (DialogFragment) Router.build("ViewImage")
                        .with("type", 3)
                        .with("fileList", fileList)
                        .getFragment(getActivity());
                fragment.show(getChildFragmentManager(), "ViewImage");
            }

            @Override
            public void showMore() {
                new MorePop(getContext(), new MorePop.Callback() {
                    @Override
                    public void onShare() {
                        share();
                    }

                    @Override
                    public void onSetting() {
                        // Request code 100 is matched in onActivityResult, where a successful
                        // return restarts at the welcome screen.
                        RouteProxy.openSettingForResult(MineFragment.this, 100);
                    }

                    @Override
                    public void onFavorite() {
                        RouteProxy.openMyFavorite(getContext());
                    }
                }).showPopupWindow(ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.dp_750_125)
                        , DimenUtils.getStatusBarHeight(getContext()) + getResources().getDimensionPixelOffset(R.dimen.dp_750_190));
            }
        };
        headView.setOnEventListener(headEventListener);
        headHeadView.setOnEventListener(headEventListener);
        pubGuide = view.findViewById(R.id.layout_pub_guide);
        closeGuide = view.findViewById(R.id.iv_close_guide);
        // Closing the guide by hand also records the published flag, so neither the bar observer
        // nor onResume shows it again.
        closeGuide.setOnClickListener(v -> {
            pubGuide.setVisibility(View.GONE);
            sharePreference.setPublished(true);
        });

        ViewGroup.MarginLayoutParams bgLayoutParams = (ViewGroup.MarginLayoutParams) bgImage.getLayoutParams();
        // Negative margins let the background extend above and below its slot so it sits behind
        // the header edges.
        bgLayoutParams.topMargin = -getResources().getDimensionPixelOffset(R.dimen.dp_750_160);
        bgLayoutParams.bottomMargin = -getResources().getDimensionPixelOffset(R.dimen.dp_750_110);
        bgImage.setLayoutParams(bgLayoutParams);

        selfTitleBar = view.findViewById(R.id.self_title_bar);
        titleBar = new TitleBar(selfTitleBar);

        // Must run after titleBar is built, since loadUserInfo sets its title and menu image.
        loadUserInfo();
        setupTitleBarScroll(view);

        // Installs the default content (filterType 0) on first view creation.
        loadFilterFragment(filterType);
    }

    private void showMomentFilter(int top) {
        // The popup starts on the current filter and opens at a fixed offset plus the reported
        // scroll position; a choice replaces the content fragment.
        new MomentFilterPop(getContext(), filterType, type -> {
            loadFilterFragment(type);
        }).showPopupWindow(ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.dp_750_125)
                , getResources().getDimensionPixelOffset(R.dimen.dp_750_250) + top);
    }

    private void loadFilterFragment(int type) {
        // Stored before branching so lifecycle callbacks and later tab selections see the new
        // filter.
        filterType = type;
        Fragment fragment;
        if (filterType == 0) {
            fragment = new MomentFragment();
        } else {
            fragment = (Fragment) Router.build("MonthlyMoment")
                    .with("filterType", type)
                    .getFragment(this);
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, fragment);
        fragmentTransaction.setTransition(0);
        // Allows the swap even after state is saved, since a popup choice can arrive at any time;
        // the replacement is then lost if the fragment is restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void setupTitleBarScroll(View view) {
        // Toolbar height is the base bar height plus the status bar height, matching the padding
        // given to the title below.
        int toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.dp_750_78);
        View flTitle = view.findViewById(R.id.fl_title);
        flTitle.setPadding(0, DimenUtils.getStatusBarHeight(getContext()), 0, 0);
        // An empty click listener makes the title clickable so it takes touches instead of letting
        // them reach the header beneath.
        flTitle.setOnClickListener(v -> {
        });

        ViewGroup.LayoutParams toolbarLayoutParams = toolbar.getLayoutParams();
        toolbarLayoutParams.height = toolbarHeight + DimenUtils.getStatusBarHeight(getContext());
        toolbar.setLayoutParams(toolbarLayoutParams);

        ViewGroup.MarginLayoutParams headViewMarginLayoutParams = (ViewGroup.MarginLayoutParams) headView.getLayoutParams();
        // The header is pushed below the status bar and the toolbar area so it does not sit under
        // them.
        headViewMarginLayoutParams.topMargin = DimenUtils.getStatusBarHeight(getContext()) + getResources()
                .getDimensionPixelOffset(R.dimen.dp_750_280);
        headView.setLayoutParams(headViewMarginLayoutParams);

        // 折叠过半后渐显标题栏、渐隐头部，折叠较多时停止响应头部点击
        appBarLayout.addOnOffsetChangedListener((layout, offset) -> {
            int abs = Math.abs(offset);
            int totalScrollRange = layout.getTotalScrollRange();
            if (abs > layout.getTotalScrollRange() / 2) {
                // The expression reduces to 2 * abs / totalScrollRange; with a range of 400 and
                // abs 300 it gives 1.5 for the title and -0.5 for the header.
                float alpha = 1 - (totalScrollRange - abs * 2f) / totalScrollRange;
                flTitle.setAlpha(alpha);
                headHeadView.setAlpha(1 - alpha);
                flTitle.setVisibility(View.VISIBLE);

                // At full collapse the small header is removed and the main header stops taking
                // input.
                if (abs >= totalScrollRange) {
                    headHeadView.setVisibility(View.GONE);
                    headView.setEnabled(false);
                }

            } else {
                flTitle.setVisibility(View.GONE);
                headHeadView.setVisibility(View.VISIBLE);
                headView.setEnabled(true);
            }
            // AppBarLayout offsets go negative as it collapses, so past 50 px of scrolling the
            // header listeners are removed and the background button disabled; scrolling back
            // restores them.
            if(offset < -50){
                headView.setOnEventListener(null);
                headHeadView.setOnEventListener(null);
                changeBgLayout.setEnabled(false);
            }else {
                headView.setOnEventListener(headEventListener);
                headHeadView.setOnEventListener(headEventListener);
                changeBgLayout.setEnabled(true);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from settings sends the user to the welcome screen and closes this
        // activity.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            RouteProxy.openWelcome(getContext());
            getActivity().finish();
        }
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Rebinds from userDetail with the full-bind flag after the edit screen reports
            // success.
            headView.bindDetail(userDetail, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first successful refresh, the header keeps the binding made in loadUserInfo.
        if (userInfoLoaded) {
            headView.setData(userDetail);
        }
        // Hides the guide if publishing was recorded elsewhere while this screen was away.
        if (sharePreference.isPublished()) {
            pubGuide.setVisibility(View.GONE);
        }
        // Visibility is reported only while the moment filter is active; other filters leave
        // momentHidden unchanged.
        if (this.isVisible() && filterType == 0) {
            tabViewModel.momentHidden.setValue(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // tabViewModel is assigned only in onViewCreated, so a hide change that comes earlier is
        // skipped.
        if (filterType == 0 && tabViewModel != null) {
            tabViewModel.momentHidden.setValue(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.isVisible() && filterType == 0) {
            tabViewModel.momentHidden.setValue(true);
        }
    }

    private void loadUserInfo() {
        // Shows the cached detail at once so the header is filled before the network answers.
        headView.bindDetail(userDetail, true);
        titleBar.setBackVisible(false);
        titleBar.setRightImage(R.drawable.ic_more_gray);
        titleBar.setTitle(userDetail.nickname);
        titleBar.setRightImageClickListener(view -> headEventListener.showMore());

        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // views and the shared model are touched.
        serviceManager.provideApi(UserApi.class)
                .getUserInfo(userDetail.id)
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.<Friend>handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Friend>() {
                    @Override
                    protected void onSucceed(Friend friend) {
                        super.onSucceed(friend);
                        // Only the four count and footprint fields are copied; other fields of
                        // userDetail keep their local values.
                        userDetail.fansCount = friend.fansCount;
                        userDetail.idolCount = friend.idolCount;
                        userDetail.mutualFollowCount = friend.mutualFollowCount;
                        userDetail.footprint = friend.footprint;
                        // Saves the updated model, then rebinds without the full-bind flag; a
                        // failure leaves userInfoLoaded false.
                        dataUtils.setUser(userDetail);
                        headView.bindDetail(userDetail, false);
                        userInfoLoaded = true;
                    }

                    @Override
                    protected void onFailed(String error) {
                        super.onFailed(error);
                    }
                });
    }

    private void share() {
        // Five platform type codes are offered; the dialog's item index is mapped back through
        // SharePlatforms.fromIndex.
        List<Integer> platforms = new ArrayList<>();
        platforms.add(1);
        platforms.add(2);
        platforms.add(3);
        platforms.add(4);
        platforms.add(5);
        new ShareDialogBuilder()
                .setTitle("分享至")
                .setShareTypes(platforms)
                .setListener(new OnShareActionListener() {
                    @Override
                    public void onActionClick(DialogFragment dialog, int itemIndex) {
                        // The shadow added when the dialog opened is cleared with 0 after a
                        // platform is chosen; the host must be a BaseActivity for these casts.
                        shareToPlatform(SharePlatforms.fromIndex(itemIndex));
                        dialog.dismiss();
                        ((BaseActivity) getActivity()).showShadow(0);
                    }
                })
                .buildShareDialog()
                .show(getChildFragmentManager(), "tag");

        ((BaseActivity) getActivity()).showShadow(R.color.shadow_level_2);
    }

    private void shareToPlatform(ShareUtils.SharePlatform platform) {
        // The share link is built from the user's tagId and is passed to every platform.
        String shareUrl = ConfigManager.get().getUserShareUrl(userDetail.tagId);
        StringBuilder shareTitle = new StringBuilder();
        shareTitle.append(userDetail.nickname).append(" 邀请你上tag分享你的日常");
        StringBuilder shareText = new StringBuilder();
        shareText.append("tag一个更真实的生活分享APP");
        // For Weibo the URL is appended to the title and the text becomes that same builder, so
        // both strings carry the nickname, invitation and link.
        if (platform == ShareUtils.SharePlatform.WEIBO) {
            shareTitle.append(" ").append(shareUrl);
            shareText = shareTitle;
        }
        // Results come back as a toast: a success message, or the exception message on error;
        // cancel does nothing.
        ShareUtils.share(getContext(), platform, shareTitle.toString(), shareText.toString(), shareUrl, ConfigManager.get().getImageUrl(userDetail.profileImg), R.drawable.ic_launcher, new ShareListener() {
            @Override
            public void onSuccess() {
                toast("分享成功");
            }

            @Override
            public void onError(Exception e) {
                toast(e.getMessage());
            }

            @Override
            public void onCancel() {

            }
        });

    }
}
