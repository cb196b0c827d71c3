/*
 * Shows one past issue. onCreate injects galleryId and galleryName, titles the page and starts a
 * refresh. requestData fetches the whole issue and lists its days that have articles, each drawn
 * by MagazineArticleHolder. The fetched issue is kept in the detail field, and sharing reads from
 * it. Picking a platform in the share dialog comes back through GalleryDetailShareListener to
 * onSharePlatformChosen, which calls shareToPlatform.
 */
package com.velmerex.magazine.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.socialmodule.ShareUtils;
import com.dranedex.socialmodule.share.ShareCallback;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.TagApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.DailyArticles;
import com.velmerex.data.model.PeriodicalDetail;
import com.velmerex.magazine.R;
import com.velmerex.magazine.viewholder.MagazineArticleHolder;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.share.ShareDialogBuilder;
import com.velmerex.share.SharePlatformMapper;
import com.velmerex.uiview.base.AbstractRefreshListActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 往期详情
 */
@Route("GalleryDetail")
public class GalleryDetailActivity extends AbstractRefreshListActivity<DailyArticles> {
    @Inject
    ServiceManager serviceManager;
    @InjectParam
    long galleryId;
    @InjectParam
    String galleryName;
    /**
     * Last issue loaded: null until the first successful request, and replaced on each later one.
     */
    private PeriodicalDetail detail;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setTitleText, which reads galleryName.
        Router.injectParams(this);
        setTitleText(galleryName);
        setTitleBarColor(getResources().getColor(R.color.unit_color_bg));
        setStatusBackGroundColor(getResources().getColor(R.color.unit_color_bg));
        // initShare only wires the button; the dialog is built anew on each tap.
        initShare();
        startLoading();
        onRefresh();
    }

    @Override
    public void requestData(boolean refresh, int pageSize, int pageIndex) {
        // The paging arguments are ignored. The whole issue comes in one call keyed by galleryId,
        // and its result is delivered on the main thread.
        serviceManager.provideApi(TagApi.class)
                .periodicalDetail(galleryId)
                .compose(RxResultHandler.handleResult1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(){
                    @Override
                    protected void onSucceed(Object pageResult) {
                        onDetailLoaded((PeriodicalDetail) pageResult);
                    }

                    protected void onDetailLoaded(PeriodicalDetail periodicalDetail){
                        super.onSucceed(periodicalDetail);
                        // Stored before the list is rebuilt, so a later share uses the same issue
                        // that is on screen.
                        GalleryDetailActivity.this.detail = periodicalDetail;
                        // Clearing first makes every load, refresh or not, replace the list
                        // instead of appending to it.
                        mDataList.clear();
                        for(DailyArticles dailyArticles:periodicalDetail.dailyArticles){
                            // Days with no articles are skipped, so rows exist only for days that
                            // have something to show.
                            if(!CollectionUtils.isEmpty(dailyArticles.articles)){
                                mDataList.add(dailyArticles);
                            }
                        }
                        // The whole list was replaced, so every row is redrawn.
                        itemAdapter.notifyDataSetChanged();
                        loadResult(true);
                    }

                    @Override
                    protected void onFailed(String message) {
                        super.onFailed(message);
                        // On failure the previous list and detail stay in place.
                        loadResult(false);
                    }
                });
    }

    private void initShare() {

        setRightImg(R.drawable.ic_webview_share);
        setRightImgClickListener(v -> {
            // The share is built from the issue, which is there only once its request succeeded.
            if (detail == null) {
                return;
            }
            // Share type codes handed to the dialog. The position tapped there is later turned
            // into a platform by SharePlatformMapper.
            List<Integer> platforms = new ArrayList<>();
            platforms.add(1);
            platforms.add(2);
            platforms.add(3);
            platforms.add(4);
            platforms.add(5);
            new ShareDialogBuilder()
                    .setTitle("")
                    .setShareTypes(platforms)
                    .setListener(new GalleryDetailShareListener(this))
                    .buildShareDialog()
                    .show(getSupportFragmentManager(), "tag");
            // This shadow is cleared again with showShadow(0) in onSharePlatformChosen.
            showShadow(R.color.shadow_level_2);
        });
    }

    /**
     * Called by GalleryDetailShareListener with the tapped position. It maps the position to a
     * platform, shares, then dismisses the dialog and removes the shadow.
     */
    final void onSharePlatformChosen(DialogFragment dialog, int position) {
        ShareUtils.SharePlatform sharePlatform = SharePlatformMapper.toPlatform(position);
        shareToPlatform(sharePlatform);
        dialog.dismiss();
        showShadow(0);
    }

    @Override
    public List<DailyArticles> getDataList() {
        return null;
    }

    @Override
    public BaseViewHolder<DailyArticles> getViewHolder(Context context, ViewGroup viewGroup, int type) {
        // Every row shares one listener, which opens the article page addressed by the article's
        // id and passes the article along.
        return new MagazineArticleHolder(viewGroup, (article) -> {
            RouteProxy.openArticle(this.mActivity,
                    ConfigManager.get().getResourceUrl(
                    "/p/tagazine/article/index.html?id="+article.id)
                    , true, article);
        });
    }

    private void shareToPlatform(ShareUtils.SharePlatform platform) {
        // The title carries the issue number; for example, number 12 gives a title ending in
        // "Vol.12".
        String title = String.format(Locale.CHINA, "tagazine 态格志 Vol.%s", detail.number);
        // The link addresses the issue page by detail.id.
        String url = ConfigManager.get().getResourceUrl(
                "/p/tagazine/periodical/index.html?id="+detail.id);
        // Only WEIBO gets a description, holding the issue number and the link; every other
        // platform gets an empty one.
        String desc = (platform == ShareUtils.SharePlatform.WEIBO) ? String.format(Locale.CHINA, "#tagazine# 态格志 Vol.%s，点击查看: %s", detail.number, url) : "";
        // The cover URL is built from detail.cover. The callback toasts on success, shows the
        // exception message on error and does nothing on cancel.
        ShareUtils.share(
                this,
                platform,
                title,
                desc,
                url,
                ConfigManager.get().getImageUrl(detail.cover),
                R.drawable.ic_launcher,
                new ShareCallback() {
                    @Override
                    public void onSuccess() {
                        toast("");
                    }

                    @Override
                    public void onError(Exception e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }
}
