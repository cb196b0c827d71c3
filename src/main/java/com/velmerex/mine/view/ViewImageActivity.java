/*
 * Opens a full-screen, swipeable viewer for a list of image URLs passed in intent extras. It
 * starts at a given index, which a saved instance state overrides. Each page loads its bitmap with
 * Glide and picks a starting zoom that fills the screen width for images taller than the screen's
 * aspect ratio. Tapping a photo closes the viewer. Changing pages resets the zoom of the page left
 * behind and updates the "n/total" title. Page views are found again through their view id, which
 * equals the page position.
 */
package com.velmerex.mine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.annotation.Route;
import com.github.chrisbanes.photoview.PhotoView;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.util.StatusBarUtils;
import com.dranedex.uiview.viewpagerindicator.CirclePageIndicator;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.mine.R;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.viewpager.HackyViewPager;

import java.util.ArrayList;

@Route("ViewImageActivity")
public class ViewImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private HackyViewPager pager;
    CirclePageIndicator indicator;
    private TextView titleView;
    /**
     * Position of the page shown last; onPageSelected uses it to find the view to reset before
     * moving on.
     */
    private int currentPosition;
    private int imageIndex;
    private int defaultImageRes;
    private ArrayList<String> images;
    private boolean showIndicator = true;
    private ArrayList<Boolean> loadStates = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fades the viewer in and out, and disables swipe-back so horizontal swipes go to the
        // pager.
        getWindow().setWindowAnimations(R.style.dialog_animation_fade);
        setSwipeBackEnable(false);

        readArguments(savedInstanceState);
        setContentView(R.layout.page_view_image);

        setStatusBarVisibility(false);
        setTitleBarVisibility(false);
        StatusBarUtils.setDarkMode(this, false);

        // A missing default resource is replaced with a gray color value; instantiateItem sets an
        // error drawable only when this is positive.
        if (defaultImageRes < 0) {
            defaultImageRes = Color.GRAY;
        }

        titleView = (TextView) findViewById(R.id.title);
        pager = (HackyViewPager) findViewById(R.id.pager);

        pager.setAdapter(new ImagePagerAdapter(images, this));
        // Records the start page as current before the listener is attached, so the first page
        // change resets the correct view.
        pager.setCurrentItem(currentPosition = imageIndex);
        updateTitle();

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setFillColor(getResources().getColor(R.color.white));
        indicator.setReturnedOnPageChangeListener(this);

        updateIndicatorVisibility();

        pager.addOnPageChangeListener(this);
    }

    @Override protected boolean isFullScreen() {
        return true;
    }

    private void readArguments(Bundle savedInstanceState) {
        Bundle savedState = getIntent().getExtras();
        // Extras give the URL list, start index, error resource and indicator flag; the indicator
        // stays hidden unless the flag is true.
        if (savedState != null) {
            images = savedState.getStringArrayList("images");
            imageIndex = savedState.getInt("image_index", 0);
            defaultImageRes = savedState.getInt("image_default_res", -1);

            for (int i = 0; i < images.size(); i++) {
                loadStates.add(false);
            }

            showIndicator = savedState.getBoolean("show_indicator", false);
        }

        // After recreation, the page saved in onSaveInstanceState replaces the start index from
        // the intent.
        if (savedInstanceState != null) {
            imageIndex = savedInstanceState.getInt("STATE_POSITION");
        }
    }

    private void updateTitle() {
        // Builds a one-based label, e.g. the third of five pages shows "3/5".
        titleView.setText((pager.getCurrentItem() + 1) + "/" + pager.getAdapter().getCount());
    }

    private void updateIndicatorVisibility() {
        // A single image never shows dots, even when the indicator was requested.
        if (images.size() < 2 || !showIndicator) {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        // Page views carry their position as view id, so this finds the outgoing page if it is
        // still attached.
        View oldItemView = pager.findViewById(currentPosition);
        if (oldItemView != null) {
            PhotoView oldPhotoView = (PhotoView) oldItemView.findViewById(R.id.image);
            if (oldPhotoView != null) {
                Float scale = (Float) oldPhotoView.getTag();
                // Returns the outgoing page to its initial zoom: the stored scale for very tall
                // images, otherwise 1, anchored at the top-left.
                oldPhotoView.setScale(scale != null ? scale : 1, 0, 0, true);
            }
        }

        currentPosition = position;
        updateTitle();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops bitmaps from the attached pages before asking for garbage collection.
        releaseImgSrc();
        System.gc();
    }

    private void releaseImgSrc() {
        if (pager != null && pager.getChildCount() > 0) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View convertiew = pager.getChildAt(i);
                PhotoView pv = (PhotoView) convertiew.findViewById(R.id.image);
                if (pv != null) {
                    pv.setImageDrawable(null);
                }
            }
        }
    }

    @Override public void finish() {
        super.finish();
    }

    /**
     * Inflates one page per URL. It also caches the screen size used to work out each image's
     * starting zoom.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> imageUrls;
        private LayoutInflater inflater;
        private Context context;

        private int screenWidth;
        private int screenHeight;

        ImagePagerAdapter(ArrayList<String> imageUrls, Context context) {
            this.imageUrls = imageUrls;
            this.context = context;

            inflater = getLayoutInflater();

            screenWidth = ScreenUtils.getScreenWidth(context);
            screenHeight = ScreenUtils.getScreenHeight(context);
        }

        @Override public int getItemPosition(Object object) {
            View view = (View) object;
            // Pages whose URL tag is still in the list keep their place; any other page is dropped
            // and rebuilt.
            return images.contains(view.getTag()) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Clears the bitmap of a page leaving the pager before the view is removed.
            PhotoView pv = (PhotoView) view.findViewById(R.id.image);
            if (pv != null) {
                pv.setImageDrawable(null);
            }
            System.gc();
            container.removeView((View) object);
        }

        @Override public void finishUpdate(View container) {
        }

        @Override public int getCount() {
            return imageUrls.size();
        }

        @Override public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            // The position-based id lets onPageSelected find this page later.
            imageLayout.setId(position);

            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            View loadButton = imageLayout.findViewById(R.id.loadOriginalLayout);
            String originalUri = imageUrls.get(position);
            // The raw URI is the tag that getItemPosition checks against the list.
            imageLayout.setTag(originalUri);

            loadButton.setVisibility(View.GONE);

            imageView.setOnLongClickListener(null);

            imageView.setOnPhotoTapListener((view1, x, y) -> {
                finish();
            });

            // The stored URI is turned into a full load URL by ConfigManager.
            String url = ConfigManager.get().getImageUrl(originalUri);

            spinner.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            com.bumptech.glide.request.RequestOptions options =
                com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                .dontAnimate();

            // Only a positive resource id becomes the Glide error drawable.
            if (defaultImageRes > 0) {
                options = options.error(defaultImageRes);
            }

            Glide.with((Activity) mActivity)
                .applyDefaultRequestOptions(options)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        showBitmap(bitmap, transition);
                    }

                    @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        spinner.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);

                        imageView.setImageDrawable(errorDrawable);
                        imageView.setScale(1, 0, 0, true);
                    }

                    public void showBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The spinner stays visible until the bitmap arrives, and only then is the
                        // photo view shown.
                        float scale = computeScale(bitmap.getWidth(), bitmap.getHeight());

                        spinner.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);

                        imageView.setImageBitmap(bitmap);
                        // For zooms above 3, the scale is kept in the tag for page-change resets,
                        // and the zoom range is widened. The maximum is raised first because
                        // PhotoView requires medium to stay below maximum.
                        if (scale > 3) {
                            imageView.setTag(scale);
                            imageView.setMaximumScale(scale * 1.75f);
                            imageView.setMediumScale(scale);
                        }
                        // The zoom is anchored at the top-left, so a tall image opens at its top.
                        imageView.setScale(scale, 0, 0, true);
                    }
                });

            view.addView(imageLayout, 0);
            return imageLayout;
        }

        /**
         * Returns 1 unless the bitmap is larger than the screen and its height-to-width ratio
         * exceeds the screen's. In that case it zooms so that the width fills the screen, or so
         * that the bitmap shows at native pixel size when it is wider than the screen. On a
         * 1080x1920 screen, a 540x5000 bitmap gives 5000/1920 x 1080/540 ≈ 5.21; a 2000x8000
         * bitmap gives 8000/1920 ≈ 4.17; and a 3000x1000 bitmap stays at 1.
         */
        private float computeScale(int bmWidth, int bmHeight) {
            float scaleImage = 1.0f;
            if (bmWidth > screenWidth || bmHeight > screenHeight) {
                // Integer division, so this holds only when the quotient truncates to 0, i.e. when
                // screenHeight*bmWidth is less than screenWidth*bmHeight.
                if ((screenHeight * bmWidth) / (screenWidth * bmHeight) < 1) {
                    if (bmWidth <= screenWidth) {
                        scaleImage =
                            (bmHeight / (float) screenHeight) * (screenWidth / (float) bmWidth);
                    } else {
                        scaleImage = bmHeight / (float) screenHeight;
                    }
                }
            }

            return scaleImage;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view returned by instantiateItem, so identity comparison is
            // enough.
            return view.equals(object);
        }

        @Override public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override public Parcelable saveState() {
            return null;
        }

        @Override public void startUpdate(View container) {
        }
    }
}
