/*
 * Shows a moment's first picture as a full-width photo whose height follows its aspect ratio, with
 * a count badge when the moment has several pictures. onCreate sets the title text, inflates the
 * layout and wires the photo's own tap handlers. setData receives a MomentDetail and stores it as
 * the tag of photo_content, which is how the gesture callbacks reach the current detail. A single
 * tap opens every picture of the moment in the ViewImage dialog. A double tap likes the moment if
 * it is not yet liked and plays the like animation.
 */
package com.velmerex.explore.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.github.chrisbanes.photoview.PhotoView;
import com.dranedex.fw.util.ScreenUtils;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.MarkImage;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;

import java.util.ArrayList;

@Route("ImageDetail")
public class ImageDetailActivity extends BaseDetailActivity {

    private static final String TAG = "ImageDetailActivity";

    private PhotoView ivPhoto;
    private TextView tv_image_count;
    private RelativeLayout photo_content;
    private TextView tv_tip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        oldTitleText = "照片";
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        setContentView(R.layout.page_image_detail);

        tv_image_count = findViewById(R.id.tv_image_count);
        photo_content = findViewById(R.id.photo_content);
        ivPhoto = findViewById(R.id.photoView);
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tv_tip = findViewById(R.id.tv_tip);

        initSelfClickEvent();
    }


    @Override
    protected void setData(MomentDetail detail) {
        // The tag holds the detail most recently shown, and the tap handlers in initSelfClickEvent
        // read it back from here.
        photo_content.setTag(detail);
        MarkImage mi = detail.pics.get(0);
        // Width over height as a double, from the first picture, so pics must not be empty. For
        // example, 1080x1920 gives 0.5625, which is below 0.75, so the tip is shown and the ratio
        // is clamped to 0.75. This caps the photo height at four thirds of the screen width.
        double ratio = (double) mi.wide / mi.high;
        if (ratio < 0.75) {
            tv_tip.setVisibility(View.VISIBLE);
            ratio = 0.75;
        } else {
            tv_tip.setVisibility(View.GONE);
        }

        if (detail.pics.size() > 1) {
            tv_image_count.setVisibility(View.VISIBLE);
        } else {
            tv_image_count.setVisibility(View.GONE);
        }
        // The count text is set even when the badge is hidden for a single picture.
        tv_image_count.setText(String.valueOf(detail.pics.size()));
        // For a 1080-pixel-wide screen and a 4:3 picture (ratio 1.333), the height becomes 810;
        // the int cast truncates toward zero.
        ivPhoto.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth((Context) this) / ratio);

        // Loads the first picture through the URL ConfigManager builds from its key, showing the
        // placeholder drawable until the image arrives.
        Glide.with(this).load(ConfigManager.get()
                .getImageUrl(detail.pics.get(0).key))
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(com.velmerex.uiview.R.drawable.ic_place_holder))
                .into(ivPhoto);
    }

    //initDoubleClickEvent 重写了父类
    @Override
    protected void initDoubleClickEvent() {
    }

    /**
     * Returns true, unlike the mood, movie and music detail screens in this package, which all
     * return false.
     */
    @Override
    protected boolean canShare() {
        return true;
    }

    private void initSelfClickEvent() {
        // The photo view handles its own taps here, because the base class's double-click setup is
        // overridden with an empty body above.
        ivPhoto.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                MomentDetail md = (MomentDetail) photo_content.getTag();
                // Builds the full URL of every picture in order, as a raw ArrayList passed under
                // fileList to the ViewImage route.
                ArrayList list = new ArrayList();
                for (MarkImage mi : md.pics) {
                    list.add(ConfigManager.get().getImageUrl(mi.key));
                }
                DialogFragment f = (DialogFragment) Router.build("ViewImage").with("fileList", list).getFragment(mActivity);
                // The route may yield no fragment; the tap is then consumed without showing
                // anything.
                if (f != null) {
                    f.show(getSupportFragmentManager(), "ViewImage");
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                MomentDetail md = (MomentDetail) photo_content.getTag();
                // The like request goes out only when the moment is not already liked, but the
                // animation plays on every double tap.
                if (!md.liked) {
                    like();   //是否点亮
                }
                startLikeAnimation(); //点亮动画
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Returning false leaves the individual events inside a double tap unhandled here.
                return false;
            }
        });
    }

}
