/*
 * Copies the launching intent's extras into AddDescriptionActivity's injectable fields. "type"
 * falls back to the field's current value when absent. The four serializable extras are cast as
 * stored, so an absent key leaves that field null.
 */
package com.velmerex.publish.view;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;
import com.velmerex.data.local.VideoTask;
import com.velmerex.data.model.Movie;
import com.velmerex.data.model.Music;

import java.util.ArrayList;

public class AddDescriptionActivity$$Router$$ParamInjector implements ParamInjector {
  @Override public void inject(Object t) {
    AddDescriptionActivity real = (AddDescriptionActivity) t;
    Bundle bundle = real.getIntent().getExtras();
    real.contentType = bundle.getInt("type",real.contentType);
    real.imageTasks = (ArrayList) bundle.getSerializable("imageTaskList");
    real.videoTask = (VideoTask) bundle.getSerializable("videoTask");
    real.music = (Music) bundle.getSerializable("music");
    real.movie = (Movie) bundle.getSerializable("movie");
  }
}
