/*
 * Scans the device's image and video media store entries into folders keyed by parent directory
 * name, merges each folder's photos and videos newest first, and keeps an all-media camera roll
 * entry at the head of the folder map. loadFolders runs the scan once per reset and emits either
 * every item or one folder's items; getFolders returns the folders, optionally as a cached
 * photo-only version. The scan steps must run as images, videos, merge, because merging reads the
 * photo lists together with the videos gathered in videoMap. reset clears all state so the next
 * load scans again.
 */
package com.velmerex.service.repo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.local.Folder;
import com.velmerex.data.local.MediaComparator;
import com.velmerex.data.local.PhotoSelector;
import com.velmerex.service.utils.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class LocalMediaLoader {
    /**
     * Columns for each image; the scan reads only path and date added, looked up by index.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.Media.DATE_ADDED
    };
    /**
     * Columns for each video, looked up by index in scanVideos, so reordering entries changes
     * which value lands where.
     */
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT
    };

    private Context context;
    /**
     * Insertion order keeps the camera roll entry, added first, at the head of every folder list.
     */
    private LinkedHashMap<String, Folder> folderMap = new LinkedHashMap<>();
    /**
     * Videos per directory name, held apart until mergeFolders folds them into folderMap.
     */
    private Map<String, ArrayList<PhotoSelector>> videoMap = new HashMap<>();
    private ArrayList<PhotoSelector> selectedPhotos;
    /**
     * Every item from all folders after merging, sorted with MediaComparator; it is the list
     * emitted when no folder is picked.
     */
    private ArrayList<PhotoSelector> allPhotos = new ArrayList<>();
    /**
     * Photo-only folder list built on first need by getFolders; null or empty means it is rebuilt.
     */
    private ArrayList<Folder> folderCache;
    /**
     * Set after the first full scan so later loads reuse the maps until reset.
     */
    private boolean loaded;
    /**
     * Holds the number of videos kept by the scan; getFolders subtracts it for the photo-only camera
     * roll size.
     */
    private int videoCount;

    public LocalMediaLoader(Context context) {
        this.context = context;
    }

    /**
     * Needed before loadFolders will scan again; the selected photos are dropped too.
     */
    public void reset() {
        loaded = false;
        selectedPhotos = null;
        folderMap.clear();
        videoMap.clear();
        allPhotos.clear();
        folderCache = null;
        videoCount = 0;
    }

    public Observable<ArrayList<PhotoSelector>> loadFolders(String folderName) {
        // The scan runs on whichever thread subscribes, as create does no scheduling, and the
        // media store queries block that thread.
        return Observable.create((Observable.OnSubscribe<ArrayList<PhotoSelector>>) subscriber -> {
            if (!loaded) {
                Folder allFolder = new Folder();
                allFolder.name = "相册胶卷";
                // Added before scanning so it heads the ordered map; its content is gathered from
                // all folders below.
                folderMap.put(allFolder.name, allFolder);

                scanImages();
                scanVideos();
                mergeFolders();

                allPhotos.clear();
                // The camera roll takes the cover of the first folder in map order that has one.
                for (Folder folder : folderMap.values()) {
                    allPhotos.addAll(folder.fileList);
                    if (null == allFolder.cover && null != folder.cover) {
                        allFolder.cover = folder.cover;
                    }
                }
                Collections.sort(allPhotos, new MediaComparator());
                // Its size counts photos and videos together.
                allFolder.size = allPhotos.size();
                loaded = true;
            }

            // An empty or unknown folder name falls back to all items.
            if (TextUtils.isEmpty(folderName) || !folderMap.containsKey(folderName)) {
                subscriber.onNext(allPhotos);
            } else {
                // The emitted lists are the loader's own, not copies.
                subscriber.onNext(folderMap.get(folderName).fileList);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * With photoOnly false it returns a new list over the live folders, videos included; with true
     * it returns the cached photo-only version, building it on first use.
     */
    public ArrayList<Folder> getFolders(boolean photoOnly) {
        ArrayList<Folder> folders;
        if (photoOnly) {
            // An empty cache, including one left by a failed build, is rebuilt on each call.
            if (CollectionUtils.isEmpty(folderCache)) {
                try {
                    ArrayList<Folder> folderList = new ArrayList<>(folderMap.values());
                    folderCache = new ArrayList<>(CollectionUtils.copy(folderList));

                    Folder allFolder = null;
                    for (Folder folder : folderCache) {
                        // The camera roll is found by name; it is first in the list, so it is set
                        // up before the folders whose covers it may take.
                        if (folder.name.equals("相册胶卷")) {
                            // Its size is all items minus videos; 120 items with 20 videos gives
                            // 100.
                            folder.size = allPhotos.size() - videoCount;
                            // Cleared because the all-media cover can come from a video thumbnail;
                            // it is refilled below from the folders' photos.
                            folder.cover = null;
                            allFolder = folder;
                        } else {
                            ArrayList<PhotoSelector> photoFiles = new ArrayList<>();
                            for (PhotoSelector mediaFile : folder.fileList) {
                                if (!mediaFile.isVideo) {
                                    photoFiles.add(mediaFile);
                                }
                            }
                            folder.fileList = photoFiles;
                            folder.size = photoFiles.size();

                            if (folder.fileList.size() > 0) {
                                // Filtering keeps the newest-first order, so the cover is the
                                // folder's newest photo; a folder with no photos keeps its earlier
                                // cover.
                                folder.cover = folder.fileList.get(0).path;
                            }
                            // the camera roll takes its cover from the first folder that has one
                            if (null != allFolder && null == allFolder.cover && folder.fileList.size() > 0) {
                                allFolder.cover = folder.cover;
                            }
                        }
                    }
                    folders = folderCache;
                } catch (Exception e) {
                    e.printStackTrace();

                    // A failure leaves an empty cache, so the caller gets an empty list and the
                    // next call tries again.
                    folderCache = new ArrayList<>();
                    folders = folderCache;
                }
            } else {
                folders = folderCache;
            }
        } else {
            folders = new ArrayList<>(folderMap.values());
        }
        return folders;
    }

    public ArrayList<PhotoSelector> getSelectedPhotos() {
        return selectedPhotos;
    }

    public void setSelectedPhotos(ArrayList<PhotoSelector> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    /**
     * Reads images newest first, so each folder's first entry and cover is its newest image.
     * Folders are keyed by directory name alone, so same-named directories in different places
     * share one folder.
     */
    private void scanImages() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(imageUri,
                IMAGE_PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");

        if (null != cursor) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                    // Rows whose file is no longer on disk are skipped.
                    if (CacheUtils.isFileExists(path) && !loaded) {
                        File parentFile = new File(path).getParentFile();
                        if (null != parentFile) {
                            Folder folder;
                            if (folderMap.containsKey(parentFile.getName())) {
                                folder = folderMap.get(parentFile.getName());
                            } else {
                                folder = new Folder();
                                folder.name = parentFile.getName();
                                folderMap.put(folder.name, folder);
                            }
                            PhotoSelector imageItem = new PhotoSelector();
                            imageItem.path = path;
                            imageItem.timestamp = dateAdded;
                            folder.fileList.add(imageItem);
                            folder.size++;

                            if (null == folder.cover) {
                                folder.cover = path;
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Works like scanImages but collects videos into videoMap; it still creates the folderMap
     * entry so mergeFolders finds a folder for every video directory.
     */
    private void scanVideos() {
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver()
                .query(videoUri, VIDEO_PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " desc");
        if (null != cursor) {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                do {
                    int mediaId = cursor.getInt(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[2]));
                    String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
                    long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                    int len = cursor.getInt(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[4]));
                    cursor.getString(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[5]));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[6]));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(VIDEO_PROJECTION[7]));
                    if (CacheUtils.isFileExists(videoPath)) {
                        // A stored duration of 0 is replaced by one read from the file itself.
                        if (len == 0) {
                            len = MediaFileUtils.getVideoDuration(videoPath);
                        }
                        if (!loaded) {
                            File parentFile = new File(videoPath).getParentFile();
                            if (null != parentFile) {
                                if (!folderMap.containsKey(parentFile.getName())) {
                                    Folder folder = new Folder();
                                    folder.name = parentFile.getName();
                                    folderMap.put(folder.name, folder);
                                }
                                ArrayList<PhotoSelector> photoSelectors;
                                if (!videoMap.containsKey(parentFile.getName())) {
                                    photoSelectors = new ArrayList<>();
                                    videoMap.put(parentFile.getName(), photoSelectors);
                                } else {
                                    photoSelectors = videoMap.get(parentFile.getName());
                                }

                                PhotoSelector selector = new PhotoSelector();
                                selector.path = videoPath;
                                selector.isVideo = true;
                                selector.timestamp = dateAdded;
                                selector.len = len;
                                selector.mediaId = mediaId;
                                selector.displayWidth = width;
                                selector.displayHeight = height;
                                photoSelectors.add(selector);
                                // Counts each kept video so getFolders can subtract them from the
                                // camera roll size.
                                videoCount++;
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    // merges each folder's photos and videos by timestamp, newest first, and refreshes its cover
    private void mergeFolders() {
        // Only directories with videos are touched; image-only folders keep their scan order and
        // cover.
        for (String folderPath : videoMap.keySet()) {
            List<PhotoSelector> photoSelectors = folderMap.get(folderPath).fileList;
            List<PhotoSelector> videoSelectors = videoMap.get(folderPath);
            ArrayList<PhotoSelector> selectorList = new ArrayList<>();

            int photoPos = 0;
            int videoPos = 0;
            // A merge of two newest-first lists in which ties go to the video; photo times 50, 30
            // and video times 40, 30 give 50, 40, 30 from the video, then 30 from the photo.
            for (int j = 0; j < photoSelectors.size() + videoSelectors.size(); j++) {

                if (photoPos < photoSelectors.size() && videoPos < videoSelectors.size()) {
                    if (photoSelectors.get(photoPos).timestamp > videoSelectors.get(videoPos).timestamp) {
                        selectorList.add(photoSelectors.get(photoPos));
                        photoPos++;
                    } else {
                        selectorList.add(videoSelectors.get(videoPos));
                        videoPos++;
                    }
                } else if (photoPos < photoSelectors.size()) {
                    selectorList.add(photoSelectors.get(photoPos));
                    photoPos++;
                } else if (videoPos < videoSelectors.size()) {
                    selectorList.add(videoSelectors.get(videoPos));
                    videoPos++;
                }
            }
            // Each list here holds at least one video, so index 0 exists. A newest video cannot
            // serve as a cover image directly, so its thumbnail is requested and then looked up in
            // the thumbnail table by media id; the last matching row's path wins, and with no row
            // the cover from the scan stays.
            if (selectorList.get(0).isVideo) {
                int videoId = selectorList.get(0).mediaId;
                ContentResolver resolver = context.getContentResolver();
                MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                String[] projection = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                String[] selectionArgs = {String.valueOf(videoId)};
                Cursor cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        folderMap.get(folderPath).cover = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    cursor.close();
                }
            } else {
                // Otherwise the newest photo's path becomes the cover.
                folderMap.get(folderPath).cover = selectorList.get(0).path;
            }

            folderMap.get(folderPath).fileList = selectorList;
            folderMap.get(folderPath).size = selectorList.size();
        }
    }
}
