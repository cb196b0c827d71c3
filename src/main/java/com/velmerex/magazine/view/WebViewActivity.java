/*
 * Shows a web page in a WebView with a progress bar, an author strip and a share button, the last
 * two optional. onCreate finds the views, injects url, showShare and article, and configures the
 * WebView and its clients; only after that does it load url. Links SchemeParser recognises are
 * handled in the app instead of being loaded. Back steps through the WebView history before
 * leaving the screen. The share dialog routes the chosen platform through onSharePlatformChosen to
 * shareArticle.
 */
package com.velmerex.magazine.view;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.socialmodule.ShareUtils;
import com.dranedex.socialmodule.share.ShareCallback;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.Article;
import com.velmerex.magazine.R;
import com.velmerex.magazine.schme.DataPacket;
import com.velmerex.magazine.schme.SchemeParser;
import com.velmerex.magazine.schme.UpdateTitleData;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.share.ShareDialogBuilder;
import com.velmerex.share.SharePlatformMapper;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.magazine.AuthorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 网页显示
 */
@Route("WebView")
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    @InjectParam
    String url;

    @InjectParam
    boolean showShare;

    @InjectParam
    Article article;

    private ProgressBar progressBar;
    private AuthorView authorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_webview);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        authorView = (AuthorView) findViewById(R.id.layout_author);
        // Injection comes before loadUrl and bindAuthor, which read url and article.
        Router.injectParams(this);
        setSwipeBackEnable(false);
        setRightImgClickListener(v -> showShareDialog());
        configureWebSettings();
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // SchemeParser returns null for any link it does not take, and returning false
                // then lets the WebView load that link normally.
                DataPacket packet = SchemeParser.parse(url);
                if(packet == null){
                    return false;
                }
                // A title packet sets the title bar; any other parsed packet shows an
                // unsupported-feature toast. Returning true stops the WebView from loading the
                // link in both cases.
                if(packet instanceof UpdateTitleData){
                    setTitleText(((UpdateTitleData)packet).title);
                }else {
                    toast("暂不支持该方法，请升级APP版本");
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The share icon is added only after a page finishes and only when showShare was
                // passed; its click listener was already set in onCreate.
                if(showShare)
                    setRightImg(R.drawable.ic_webview_share);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title and an updateDocTitle link both set the title bar, so
                // whichever arrives last is shown.
                setTitleText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; a value such as 40 shows it filled to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);//设置加载进度
                }
            }

        });

        webView.loadUrl(url);

        bindAuthor();
    }
    private void bindAuthor(){
        // Without an article the author strip is hidden. With one, it shows the author's nickname
        // and image, and a tap opens that author's home by id.
        if(article != null){
            authorView.setVisibility(View.VISIBLE);
            authorView.setAuthor(article.author.nickname, article.author.profileImg);
            authorView.setOnClickListener(v->RouteProxy.openFriendHome(this,article.author.id, 0));
        }else {
            authorView.setVisibility(View.GONE);
        }
    }
    private void showShareDialog() {
        List<Integer> platforms = new ArrayList<>();
        platforms.add(1);
        platforms.add(2);
        platforms.add(3);
        platforms.add(4);
        platforms.add(5);
        new ShareDialogBuilder()
                .setTitle("")
                .setShareTypes(platforms)
                .setListener(new WebViewShareListener(this))
                .buildShareDialog()
                .show(getSupportFragmentManager(), "tag");
        showShadow(R.color.shadow_level_2);
    }

    /**
     * Called by WebViewShareListener with the tapped position. It shares the article, then
     * dismisses the dialog and removes the shadow added in showShareDialog.
     */
    final void onSharePlatformChosen(DialogFragment dialog, int position) {
        ShareUtils.SharePlatform sharePlatform = SharePlatformMapper.toPlatform(position);
        shareArticle(sharePlatform, article);
        dialog.dismiss();
        showShadow(0);
    }

    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // The marker is appended, so the system user agent string stays at the front.
        String userAgentString = webSettings.getUserAgentString();
        //添加自定义 ua
        webSettings.setUserAgentString(userAgentString + "; <<Tag (Android)>>");
        // File access is turned off, both for the page and for scripts running from file URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        //按比例缩放使屏幕适合页面的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //隐藏WebView原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置字体的百分比
        webSettings.setTextZoom(100);
        webSettings.setDatabaseEnabled(true);
        // The geolocation database is kept under the app's private "database" directory.
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //设置地理位置信息
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(cacheDirPath);
        //设置 WebView 可以使用 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // Insecure resources on a secure page are never loaded.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @Override
    public void onClick(View v) {
        // The back image goes through onBackPressed, so it also steps back through page history.
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history, back returns one page; only when there is none does the
        // activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the activity's own teardown; webView must not be used after this.
        webView.destroy();
    }
    private void shareArticle(ShareUtils.SharePlatform sharePlatform, Article article) {
        // For WEIBO the description is formatted with the article title and page url as arguments;
        // other platforms get an empty description. The share title and cover come from article,
        // and the link is the loaded url.
        String desc = (sharePlatform == ShareUtils.SharePlatform.WEIBO)? String.format(Locale.CHINA, "", article.title, url) : "";
        ShareUtils.share(
                this,
                sharePlatform,
                article.title,
                desc,
                url,
                ConfigManager.get().getImageUrl(article.cover),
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
