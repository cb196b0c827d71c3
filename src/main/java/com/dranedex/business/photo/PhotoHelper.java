/*
 * Runs one photo pick from choice to delivery. show() maps the sheet row to a source and calls
 * pick(), which starts the activity at once when the permission is held, or requests it and waits
 * for onPermissionRequestSucceed. Results arrive only when the host activity forwards
 * onActivityResult: camera and album results go through picked(), which may launch the cropper
 * first, and crop results go straight to deliver(), which calls onPhotoResult. cameraPath,
 * cropPath, cropSource and sourceType carry state from launch to result, so a new pick started
 * before a result arrives overwrites them.
 */
package com.dranedex.business.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dranedex.business.actionSheet.ActionSheetDialog;
import com.dranedex.business.actionSheet.ActionSheetItem;
import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks photos: show() offers "camera" and "album" in an action sheet, the choice asks for the
 * permission it needs, then starts the camera or the system picker (and the system cropper when
 * crop is on). The hosting activity forwards onActivityResult here; the local file paths go to
 * ResultListener.onPhotoResult with the source type (0 camera, 1 album).
 */
public class PhotoHelper implements PermissionManager.OnPermissionRequestListener {
    public static final int SOURCE_CAMERA = 0;
    public static final int SOURCE_ALBUM = 1;
    /**
     * Request codes for startActivityForResult; onActivityResult ignores every other code, so the
     * host can forward all its results here, but its own request codes must not equal these three.
     */
    private static final int REQUEST_CAMERA = 2001;
    private static final int REQUEST_ALBUM = 2002;
    private static final int REQUEST_CROP = 2003;

    public interface ResultListener {
        void onPhotoResult(List<String> paths, int sourceType);

        /**
         * For helpers that open an album screen of their own instead of the system picker.
         */
        void gotoAlbum(Activity activity, int requestCode);

        /**
         * restricted is the flag PermissionManager reports with the denial.
         */
        void onPermissionDeny(PermissionEnum permission, boolean restricted);
    }

    private final Activity activity;
    private final ResultListener listener;
    /**
     * 1 means single choice; above 1 the picker is asked for multiple selection and albumPaths
     * keeps at most this many URIs.
     */
    private int maxCount = 1;
    private boolean crop;
    private int aspectX = 1, aspectY = 1;
    private int sourceType = SOURCE_ALBUM;
    private String cameraText = "拍照";
    private String albumText = "从相册中选取";
    /**
     * Files the camera and the cropper write into, named before launch; onActivityResult reads the
     * files from these paths, not from the returned intent.
     */
    private String cameraPath;
    private String cropPath;
    /**
     * The photo being cropped; it goes out uncropped when the cropper leaves no file.
     */
    private String cropSource;

    public PhotoHelper(Activity activity, ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Most photos one pick may return; above 1 the album allows several and crop is skipped.
     */
    public void setMaxCount(int maxCount) {
        // Values below 1 become 1, so 0 gives single choice, while 9 stays 9 with multiple
        // selection, because setMultiSelect(true) leaves counts of 2 or more alone.
        this.maxCount = Math.max(1, maxCount);
        setMultiSelect(this.maxCount > 1);
    }

    public void setMaxSize(int maxSize) {
        setMaxCount(maxSize);
    }

    /**
     * Turning it off forces 1; turning it on keeps a count of 2 or more and otherwise sets
     * Integer.MAX_VALUE, so setMultiSelect(true) on its own means no limit.
     */
    public void setMultiSelect(boolean multiSelect) {
        if (!multiSelect) {
            maxCount = 1;
        } else if (maxCount < 2) {
            maxCount = Integer.MAX_VALUE;
        }
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setCropEnabled(boolean crop) {
        setCrop(crop);
    }

    public void setCropRatio(int aspectX, int aspectY) {
        setAspectRatio(aspectX, aspectY);
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    /**
     * Labels of the two sheet options; an empty label hides its option.
     */
    public void setOptionTexts(String cameraText, String albumText) {
        this.cameraText = cameraText;
        this.albumText = albumText;
    }

    public void setOptionLabels(String cameraText, String albumText) {
        setOptionTexts(cameraText, albumText);
    }

    public void setMenuText(String cameraText, String albumText) {
        setOptionTexts(cameraText, albumText);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void show() {
        List<ActionSheetItem> items = new ArrayList<>(Arrays.asList(new ActionSheetItem(cameraText), new ActionSheetItem(albumText)));
        new ActionSheetDialog.Builder(activity)
                .setItems(items)
                .setCancelText("取消")
                .setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onPositiveButtonClick() {
                    }

                    @Override
                    public void onActionClick(int select) {
                        // Row 0 is the camera and any other row is the album. The field is set
                        // first because pick() and start() both read it.
                        setSourceType(select == 0 ? SOURCE_CAMERA : SOURCE_ALBUM);
                        pick();
                    }
                })
                .build()
                .show();
    }

    /**
     * Starts the chosen source, asking for its permission first when it is missing.
     */
    public void pick() {
        PermissionEnum permission = sourceType == SOURCE_CAMERA
                ? PermissionEnum.PERMISSION_CAMERA : PermissionEnum.PERMISSION_READ_EXTERNAL_STORAGE;
        if (PermissionManager.getInstance().hasPermissions(activity, permission)) {
            start();
        } else {
            // The listener is registered before the request so that onPermissionRequestSucceed or
            // onPermissionRequestFailed comes back to this helper.
            PermissionManager.getInstance().setListener(this);
            PermissionManager.getInstance().requestPermissions(activity, permission);
        }
    }

    @Override
    public void onPermissionRequestSucceed(PermissionEnum permission) {
        start();
    }

    @Override
    public void onPermissionRequestFailed(PermissionEnum permission, String deniedPermission, boolean restricted) {
        listener.onPermissionDeny(permission, restricted);
    }

    private void start() {
        if (sourceType == SOURCE_CAMERA) {
            // A fresh file is made for each capture; the camera writes to its URI, and
            // onActivityResult reads cameraPath back.
            cameraPath = newImageFile().getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(new File(cameraPath)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Multiple selection is requested only when maxCount is above 1; a single returned URI
            // is still handled by albumPaths.
            if (maxCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, picker or cropper ends the pick with no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // listOf gives an empty list when the camera wrote no file, and picked then stops.
                picked(listOf(cameraPath));
                break;
            case REQUEST_ALBUM:
                picked(albumPaths(data));
                break;
            case REQUEST_CROP:
                // A success that left no file at cropPath sends the uncropped cropSource instead.
                List<String> cropped = listOf(cropPath);
                deliver(cropped.isEmpty() ? listOf(cropSource) : cropped);
                break;
        }
    }

    private List<String> albumPaths(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // ClipData carries multiple picks and is cut at maxCount, so 5 items with maxCount 3 keep
        // the first 3; otherwise the single URI from getData is used.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && uris.size() < maxCount; i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // URIs that getFileFromUri cannot turn into a file are dropped, so the list can be
            // shorter than the selection, or empty.
            File file = CacheUtils.getFileFromUri(activity.getApplicationContext(), uri);
            if (file != null) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    /**
     * A single photo is cropped first when crop is on; without a cropper it goes out as it is.
     */
    private void picked(List<String> paths) {
        if (paths.isEmpty()) {
            return;
        }
        // Crop applies only to a single photo; several photos are delivered uncropped even with
        // crop on.
        if (crop && paths.size() == 1) {
            cropSource = paths.get(0);
            cropPath = newImageFile().getPath();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(toUri(new File(paths.get(0))), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(new File(cropPath)));
            intent.putExtra("return-data", false);
            try {
                activity.startActivityForResult(intent, REQUEST_CROP);
                // Delivery then waits for the REQUEST_CROP result.
                return;
            } catch (ActivityNotFoundException e) {
                // no cropper on this device
            }
        }
        deliver(paths);
    }

    private void deliver(List<String> paths) {
        // sourceType is read at this point rather than stored with the request, so it reflects the
        // latest show() or setSourceType call.
        listener.onPhotoResult(paths, sourceType);
    }

    private static List<String> listOf(String path) {
        List<String> paths = new ArrayList<>();
        if (path != null && new File(path).exists()) {
            paths.add(path);
        }
        return paths;
    }

    private File newImageFile() {
        return new File(CacheUtils.getCacheDir(activity.getApplicationContext(), "Images"),
                "photo_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * From Android N a file is shared with other apps through the app's FileProvider.
     */
    private Uri toUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .fileProvider and must match the declared
            // provider, and the file must lie within that provider's configured paths, or
            // getUriForFile throws.
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }
}
