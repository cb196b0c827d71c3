/*
 * A feedback screen with a multi-line text box and an image picker. Tapping the select image
 * routes through onClick to Matisse, limited to one image, with request code 1000.
 * onActivityResult then loads the first returned Uri into that same ImageView with Glide.
 */
package com.velmerex.mine.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.velmerex.mine.R;
import com.velmerex.mine.widget.GlideImageEngine;
import com.velmerex.uiview.SelfEditText;
import com.velmerex.uiview.base.BaseActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

@Route("Feedback") public class FeedbackActivity extends BaseActivity {
  private SelfEditText feedbackEdit;
  private ImageView selectImage;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText("反馈");
    setContentView(R.layout.page_feedback);
    bindViews();
    selectImage = findViewById(R.id.select_image);
    selectImage.setOnClickListener(this);
  }

  private void openImagePicker(){
    // restrictOrientation(-1) matches ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the picker
    // follows the device orientation.
    Matisse.from(this)
        .choose(MimeType.ofImage())
        .countable(true)
        .maxSelectable(1)
        .spanCount(3)
        .restrictOrientation(-1)
        .thumbnailScale(0.85f)
        .imageEngine(new GlideImageEngine())
        .forResult(1000);
  }

  private void bindViews() {
    feedbackEdit = findViewById(R.id.et_feedback);
    // The multi-line input type, setSingleLine(false) and no horizontal scrolling make the text
    // wrap and grow downward, while TOP gravity keeps it at the top.
    feedbackEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    feedbackEdit.setGravity(Gravity.TOP);
    feedbackEdit.setSingleLine(false);
    feedbackEdit.setHorizontallyScrolling(false);
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    if (id == R.id.select_image){
      openImagePicker();
    } else if (id == R.id.submit){
      submit();
    }
  }

  private void submit(){

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 1000 matches forResult above. maxSelectable(1) limits the result to one image, which
    // replaces the picker icon.
    if (requestCode == 1000 && resultCode == RESULT_OK){
      List<Uri> uris = Matisse.obtainResult(data);
      Glide.with(this).load(uris.get(0)).into(selectImage);
    }
  }
}
