/*
 * Saves bitmaps and videos into the app's cache directories and makes some of them visible to the
 * device gallery. File names come from the current time in milliseconds, so two saves into the
 * same folder within one millisecond get the same name. Images are written through ImageUtils and
 * are scanned when they are meant for the gallery. A video copied by saveFile is registered by
 * inserting a MediaStore row built by buildVideoValues, which also reads duration and size through
 * a MediaPlayer.
 */
package com.velmerex.service.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.provider.MediaStore;

import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.image.ImageUtils;

import java.io.File;

public class MediaFileUtils {

    /**
     * Written at quality 100 into the save dir and then scanned, so the media index picks it up.
     */
    public static String saveBitmap(Context context, Bitmap bitmap){
        Context context1 = context.getApplicationContext();
        File file = new File(CacheUtils.getSaveDir(context1), System.currentTimeMillis() + ".jpeg");
        ImageUtils.saveBitmap(bitmap, 100, file);
        ImageUtils.scanFile(context, file);
        return file.getPath();
    }

    /**
     * Written at quality 90 into the "tag" subfolder. Unlike saveBitmap, it is not scanned.
     */
    public static String saveTagBitmap(Context context, Bitmap bitmap){
        Context context1 = context.getApplicationContext();
        File file = new File(CacheUtils.getSubDir(context1, "tag"), System.currentTimeMillis() + ".jpeg");
        ImageUtils.saveBitmap(bitmap, 90, file);
        return file.getPath();
    }

    /**
     * Same location and quality as saveTagBitmap, but the rotation is handed to ImageUtils along
     * with the target path.
     */
    public static String saveTagBitmapWithRotation(Context context, Bitmap bitmap, int rotation){
        Context context1 = context.getApplicationContext();
        File file = new File(CacheUtils.getSubDir(context1, "tag"), System.currentTimeMillis() + ".jpeg");
        ImageUtils.saveBitmapToPath(file.getPath(),bitmap, 90, rotation);
        return file.getPath();
    }


    public static void moveVideoToGallery(Context context, String filePath){
        moveToGallery(context, filePath, ".mp4");
    }

    public static void moveImageToGallery(Context context, String filePath){
        moveToGallery(context, filePath, ".jpeg");
    }

    /**
     * A move done as copy, scan, then delete, in that order, so the source is removed only after
     * the copy and scan calls. The new name is the current millis plus suffix, so the original
     * file name is not kept.
     */
    private static void moveToGallery(Context context, String filePath, String suffix){
        Context context1 = context.getApplicationContext();
        File newFile = new File(CacheUtils.getSaveDir(context1), System.currentTimeMillis() + suffix);
        File oldFile = new File(filePath);
        CacheUtils.copyFile(oldFile,newFile);
        ImageUtils.scanFile(context, newFile);
        CacheUtils.deleteFile(oldFile);
    }


    /**
     * Copies a downloaded video into the save dir under its own name and adds it to the media
     * store, so the gallery shows it. The cached file stays.
     */
    public static void saveFile(Context context, File file){
        Context context1 = context.getApplicationContext();
        File newFile = new File(CacheUtils.getSaveDir(context1), file.getName());
        CacheUtils.copyFile(file, newFile);
        insertVideoToMediaStore(context1, newFile);
    }


    /**
     * Takes one timestamp here, so every date column in the row gets the same value.
     */
    public static void insertVideoToMediaStore(Context context, File newFile){
        ContentResolver contentResolver = context.getContentResolver();
        long timestamp = System.currentTimeMillis();
        ContentValues values = buildVideoValues(newFile, timestamp);
        contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,values);
    }


    /**
     * The keys are MediaStore column names written as literal strings. mime_type is always
     * video/mp4, whatever the file holds. _size is read from the file, so the copy must be
     * complete before this is called.
     */
    public static ContentValues buildVideoValues(File video, long timestamp){
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", video.getName());
        contentValues.put("_display_name", video.getName());
        contentValues.put("mime_type", "video/mp4");
        contentValues.put("datetaken", timestamp);
        contentValues.put("date_modified", timestamp);
        contentValues.put("date_added", timestamp);
        contentValues.put("_data", video.getAbsolutePath());
        contentValues.put("_size", video.length());
        putVideoMetadata(contentValues, video.getPath());
        return contentValues;
    }

    /**
     * Uses a MediaPlayer only to read the duration in ms and the video width and height. If
     * reading fails, those three keys are left out and the rest of the row is still used. The
     * release call in finally frees the player on both paths.
     */
    private static void putVideoMetadata(ContentValues values,  String filePath){
        MediaPlayer metadataReader = new MediaPlayer();
        try {
            metadataReader.setDataSource(filePath);
            metadataReader.prepare();
            int duration = metadataReader.getDuration();
            values.put("duration", duration);
            values.put("width", metadataReader.getVideoWidth());
            values.put("height", metadataReader.getVideoHeight());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            metadataReader.release();
        }
    }


    /**
     * Returns the duration in milliseconds, or 0 when the file can't be opened or prepared.
     */
    public static int getVideoDuration(String video) {

        int duration = 0;
        MediaPlayer metadataReader = new MediaPlayer();
        try {
            metadataReader.setDataSource(video);
            metadataReader.prepare();
            duration = metadataReader.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            metadataReader.release();
        }
        return duration;
    }
}
