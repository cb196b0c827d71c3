/*
 * Lets the user pick images from the system gallery or from an app album, optionally crops each
 * one with the system crop screen, and saves them as JPEGs in the Images cache directory. The list
 * of saved paths then goes to the ResultListener. pick checks read-storage permission, and
 * openPicker launches the gallery (request 1002) or hands off to the album. onActivityResult
 * either compresses a single pick at once or queues it for cropNext. cropNext, the crop result
 * (request 1003) and the compressUri fallback hand off to each other until cropIndex reaches the
 * end of cropPaths, then selectedPaths is reported.
 */
package com.velmerex.mine.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dranedex.business.photo.PhotoHelper;
import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.image.ImageUtils;
import com.dranedex.fw.log.LogUtils;
import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择，支持裁剪
 */
public class ImagePickHelper extends PhotoHelper {
    private final String filePrefix = "images_";
    /**
     * quality is the JPEG quality and maxSize the size bound given to ImageUtils for plain picks;
     * outputSize bounds both the crop output and the square fallback; cropIndex is the next
     * position in cropPaths to crop.
     */
    private int quality = 80, maxSize = 800, outputSize = 640, cropIndex;
    private boolean multiSelect = false, compress = true, cropEnabled = true;
    /**
     * Passed back unchanged with every result; nothing here changes it.
     */
    private int selectedType = 0;
    /**
     * 1 opens the system gallery; any other value asks the listener to open its album with
     * sourceType minus albumOffset.
     */
    private int sourceType = 1;
    private int albumOffset = 0;
    private int aspectX = 1, aspectY = 1;
    private Activity activity;
    /**
     * selectedPaths holds the compressed output files and cropPaths the originals waiting to be
     * cropped; neither is cleared in the multi-select path, so those results build up across
     * picks.
     */
    private List<String> selectedPaths = new ArrayList<>(), cropPaths = new ArrayList<>();
    /**
     * Output file of the crop in progress, kept in a field because it is read only when request
     * 1003 comes back.
     */
    private String photoPath;
    private PhotoHelper.ResultListener resultListener;

    public ImagePickHelper(Activity activity, PhotoHelper.ResultListener listener) {
        super(activity, listener);
        this.activity = activity;
        this.resultListener = listener;
    }

    @Override
    public void setMultiSelect(boolean isMulti) {
        multiSelect = isMulti;
    }

    @Override
    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    @Override
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void pick() {
        if (PermissionManager.getInstance().hasPermissions(activity,
                PermissionEnum.PERMISSION_READ_EXTERNAL_STORAGE)) {
            openPicker();
        } else {
            PermissionManager.getInstance().setListener(this);
            PermissionManager.getInstance().requestPermissions(activity,
                    PermissionEnum.PERMISSION_READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * 打开照片选择器
     */
    private void openPicker() {
        if (sourceType == 1) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
            photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(photoPickerIntent, 1002);
        } else {
            resultListener.gotoAlbum(activity, sourceType - albumOffset);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped without calling the listener, so a cancelled crop ends the
        // queue with no result reported.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1002:
                // 图库选择一张，多选时加入裁剪队列
                File selectFile = CacheUtils.getFileFromUri(activity.getApplicationContext(), data.getData());
                if (selectFile == null) {
                    break;
                }
                if (multiSelect) {
                    cropPaths.add(selectFile.getPath());
                    cropNext();
                } else {
                    // A single pick returns only this image, not those of earlier picks.
                    selectedPaths.clear();
                    compressAndAdd(selectFile.getPath());
                    resultListener.onPhotoResult(selectedPaths, selectedType);
                }
                break;
            case 1003:
                // 裁剪完成，压缩并加入结果列表
                compressAndAdd(photoPath);
                cropNext();
                break;
        }
    }

    /**
     * 压缩并存到最终结果中
     */
    private void compressAndAdd(String path) {
        // Rotation is read from the original file and passed to saveBitmap, since the decoded
        // bitmap does not carry it.
        int degree = ImageUtils.getRotateDegree(path);
        File compressFile = new File(
                CacheUtils.getCacheDir(activity.getApplicationContext(), "Images"),
                filePrefix + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = ImageUtils.decodeBitmap(new File(path), maxSize);
        ImageUtils.saveBitmap(bitmap, quality, maxSize, degree, compressFile);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        selectedPaths.add(compressFile.getPath());
    }

    private void cropNext() {
        if (cropIndex >= cropPaths.size()) {
            // 裁剪结束，返回结果
            resultListener.onPhotoResult(selectedPaths, selectedType);
        } else {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            );
            File file = CacheUtils.getCacheDir(activity,
                    "Images");
            photoPath =
                    new File(file.getAbsolutePath(), System.currentTimeMillis() + ".jpg").getPath();
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileProvider",
                        new File(cropPaths.get(cropIndex)));
            } else {
                fileUri = Uri.fromFile(new File(cropPaths.get(cropIndex)));
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            // Advanced before launching so the next cropNext, whether from request 1003 or from
            // compressUri, moves on to the following file.
            cropIndex++;
            // 跳转系统自带裁剪
            try {
                intent.setDataAndType(fileUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", aspectX); //裁剪框比例
                intent.putExtra("aspectY", aspectY);
                intent.putExtra("outputX", outputSize); //输出图片大小
                // Height keeps the crop ratio with integer math, dividing first: outputSize 640 at
                // 4:3 gives 640 / 4 * 3 = 480, and at 3:2 gives 213 * 2 = 426; aspectX must not be
                // zero.
                intent.putExtra("outputY", outputSize / aspectX * aspectY);
                intent.putExtra("return-data", false);
                activity.startActivityForResult(intent, 1003);
            } catch (ActivityNotFoundException anfe) {
                // 没有自带裁剪工具进行压缩，然后返回压缩后结果
                compressUri(fileUri);
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressUri(Uri uri) {
        File file = CacheUtils.getFileFromUri(activity.getApplicationContext(), uri);
        // An unreadable or empty file is only logged and cropNext is not called, so the rest of
        // the queue stops here.
        if (file == null || file.length() == 0) {
            LogUtils.log(getClass(), "");
        } else {
            Bitmap bitmap = ImageUtils.decodeBitmap(file, outputSize);
            Bitmap squareBitmap = ImageUtils.cropSquare(bitmap, outputSize);
            // cropSquare may hand back the same bitmap, so the original is recycled only when it
            // is a different object and squareBitmap stays usable.
            if (bitmap != null && !bitmap.isRecycled() && bitmap != squareBitmap) {
                // 如果原来bitmap有调整，需要回收掉
                bitmap.recycle();
            }
            // 图片旋转角度
            int degree = ImageUtils.getRotateDegree(file.getPath());
            // 目标文件
            File targetFile = new File(CacheUtils.getCacheDir(activity.getApplicationContext(),
                    "Images"), filePrefix + System.currentTimeMillis() + ".jpg");
            ImageUtils.saveBitmap(squareBitmap, quality, outputSize, degree, targetFile);
            if (squareBitmap != null && !squareBitmap.isRecycled()) {
                squareBitmap.recycle();
            }
            selectedPaths.add(targetFile.getPath());
            cropNext();
        }
    }

    @Override
    public void onPermissionRequestSucceed(PermissionEnum permission) { // 权限申请成功
        openPicker();
    }

    @Override
    public void onPermissionRequestFailed(PermissionEnum permission, String errorMessage, boolean restricted) {
        resultListener.onPermissionDeny(permission, restricted);
    }

}
