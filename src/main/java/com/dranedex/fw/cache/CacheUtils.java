package com.dranedex.fw.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存目录、文件操作、本地路径转图片地址
 */
public class CacheUtils {

    private static final String FILE_SCHEME = "file://";

    /**
     * 应用缓存根目录：优先外部存储的应用缓存目录，不可用时用内部缓存目录
     */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // Uses the external app cache when it exists or mkdirs succeeds, otherwise the internal
        // cache; getCacheDir(context, name) and all the directory aliases start from this root.
        if (dir == null || !(dir.exists() || dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 缓存根目录下的子目录，不存在时创建
     */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(getCacheDir(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDefaultCacheDir(Context context) {
        return getCacheDir(context);
    }

    public static File getSubDir(Context context, String name) {
        return getCacheDir(context, name);
    }

    public static File getVideoCacheDir(Context context) {
        return getCacheDir(context, "Video");
    }

    /**
     * 保存到相册的目录（公共图片目录），不能创建时用应用自己的图片目录
     */
    public static File getSaveDir(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.exists() || dir.mkdirs()) || !dir.canWrite()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // When getExternalFilesDir returns null, the result falls to a Pictures folder under the
        // cache root.
        if (dir == null) {
            dir = getCacheDir(context, "Pictures");
        }
        return dir;
    }

    public static boolean exists(String path) {
        // Null and empty paths count as missing.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    public static boolean copyFile(File src, File dst) {
        InputStream in = null;
        try {
            in = new FileInputStream(src);
            // copy closes only the output stream; the input is closed here in finally.
            return copy(in, dst);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * 删除文件，目录则连同内容一起删除
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because a non-empty directory cannot be deleted; for a plain
        // file listFiles returns null and the loop is skipped. The return value reports only the
        // top-level delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 选择图片返回的Uri转成本地文件：file Uri 直接取路径；content Uri 先查媒体库路径，
     * 查不到（或不可读）时把内容复制到缓存目录。失败返回 null。
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A URI with no scheme is taken as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The path from the DATA column is used only if the file can be read; any
                // exception in the query also falls through to copying.
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    return new File(path);
                }
            }
        } catch (Exception ignored) {
            // 没有 _data 列，下面复制内容
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The copy is named uri_ plus the current milliseconds with no extension, so each call
            // makes a new file in the Images cache.
            File file = new File(getCacheDir(context, "Images"), "uri_" + System.currentTimeMillis());
            return copy(in, file) ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 本地路径转成图片控件/Glide 可加载的地址（file://...）；已带 scheme 的地址原样返回
     */
    public static String toUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return FILE_SCHEME + path;
    }

    public static String toLocalUrl(String path) {
        return toUrl(path);
    }

    public static String toImageUrl(String path) {
        return toUrl(path);
    }

    public static String getImageUrl(String path) {
        return toUrl(path);
    }

    public static String getCachePath(String path) {
        return toUrl(path);
    }

    public static String getCachedPath(String path) {
        return toUrl(path);
    }

    public static String getCacheKey(String path) {
        return toUrl(path);
    }

    /**
     * The parent directory is created when missing, data moves in 8 KB chunks until read returns
     * -1, and only the output stream is closed here.
     */
    private static boolean copy(InputStream in, File dst) {
        OutputStream out = null;
        try {
            File parent = dst.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
