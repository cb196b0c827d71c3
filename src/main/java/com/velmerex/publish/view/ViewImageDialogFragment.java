/*
 * Full-screen dialog that pages through a list of image paths. Router.injectParams fills
 * imagePaths in onCreate, and onViewCreated then builds a ViewPager whose pages are PhotoViews
 * loaded by Glide. A dot indicator appears only when there is more than one image, and tapping any
 * image dismisses the dialog.
 */
package com.velmerex.publish.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.github.chrisbanes.photoview.PhotoView;
import com.dranedex.uiview.viewpagerindicator.CirclePageIndicator;
import com.velmerex.publish.R;
import com.velmerex.uiview.base.BaseDialogFragment;

import java.util.ArrayList;

@Route("ViewImage")
public class ViewImageDialogFragment extends BaseDialogFragment {
    @InjectParam ArrayList<String> imagePaths;
    CirclePageIndicator indicator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before onViewCreated, because setupPager reads imagePaths and would fail on
        // null.
        Router.injectParams(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Fade animations for the dialog window as it opens and closes.
            window.setWindowAnimations(R.style.dialog_animation_fade);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_image,container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPager(view);
    }

    private void setupPager(View view){
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(imagePaths, getContext()));
        // The pager always opens on the first image, whatever was viewed before.
        pager.setCurrentItem(0);
        indicator = (CirclePageIndicator)view.findViewById(R.id.page_indicator);
        // Two or more pages get a working indicator; a single image hides it completely, since a
        // lone dot carries no information.
        if (imagePaths.size() >= 2 ) {
            indicator.setViewPager(pager);
            indicator.setVisibility(View.VISIBLE);
        }else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean needFullScreen() {
        return true;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<String> images;

        ImagePagerAdapter(ArrayList<String> images, Context context) {
            this.images = images;
            this.context = context;
        }

        @Override
        public int getItemPosition(Object view) {
            View individualView = (View) view;
            // No page view is ever given a tag here, so getTag() is null and every page reports
            // POSITION_NONE, which makes notifyDataSetChanged rebuild all pages.
            if (images.contains(individualView.getTag())) {
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the drawable before removal drops the page's reference to the loaded image.
            // The page object is the PhotoView itself.
            PhotoView imageView = (PhotoView) object;
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
            // Only a request to the runtime; it does not guarantee a collection.
            System.gc();
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built per page, and a tap on it closes the whole dialog.
            final PhotoView photoView = new PhotoView(this.context);
            photoView.setOnClickListener(v -> dismiss());
            String path = images.get(position);
            // Glide loads asynchronously, so the page stays blank until onResourceReady sets the
            // drawable.
            Glide.with(this.context).load(path).into(new SimpleTarget() {

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    showImage((Drawable) resource, transition);
                }

                public void showImage(Drawable resource, Transition<? super Drawable> glideAnimation) {
                    photoView.setImageDrawable(resource);
                }
            });
            container.addView(photoView, 0);
            // The view itself is the page key, which is what isViewFromObject compares against.
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores its input, so a recreated dialog
            // starts again from the first image.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

}
