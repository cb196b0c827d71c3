/*
 * Shows a tabbed screen of follow lists, one page per list, either for the signed-in user or for
 * another user passed in through the route. onCreate reads the route parameters, wires the tab
 * strips, builds pager pages lazily as IdolListFragment instances, and opens the tab given by
 * type. The pages report totals through an activity-scoped IdolCountViewModel. The activity copies
 * each non-null count into the friend or the signed-in user, then redraws the labels through
 * updateCount.
 */
package com.velmerex.explore.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.Friend;
import com.velmerex.data.model.UserDetail;
import com.velmerex.explore.R;
import com.velmerex.explore.viewmodel.IdolCountViewModel;
import com.velmerex.explore.widget.IdolStripItemView;
import com.velmerex.uiview.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route("IdolList")
public class IdolListActivity extends BaseActivity {

    @Inject
    UserDetail userDetail;

    @Inject
    DataUtils dataUtils;

    @InjectParam
    Friend friend;

    @InjectParam
    int type;

    private IdolStripItemView stripIdol;
    private IdolStripItemView stripFans;
    private IdolStripItemView stripMutual;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();

    private IdolCountViewModel idolCountViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before friend and type are read below, because those fields are only filled
        // from the intent extras here.
        Router.injectParams(this);
        setSwipeBackEnable(false);
        setContentView(R.layout.page_idol_list);

        stripIdol = (IdolStripItemView) findViewById(R.id.strip_idols);
        stripFans = (IdolStripItemView) findViewById(R.id.strip_fans);
        stripMutual = (IdolStripItemView) findViewById(R.id.strip_mutual);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        stripIdol.setOnClickListener(this);
        stripFans.setOnClickListener(this);
        stripMutual.setOnClickListener(this);


        // The list holds one null placeholder per page, and its size is the page count: two pages
        // for another user, three when the mutual tab is shown.
        fragmentList.add(null);
        fragmentList.add(null);

        // Another user is shown only when a friend was passed and its id differs from the
        // signed-in user's. A friend equal to the signed-in user falls through to the own-profile
        // branch.
        if (friend != null && !friend.id.equals(userDetail.id)) {
            stripMutual.setVisibility(View.GONE);
            setTitleText(friend.nickname);
        } else {
            fragmentList.add(null);
            setTitleText(userDetail.nickname);
        }
        updateCount();

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (fragmentList.get(position) == null) {
                    // The page index doubles as the list type, so page 0 lists idols, page 1 fans
                    // and page 2 mutual follows. userId is 0 only when no friend was passed.
                    Fragment fragment = (Fragment) Router.build("IdolListFragment")
                            .with("type", position)
                            .with("userId", friend == null ? 0L : friend.id.longValue())
                            .getFragment(mActivity);

                    // Removing and then inserting at the same index swaps the placeholder for the
                    // new fragment, so a later call for this position returns the cached one.
                    fragmentList.remove(position);
                    fragmentList.add(position, fragment);
                }

                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        // An offscreen limit equal to the page count keeps every page alive, so switching tabs
        // does not recreate a page's view and rerun its initial load.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(type);

        // Highlights the strip that matches the starting page. Any type other than 0 or 1
        // activates the mutual strip.
        if (type == 0) {
            stripIdol.setActive(true);
        } else if (type == 1) {
            stripFans.setActive(true);
        } else {
            stripMutual.setActive(true);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stripIdol.setActive(position == 0);
                stripFans.setActive(position == 1);
                stripMutual.setActive(position == 2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Scoped to this activity, so it is the same instance each IdolListFragment obtains
        // through getActivity. This is how the pages' totals reach the observer below.
        idolCountViewModel = ViewModelProviders.of(this).get(IdolCountViewModel.class);
        // counts are [idols, fans, mutual]; a null entry leaves that count unchanged
        idolCountViewModel.idolCounts.observe(this, ints -> {
            // Counts go to the friend when another user was passed, and to the current user otherwise.
            if (ints.get(0) != null) {
                if (friend != null && !friend.id.equals(userDetail.id)) {
                    friend.idolCount = ints.get(0);
                } else {
                    userDetail.idolCount = ints.get(0);
                }
            }

            if (ints.get(1) != null) {
                if (friend != null && !friend.id.equals(userDetail.id)) {
                    friend.fansCount = ints.get(1);
                } else {
                    userDetail.fansCount = ints.get(1);
                }
            }

            if (ints.get(2) != null) {
                if (friend != null && !friend.id.equals(userDetail.id)) {
                    friend.mutualFollowCount = ints.get(2);
                } else {
                    userDetail.mutualFollowCount = ints.get(2);
                }
            }

            updateCount();
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each strip's click moves the pager to its fixed page. The page-change listener above
        // then updates which strip is active.
        if (v.getId() == stripIdol.getId()) {
            viewPager.setCurrentItem(0);
        } else if (v.getId() == stripFans.getId()) {
            viewPager.setCurrentItem(1);
        } else if (v.getId() == stripMutual.getId()) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * For another user, only the first two strips get labels, since the mutual strip is hidden.
     * For the signed-in user, all three are set and the updated user is also handed to
     * dataUtils.setUser.
     */
    private void updateCount() {
        if (friend != null && !friend.id.equals(userDetail.id)) {
            stripIdol.setData("关注的人", friend.idolCount);
            stripFans.setData("粉丝", friend.fansCount);
        } else {
            stripIdol.setData("关注的人", userDetail.idolCount);
            stripFans.setData("粉丝", userDetail.fansCount);
            stripMutual.setData("互相关注", userDetail.mutualFollowCount);
            dataUtils.setUser(userDetail);
        }
    }
}
