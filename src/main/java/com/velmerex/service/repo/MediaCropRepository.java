/*
 * Prepares picked photos and videos for upload. Each photo is downscaled into the cache directory
 * when either side exceeds 3000 pixels. A video is probed for size and rotation, halved until both
 * sides are under 1200, then cropped to the requested aspect ratio by an ffmpeg command run
 * through RxFFmpegInvoke. Photo results are written back onto the PhotoSelector objects, while the
 * video result is emitted as a pair of output path and progress value.
 */
package com.velmerex.service.repo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.util.Pair;

import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.image.ImageUtils;
import com.dranedex.fw.log.LogUtils;
import com.velmerex.data.local.KeyboardUtils;
import com.velmerex.data.local.PhotoSelector;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class MediaCropRepository {

    /**
     * Emits a single list of nulls, one per photo; the real result is the cropPath set on each
     * PhotoSelector. A photo whose cropPath already exists is skipped, so repeated calls do not
     * compress it again.
     */
    public Observable<List<Object>> cropPhotos(Context context, List<PhotoSelector> selectedPhotos) {
        return Observable.from(selectedPhotos)
                .map(selected -> {
                    if (!CacheUtils.exists(selected.cropPath)) {

                        BitmapFactory.decodeFile(selected.path);

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // With bounds-only decoding, only outWidth and outHeight are filled and no
                        // pixels are loaded.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(selected.path, opts);

                        // 获取图片旋转信息
                        int orientation = ImageUtils.getRotationDegree(selected.path);

                        int width, height;
                        // Example: a 4000x3000 file tagged 90 degrees gives width 3000 and height
                        // 4000, and 4000 exceeds the limit.
                        if (orientation == 90 || orientation == 270) {
                            // 图片旋转了,宽高需要交换
                            width = opts.outHeight;
                            height = opts.outWidth;
                        } else {
                            width = opts.outWidth;
                            height = opts.outHeight;
                        }

                        if (width > 3000 || height > 3000) {
                            File cropF = new File(CacheUtils.getCacheDir(context.getApplicationContext(), "tag")
                                    , System.currentTimeMillis() + ".jpeg");
                            // Passes the quality 90, the 3000 limit and the rotation to
                            // ImageUtils; the output file is named by the current time in the
                            // "tag" cache directory.
                            ImageUtils.compressImage(context, selected.path, cropF.getPath(), 90, 3000, orientation);

                            selected.cropPath = cropF.getPath();
                        } else {
                            // Small images are used as they are, with no copy made.
                            selected.cropPath = selected.path;
                        }
                    }
                    return null;
                }).toList();
    }

    public Observable<Pair<String , Integer>> cropVideo(Context context, String path, int[] crop) {
        // A missing metadata value, a non-numeric value or a crop array with fewer than two
        // entries throws inside this try. The outer catch then turns it into onError.
        return Observable.create((Observable.OnSubscribe<Pair<String, Integer>>) subscriber -> {
            try {


                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Float videoWidth;
                Float videoHeight;
                int rotation;
                try {
                    retriever.setDataSource(path);

                    videoWidth = Float.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    videoHeight = Float.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                } finally {
                    // Released in finally so the retriever is freed even when a metadata value
                    // fails to parse.
                    retriever.release();
                }
                boolean needrotate = false;

                int width;
                int height;
                if (rotation != 90 && rotation != 270) {
                    width = videoWidth.intValue();
                    height = videoHeight.intValue();
                } else {
                    // 视频旋转了,宽高需要交换
                    needrotate = true;
                    width = videoHeight.intValue();
                    height = videoWidth.intValue();
                }

                // Halves both sides together, keeping the ratio up to integer truncation. Example:
                // 1920x1080 becomes 960x540 after one pass.
                while (height >= 1200 || width >= 1200) {
                    height = height / 2;
                    width = width / 2;
                }

                int cropWidth = width;
                int cropHeight = height;
                int topbottomoffset = 0;
                int leftrightoffset = 0;
                boolean needcrop = false;

                // crop holds the target ratio as {widthPart, heightPart}, compared by
                // cross-multiplying so no division is needed.
                if (crop[0] * height == crop[1] * width) {
                    //比例一样
                } else {
                    // 比例有差异,需要裁剪
                    needcrop = true;

                    if (crop[1] * width > crop[0] * height) {
                        // Video is wider than the target, so the width is cut and centred.
                        // Example: crop {1,1} on 960x540 gives cropWidth 540 and offset
                        // (960-540)/2 = 210.
                        cropWidth = height * crop[0] / crop[1];
                        // x需要偏移
                        leftrightoffset = (width - cropWidth) / 2;
                    } else if (crop[1] * width < crop[0] * height) {
                        // Video is taller than the target, so the height is cut and centred the
                        // same way.
                        cropHeight = width * crop[1] / crop[0];
                        // y需要偏移
                        topbottomoffset = (height - cropHeight) / 2;
                    }
                }

                // 组装vf参数,旋转和裁剪
                String vf = "";
                if (needrotate) {
                    // rotate 默认顺时针90
                    vf += "transpose=1,";
                    vf += "transpose=2";
                }

                // The scale step brings the video down to the halved size before the centred crop
                // window is applied.
                if (needcrop) {
                    // 需要调整一下尺寸
                    vf += String.format(Locale.CHINA, ",scale=%d:%d,crop=%d:%d:%d:%d", width, height, cropWidth, cropHeight, leftrightoffset, topbottomoffset);
                }

                // When there is no rotate part, the crop part starts with a comma, which is
                // dropped here.
                if (vf.startsWith(",")) {
                    vf = vf.substring(1); // 过滤第一个
                }

                LogUtils.log(getClass(), "apply vf = " + vf);

                if (needcrop || needrotate) {
                    LogUtils.log(getClass(), "需要裁剪和 旋转");
                } else {
                    // No ffmpeg run is needed, so the input path is emitted with progress 0 and
                    // the stream ends.
                    subscriber.onNext(new Pair<>(path,0));
                    subscriber.onCompleted();
                    return;
                }

                String outfile = new File(CacheUtils.getDefaultCacheDir(context.getApplicationContext()), System.currentTimeMillis() + ".mp4").getPath();
                // The command is split on single spaces, then path and outfile are put in
                // afterwards so they may contain spaces; vf never does.
                String cmd;
                // The placeholders "in" and "out" sit at args[2] and the last slot after
                // splitting.
                cmd = String.format(Locale.CHINA, "ffmpeg -i %s -vcodec libx264 -b 2097k -strict -2 -vf %s -preset ultrafast -threads %d %s", "in",
                        vf,
                        KeyboardUtils.getNumberOfCPUCores(),
                        "out");
                String[] args = cmd.split(" ");
                args[2] = path;
                args[args.length - 1] = outfile;

                // Progress integers from ffmpeg only reach LoadingSubscriber; the outer subscriber
                // gets a single (outfile, 100) pair when the run finishes.
                RxFFmpegInvoke.getInstance().runCommandRxJava(args)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new LoadingSubscriber<Integer>() {
                            @Override
                            protected void onSucceed(Integer integer) {
                                onCropSucceed(integer);
                            }

                            protected void onCropSucceed(Integer integer) {
                                super.onSucceed(integer);
                            }

                            @Override
                            protected void onFailed(String msg) {
                                super.onFailed(msg);
                                LogUtils.log(getClass(), "cropError: " + msg);
                                // Wraps the failure message in a Throwable so the caller's stream
                                // ends with an error.
                                subscriber.onError(new Throwable(msg));
                            }

                            @Override
                            protected void onFinished() {
                                super.onFinished();
                                LogUtils.log(getClass(), "crop finish");
                                subscriber.onNext(new Pair<>(outfile, 100));
                                subscriber.onCompleted();
                            }
                        });

            } catch (Exception e) {
                // Any synchronous failure is logged and sent to the subscriber as an error.
                Log.e("cropError", e.getLocalizedMessage());
                subscriber.onError(e);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }
}
