/*
 * Copies the galleryId and galleryName intent extras into GalleryDetailActivity. A missing key
 * leaves the field's current value, because that value is passed as the default.
 */
package com.velmerex.magazine.view;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;

public class GalleryDetailActivity$$Router$$ParamInjector implements ParamInjector {
  @Override public void inject(Object ta) {
    GalleryDetailActivity t = (GalleryDetailActivity) ta;
    Bundle extras = t.getIntent().getExtras();
    t.galleryId = extras.getLong("galleryId", t.galleryId);
    t.galleryName = extras.getString("galleryName", t.galleryName);
  }
}
