/*
 * Builds camera2 geometry: a centred crop rectangle for digital zoom, and single-rectangle focus
 * or exposure metering regions around a tapped point. A region is computed by rotating the
 * normalized tap point with CameraUtils.rotatePoint, scaling it into the sensor active array,
 * putting a square around it and passing each edge with the array bounds to CameraUtils.clamp.
 * Every computed region carries the same low weight, about 2.2 percent of METERING_WEIGHT_MAX.
 */
package com.velmerex.publish.topic;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

import com.velmerex.publish.camera.CameraUtils;

public class MeteringHelper {

    /**
     * One shared array with a zero-size, zero-weight rectangle; getDefaultRegions hands out this
     * same instance each time, so callers must not change its contents.
     */
    private static final MeteringRectangle[] EMPTY_METERING = new MeteringRectangle[1];
    private static final int METERING_WEIGHT;

    static {
        EMPTY_METERING[0] = new MeteringRectangle(0, 0, 0, 0, 0);
        METERING_WEIGHT = (int) lerp(0f, MeteringRectangle.METERING_WEIGHT_MAX, 0.022f);
    }

    public static MeteringRectangle[] getDefaultRegions() {
        return EMPTY_METERING;
    }

    public static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    public static Rect getZoomRect(CameraCharacteristics characteristics, float zoom) {
        Rect sensorArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        int centerX = sensorArraySize.width() / 2;
        int centerY = sensorArraySize.height() / 2;

        float factor = 0.5f;
        // Half the sensor size divided by zoom: on a 4000 x 3000 array with zoom 2 this is 1000
        // and 750, giving Rect(1000, 750, 3000, 2250); zoom 1 gives the whole array.
        int deltaX = (int)(factor * sensorArraySize.width() / zoom);
        int deltaY = (int)(factor * sensorArraySize.height() / zoom);

        return new Rect(centerX - deltaX, centerY - deltaY, centerX + deltaX, centerY + deltaY);
    }

    public static MeteringRectangle[] computeRegions(float centerX, float centerY, float scale, Rect arraySize, int rotation) {
        // Half the side of the square: focus scale 0.3 on a 4000 x 3000 array gives 3000 * 0.15 =
        // 450, a 900-pixel square; exposure scale 0.2 gives 300.
        int side = (int)(Math.min(arraySize.width(), arraySize.height()) * (scale * 0.5f));

        PointF point = CameraUtils.rotatePoint(centerX, centerY, rotation);

        // The rotated point is used as a fraction of the array, so 0.5 lands at its centre, offset
        // by the array's left and top.
        int x = (int)(arraySize.left + point.x * arraySize.width());
        int y = (int)(arraySize.top + point.y * arraySize.height());

        int left = x - side;
        int top = y - side;
        int right = x + side;
        int bottom = y + side;

        Rect area = new Rect(left, top, right, bottom);
        // Near a border the clamping cuts the square, so regions there come out smaller than
        // regions in the middle.
        area.left = CameraUtils.clamp(area.left, arraySize.left, arraySize.right);
        area.top = CameraUtils.clamp(area.top, arraySize.top, arraySize.bottom);
        area.right = CameraUtils.clamp(area.right, arraySize.left, arraySize.right);
        area.bottom = CameraUtils.clamp(area.bottom, arraySize.top, arraySize.bottom);

        return new MeteringRectangle[] { new MeteringRectangle(area, METERING_WEIGHT) };
    }

    public static MeteringRectangle[] computeFocusRegions(float centerX, float centerY, Rect arraySize, int rotation) {
        return computeRegions(centerX, centerY, 0.3f, arraySize, rotation);
    }

    public static MeteringRectangle[] computeExposureRegions(float centerX, float centerY, Rect arraySize, int rotation) {
        return computeRegions(centerX, centerY, 0.2f, arraySize, rotation);
    }
}
