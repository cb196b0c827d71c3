/*
 * Copies url, showShare and article from the intent extras into WebViewActivity. url and showShare
 * keep their current values when their keys are missing, while article becomes null.
 */
package com.velmerex.magazine.view;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;
import com.velmerex.data.model.Article;

public class WebViewActivity$$Router$$ParamInjector implements ParamInjector {
  @Override public void inject(Object ta) {
    WebViewActivity t = (WebViewActivity) ta;
    Bundle extras = t.getIntent().getExtras();
    t.url = extras.getString("url", t.url);
    t.showShare = extras.getBoolean("showShare", t.showShare);
    t.article = (Article) extras.getSerializable("article");
  }
}
