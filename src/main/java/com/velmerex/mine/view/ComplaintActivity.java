/*
 * Collects complaint text, a contact and at most one photo, then posts them as a Feedback. Text
 * changes update the length label and the submit button, and cut overlong input to 4000
 * characters. On submit a progress dialog opens. A picked photo is uploaded first and its URL is
 * stored in feedback.img before submitFeedback sends; without a photo the feedback is sent
 * directly. A failed upload, a cancelled upload or a failed request dismisses the dialog and keeps
 * the screen open; a successful request dismisses it and finishes the activity.
 */
package com.velmerex.mine.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.business.photo.PhotoHelper;
import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.FeedbackApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.Feedback;
import com.velmerex.mine.R;
import com.velmerex.mine.widget.ImagePickHelper;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.repo.UploadProgressNotifier;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;
import com.velmerex.uiview.progress.ProgressDialog;

import java.util.List;

import javax.inject.Inject;

@Route("Complaint") public class ComplaintActivity extends BaseActivity {
  private EditText contentEdit;
  private EditText phoneEdit;
  private TextView lengthText;
  private TagNetworkRoundedImageView photoImage;
  private ImageView deleteImage;
  private TextView submitText;
  @Inject ServiceManager serviceManager;
  @Inject FileUploadRepo fileUploadRepo;
  private List<String> selectedImages;
  /**
   * One Feedback object lives for the whole screen, so a photo URL set by an upload stays attached
   * until the delete button clears it.
   */
  private Feedback feedback;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_complaint);
    setTitleText(R.string.feedback2);
    bindViews();
    setRightTextOnClickListener(this);
    feedback = new Feedback();
  }

  private void bindViews() {
    contentEdit = findViewById(R.id.et_complaint);
    phoneEdit = findViewById(R.id.et_phone);
    lengthText = findViewById(R.id.text_length);
    photoImage = findViewById(R.id.img_pic_complaint);
    deleteImage = findViewById(R.id.iv_delete);
    submitText = findViewById(R.id.tv_submit);
    photoImage.setOnClickListener(this);
    deleteImage.setOnClickListener(this);
    findViewById(R.id.wechat_name).setOnClickListener(v -> {
      // Copies a fixed account id to the clipboard. The toast appears even when no clipboard
      // service exists, because copyWechat skips that case without reporting it.
      copyWechat(this, "acme_official");
      Toast.makeText(mActivity, "官方微信号已复制", Toast.LENGTH_SHORT).show();
    });
    // Submit starts disabled and is enabled only while the trimmed text is non-empty.
    setSubmitEnabled(false);
    com.jakewharton.rxbinding.widget.RxTextView.textChanges(contentEdit).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> {
      String s = o.toString().trim();
      // The length counts trimmed text, so input made only of whitespace shows 0 and keeps submit
      // disabled.
      lengthText.setText(getString(R.string.lack_text, s.length()));
      setSubmitEnabled(s.length() > 0);
      // Text longer than 4000 characters after trimming is replaced by its first 4000 trimmed
      // characters. For example, 4005 characters become 4000 with the cursor at the end. setText
      // fires this subscriber again with the shortened text.
      if (s.length() > 4000) {
        contentEdit.setText(s.substring(0, 4000));
        contentEdit.setSelection(4000);
      }
    });
    submitText.getPaint().setFakeBoldText(true);
    lengthText.setOnClickListener(this);
    submitText.setOnClickListener(this);
  }

  private void setSubmitEnabled(boolean e) {
    submitText.setEnabled(e);
    // The disabled state also shows through the dimmer white_30 text color.
    submitText.setTextColor(e ? getResources().getColor(R.color.white) : getResources().getColor(R.color.white_30));
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    if (v.getId()==R.id.tv_submit) {
      ProgressDialog.show(this, null, null);
      if (CollectionUtils.isEmpty(selectedImages)) {
        submitFeedback();
      } else {
        // Only the first returned URL is used, which matches the one-photo limit set in pickPhoto.
        fileUploadRepo.upload(selectedImages, 1, 2, new FileUploadRepo.OnUploadListener() {
          @Override public void onComplete(List<String> urls) {
            feedback.img = urls.get(0);
            submitFeedback();
          }

          @Override public void onNext(int multiple) {
          }

          @Override public void onError(String s) {
            toast(s);
            ProgressDialog.dismissCurrent();
          }

          @Override public void onCancel() {
            ProgressDialog.dismissCurrent();
          }

          @Override public void onProgress(int percent) {
            UploadProgressNotifier.notifyUploadProgress(this, percent);
          }
        });
      }
    } else if (v.getId() == R.id.img_pic_complaint) {
      pickPhoto();
    } else if (v.getId() == R.id.iv_delete){
      // Deleting restores the placeholder and hides the delete button. It also clears both the
      // pending paths and any URL from an earlier upload, so the next submit sends no image.
      photoImage.setImageResource(R.drawable.mine_add_pic);
      deleteImage.setVisibility(View.GONE);
      selectedImages = null;
      feedback.img = null;
    }
  }

  private void submitFeedback() {
    // The content is sent as typed, without trimming, while the 4000 limit above bounds its
    // length.
    feedback.content = contentEdit.getText().toString();
    feedback.contact = phoneEdit.getText().toString();
    serviceManager.provideApi(FeedbackApi.class)
        .create(feedback)
        .subscribeOn(rx.schedulers.Schedulers.io()).compose(RxResultHandler.handleResult1()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {

      @Override protected void onSucceed(Object o) {
        handleSubmitted((Void) o);
      }

      protected void handleSubmitted(Void v) {
        ProgressDialog.dismissCurrent();
        ComplaintActivity.this.finish();
      }

      @Override protected void onFailed(String errorMsg) {
        ComplaintActivity.this.toast(errorMsg);
        ProgressDialog.dismissCurrent();
      }
    });
  }

  private void pickPhoto() {
    ImagePickHelper photoHelper = new ImagePickHelper(this, new PhotoHelper.ResultListener() {

      @Override public void onPhotoResult(List<String> picUrlList, int index) {
        // selectedImages keeps the whole picked list for upload; only the first entry is
        // previewed.
        selectedImages = picUrlList;
        photoImage.setImageUrl(CacheUtils.toLocalUrl(picUrlList.get(0)));
        deleteImage.setVisibility(View.VISIBLE);
      }

      @Override public void onPermissionDeny(PermissionEnum permission, boolean neverAskAgain) {
        // When the user chose never ask again, no dialog is shown. Otherwise the dialog names the
        // missing camera or storage permission, and the right button (index 1) opens app settings.
        if (!neverAskAgain) {
          String name = getString(R.string.app_name);
          String type = permission==PermissionEnum.PERMISSION_CAMERA ? "拍照" : "访问存储空间";
          new DialogFactory.Builder(mActivity).setCancelable(false).setCanceledOnTouchOutside(false).
              setTitle("当前无" + type + "权限").
              setContent(getString(R.string.how_to_open_permission, name, name, type)).
              setButtonClickListener((dialog, index) -> {
                dialog.dismiss();
                if (index==1) {
                  ScreenUtils.openAppSettings(mActivity);
                }
              }).setLeftButtonText("取消").setRightButtonText("去设置").build().show();
        }
      }

      @Override public void gotoAlbum(Activity activity, int requestCode) {
      }
    });
    // The helper is handed to the activity through setPhotoHelper, then limited to a single,
    // non-multi selection before it is shown.
    setPhotoHelper(photoHelper);
    photoHelper.setMaxSize(1);
    photoHelper.setMultiSelect(false);
    photoHelper.setOptionLabels("拍照", "从相册中选取");
    photoHelper.show();
  }

  private static void copyWechat(Context context, String wechat) {
    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // getSystemService can return null; in that case the copy is skipped.
    if (cmb!=null) {
      cmb.setPrimaryClip(ClipData.newPlainText("", wechat));
    }
  }

}
