/*
 * Works out where an input image lands inside a dstWidth x dstHeight destination when the source
 * crop rectangle may start before the image's origin.
 */
package com.velmerex.publish.topic;

import android.graphics.RectF;

public class RectUtils {

    public static void mapCropRect(RectF src, RectF dst, int inputWidth, int inputHeight,
                                   int dstWidth, int dstHeight) {
        float dl;
        float dr;
        if (src.left <= 0) {
            // For left -50, right 150 and inputWidth 100 with dstWidth 400: the offset is 50 / 200
            // * 400 = 100 and the width 100 / 200 * 400 = 200, so dst spans 100 to 300; both are
            // truncated to whole pixels.
            dl = (int)(-src.left / (src.right - src.left) * dstWidth);
            dr = (int)(inputWidth / (src.right - src.left) * dstWidth);
        } else {
            // A crop starting inside the image fills the whole destination on that axis.
            dl = 0;
            dr = dstWidth;
        }

        float dt;
        float db;
        if (src.top <= 0) {
            dt = (int)(-src.top / (src.bottom - src.top) * dstHeight);
            db = (int)(inputHeight / (src.bottom - src.top) * dstHeight);
        } else {
            dt = 0;
            db = dstHeight;
        }

        // dr and db are extents, so they are added to the offsets to form the right and bottom
        // edges.
        dst.set(dl, dt, dl + dr, dt + db);
    }

}
