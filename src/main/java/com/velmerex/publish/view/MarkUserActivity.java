/*
 * Lets the user tag users on each image in a list of paths, with one editable MarkView per
 * ViewPager page. markUserLists holds one MarkUser list per image, kept in the same order as
 * imagePaths. The lists come from a passed MarkVO, or are created empty. A single tap stores the
 * normalized tap point and the tapped view, then opens the user chooser with request code 100.
 * onActivityResult turns the chosen User into a MarkUser at that point. "完成" returns all lists in
 * the "markUser" extra, and back asks for confirmation while any list holds marks.
 */
package com.velmerex.publish.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.uiview.viewpagerindicator.CirclePageIndicator;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.db.store.MarkUserStore;
import com.velmerex.data.model.MarkUser;
import com.velmerex.data.model.User;
import com.velmerex.publish.R;
import com.velmerex.publish.viewobject.MarkVO;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.mark.MarkView;

import java.util.ArrayList;

@Route("MarkUser")
public class MarkUserActivity extends BaseActivity implements MarkView.OnTouchCallback {

    /**
     * Filled by Router.injectParams in onCreate; setupPager reads index 0, so at least one path is
     * expected.
     */
    @InjectParam ArrayList<String> imagePaths;

    /**
     * Outer index matches imagePaths; for example, three images give three inner lists.
     */
    private ArrayList<ArrayList<MarkUser>> markUserLists;

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private int imageWidth;
    private int imageHeight;

    /**
     * Fractions of the pager's width and height, kept from onSingleTap until the chooser's result
     * arrives in onActivityResult.
     */
    private float touchX;
    private float touchY;

    /**
     * The page last tapped, which receives the next chosen user; stays null until the first tap.
     */
    private MarkView currentMarkView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setTitleText("标记用户");
        setContentView(R.layout.page_mark_user);
        // Must run before setupPager, which reads imagePaths.
        Router.injectParams(this);
        viewPager = findViewById(R.id.mark_pager);
        pageIndicator = findViewById(R.id.page_indicator);
        MarkVO markVO = (MarkVO) getIntent().getSerializableExtra("markVO");
        // With a MarkVO, earlier marks are reused for editing; otherwise null here makes
        // setupPager create one empty list per image.
        markUserLists = markVO != null ? markVO.markUserList : null;
        setupPager();
        setRightText("完成");
        setRightTextOnClickListener(v -> {
            Intent intent = new Intent();
            // The whole list of lists goes back as one serializable extra.
            intent.putExtra("markUser", markUserLists);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void setupPager() {
        if (markUserLists == null) {
            markUserLists = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                markUserLists.add(new ArrayList<>());
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the first image's size is read; it sets the pager height and normalizes taps on
        // every page.
        BitmapFactory.decodeFile(imagePaths.get(0), options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        // Full screen width with the first image's aspect ratio, in integer math: a 1080 px screen
        // and a 4000×3000 image give 1080 × 3000 / 4000 = 810 px.
        viewPager.getLayoutParams().height = ScreenUtils.getScreenWidth((Context) mActivity) * imageHeight / imageWidth;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh editable view per page; the tag holds the path so onSingleTap can find
                // which list it belongs to.
                MarkView view = new MarkView(mActivity);
                view.setEditable(true);
                view.setImageUrl(CacheUtils.toImageUrl(imagePaths.get(position)));
                view.setMarkUserList(markUserLists.get(position));
                view.setTag(imagePaths.get(position));
                view.setOnTouchCallback(MarkUserActivity.this);
                container.addView(view, 0);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The dot indicator is only attached when there is more than one page.
        if (imagePaths.size() > 1) {
            pageIndicator.setViewPager(viewPager);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the request made in onSingleTap; a cancelled or empty result adds
        // nothing.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            User user = (User) data.getSerializableExtra("user");
            MarkUserStore.createDBService().updateMarkUser(user);
            MarkUser markUser = new MarkUser();
            markUser.x = touchX;
            markUser.y = touchY;
            markUser.userId = user.id;
            markUser.nickname = user.nickname;
            markUser.profileImg = user.profileImg;
            // The tapped view is remembered in onSingleTap, so without a prior tap the new mark is
            // not placed.
            if (currentMarkView != null) {
                currentMarkView.addMarkUser(markUser);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        boolean hasMarkUser = false;
        // Stops at the first list that is not empty; a single mark on any image is enough to ask
        // before leaving.
        for (ArrayList<MarkUser> markUserList : markUserLists) {
            if (!CollectionUtils.isEmpty(markUserList)) {
                hasMarkUser = true;
                break;
            }
        }
        if (hasMarkUser) {
            new DialogFactory.Builder(this)
                    .setContent("有标记的内容没有保存，确认要放弃吗？")
                    .setLeftButtonText("取消")
                    .setRightButtonText("放弃")
                    .setButtonClickListener((d, which) -> {
                        d.dismiss();
                        // Only which == 1 leaves the screen; the other button just dismisses the
                        // dialog.
                        if (which == 1) {
                            super.onBackPressed();
                        }
                    })
                    .build()
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSingleTap(View view, MotionEvent ev) {
        // x over screen width gives a 0–1 fraction; y × imageWidth / (screenWidth × imageHeight)
        // is y over the pager height, for example y 405 with a 1080 px screen and a 4000×3000
        // image gives 405 × 4000 / (1080 × 3000) = 0.5.
        touchX = ev.getX() / ScreenUtils.getScreenWidth(getApplicationContext());
        touchY = ev.getY() * imageWidth / (ScreenUtils.getScreenWidth(getApplicationContext()) * imageHeight);
        String tag = (String) view.getTag();
        // indexOf returns the first match, so the tag path maps the view back to its list.
        ArrayList<MarkUser> currentMarkUserList = markUserLists.get(imagePaths.indexOf(tag));
        // Caps marks at 10 per image; at the cap a tap does nothing and currentMarkView is left
        // unchanged.
        if (currentMarkUserList.size() < 10) {
            currentMarkView = (MarkView) view;
            RouteProxy.openChooseMarkUser(mActivity, 100);
            openFromBottom();
        }
    }

    @Override
    public void onDoubleTap() {

    }
}
