/*
 * Builds the about screen. It shows the app version, makes the rate and social-profile rows
 * clickable, and turns a two-part agreement line into two tappable links that open policy pages in
 * a web view. Row clicks all go through the single onClick dispatcher, which launches an external
 * market or social app and shows a toast when no app can handle the intent. The link text is
 * assembled in onCreate, so the span offsets depend on the exact literal strings joined there.
 */
package com.velmerex.mine.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.util.StatusBarUtils;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.mine.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.itemview.ItemArrowRightView;

@Route("About")
public class AboutActivity extends BaseActivity {
  private ItemArrowRightView versionItem, rateItem, suggestionsItem;
  private TextView protocolText;
  private View weiboLayout;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_about);
    setTitleText("关于Acme");
    rateItem = findViewById(R.id.item_rate);
    versionItem = findViewById(R.id.item_version);
    suggestionsItem = findViewById(R.id.item_suggestions);
    // The suggestions row is hidden but still gets a click listener below, so making it visible
    // again is enough to bring back the feedback route.
    suggestionsItem.setVisibility(View.GONE);
    protocolText = findViewById(R.id.tv_protocol1);
    weiboLayout = findViewById(R.id.layout_weibo);

    versionItem.setContent(StatusBarUtils.getVersionName(this));
    rateItem.setOnClickListener(this);
    suggestionsItem.setOnClickListener(this);
    weiboLayout.setOnClickListener(this);
    // A transparent highlight stops LinkMovementMethod from painting a colored background behind
    // the tapped link.
    protocolText.setHighlightColor(Color.TRANSPARENT);
    protocolText.setLinkTextColor(getResources().getColor(R.color.text_link_color));
    ClickableSpan user = new ClickableSpan() {
      // Both spans drop the default underline and draw fake-bold text instead; updateDrawState
      // runs each time the text is drawn.
      @Override public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
      }

      @Override public void onClick(View widget) {
        // mActivity comes from BaseActivity; ConfigManager turns the relative policy path into the
        // address the web view opens.
        RouteProxy.openWebView(mActivity, ConfigManager.get().getResourceUrl("/p/policies/agreement/index.html"));
      }
    }, privacy = new ClickableSpan() {
      @Override public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
      }

      @Override public void onClick(View widget) {
        RouteProxy.openWebView(mActivity, ConfigManager.get().getResourceUrl("/p/policies/privacy/index.html"));
      }
    };
    SpannableString ss = new SpannableString("《Acme用户协议》" + "和" + "《Acme隐私政策》");
    // The first span runs from index 0 to the length of the first title. The second is measured
    // back from the end of the string. Both ranges stay right only while the joined literal
    // matches the pieces measured here.
    ss.setSpan(user, 0, "《Acme用户协议》".length(), 0);
    ss.setSpan(privacy, ss.length() - "《Acme隐私政策》".length(), ss.length(), 0);
    protocolText.setText(ss);
    // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive taps.
    protocolText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    if (id==R.id.item_rate) {
      openMarket();
    } else if (id==R.id.item_suggestions) {
      RouteProxy.openFeedback(this);
    } else if (id==R.id.tv_protocol1) {
      RouteProxy.openWebView(this, ConfigManager.get().getResourceUrl("/p/policies/agreement/index.html"));
    } else if (id==R.id.layout_weibo) {
      openWeibo();
    }
  }

  // 去应用市场评分
  private void openMarket() {
    try {
      Uri uri = Uri.parse("market://details?id=" + getPackageName());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // NEW_TASK lets the market app open in its own task. Catching Exception covers a missing
      // market app as well as any other launch failure.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } catch (Exception e) {
      toast("未找到应用市场");
    }
  }

  // 打开微博
  private void openWeibo() {
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      // The deep link points at one fixed profile id. If no installed app handles the scheme,
      // startActivity throws ActivityNotFoundException and a toast is shown instead.
      String url = "sinaweibo://userinfo?uid=1234567890";
      intent.setData(Uri.parse(url));
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      toast("当前未安装微博");
    }
  }
}
