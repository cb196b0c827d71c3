/*
 * Bitmap helpers for a decode, transform and save chain: compressImage decodes with decodeBitmap,
 * then saveBitmap scales, rotates and writes a JPEG. Bitmaps created inside these methods are
 * recycled after use, while bitmaps passed in are left to the caller.
 */
package com.dranedex.fw.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码、缩放、旋转、裁剪、保存
 */
public class ImageUtils {

    /**
     * 照片 EXIF 中的旋转角度（0/90/180/270），读不到时为 0
     */
    public static int readPictureDegree(String path) {
        try {
            // Orientations other than the three rotations, including mirrored ones, map to 0, and
            // so does any failure to read the file.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getRotateDegree(String path) {
        return readPictureDegree(path);
    }

    public static int getRotation(String path) {
        return readPictureDegree(path);
    }

    public static int getRotationDegree(String path) {
        return readPictureDegree(path);
    }

    /**
     * 按 2 的幂采样解码，解出的长边不小于 maxSize（原图更小时按原尺寸）；失败返回 null
     */
    public static Bitmap decodeBitmap(File file, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample while the next halving still leaves a long side of at least maxSize.
        // For 4000 px with maxSize 1000 the sample goes to 2, then 4, and stops before 8 since
        // 4000/8 = 500. A maxSize of 0 or less keeps 1, and a failed bounds read leaves sizes of
        // -1, which also keeps 1.
        while (maxSize > 0 && longSide / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * 等比缩放到宽为 width
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() == width || width <= 0) {
            return bitmap;
        }
        // Height keeps the ratio and is at least 1, so 400×300 scaled to width 200 gives 150.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 居中裁成正方形并缩放到 size x size；已经符合时返回原图
     */
    public static Bitmap cropSquare(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        if (w == h && side == size) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // For a 400×300 bitmap with size 100, side is 300, the crop starts at x 50, y 0, and the
        // scale is 1/3.
        float scale = (float) size / side;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side, matrix, true);
    }

    /**
     * 长边缩到 maxSize 以内、旋转 degree 度后存为 JPEG；原图不回收
     */
    public static boolean saveBitmap(Bitmap bitmap, int quality, int maxSize, int degree, File file) {
        if (bitmap == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Scaling is applied before rotation, so maxSize limits the long side whichever way the
        // image ends up; a long side of 4000 with maxSize 1000 scales by 0.25.
        if (maxSize > 0 && longSide > maxSize) {
            float scale = (float) maxSize / longSide;
            matrix.postScale(scale, scale);
        }
        if (degree % 360 != 0) {
            matrix.postRotate(degree);
        }
        // With no scale and no rotation the input is written directly; otherwise a new bitmap is
        // made and recycled after saving.
        Bitmap result = matrix.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        boolean saved = saveBitmap(result, quality, file);
        if (result != bitmap) {
            result.recycle();
        }
        return saved;
    }

    public static boolean saveBitmap(Bitmap bitmap, int quality, File file) {
        if (bitmap == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 存到 path；文件超过 maxBytes 字节时逐步降低质量重存
     */
    public static boolean saveBitmapToPath(String path, Bitmap bitmap, int quality, int maxBytes) {
        File file = new File(path);
        boolean saved = saveBitmap(bitmap, quality, file);
        // Each pass rewrites the same file 10 points lower until it fits or quality is 10 or less;
        // starting at 85 the steps are 75 down to 15 and then 5, so the last try can go below 10.
        while (saved && file.length() > maxBytes && quality > 10) {
            quality -= 10;
            saved = saveBitmap(bitmap, quality, file);
        }
        return saved;
    }

    /**
     * 把 srcPath 的图片缩到长边不超过 maxSize、按 degree 转正后存到 dstPath
     */
    public static boolean compressImage(Context context, String srcPath, String dstPath, int quality, int maxSize, int degree) {
        // Decoding subsamples to about maxSize and saveBitmap then scales exactly, so a large
        // source is not decoded at full size.
        Bitmap bitmap = decodeBitmap(new File(srcPath), maxSize);
        boolean saved = saveBitmap(bitmap, quality, maxSize, degree, new File(dstPath));
        if (bitmap != null) {
            bitmap.recycle();
        }
        return saved;
    }

    /**
     * 通知媒体库扫描，使文件出现在相册中
     */
    public static void scanFile(Context context, File file) {
        // No completion callback is passed, so the end of the scan is not reported.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getPath()}, null, null);
    }
}
