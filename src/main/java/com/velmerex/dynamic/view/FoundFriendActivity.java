/*
 * Wires the friend-finding screen: the search row routes to the tag search, two tab labels drive a
 * two-page ViewPager, and the pager's page changes drive the labels back. Taps call
 * setCurrentItem, and both taps and swipes end in onPageSelected, so selectTab is the single place
 * that styles the tabs. onCreate calls selectTab(0) itself because no page-change event fires for
 * the initial page.
 */
package com.velmerex.dynamic.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.velmerex.dynamic.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;

/**
 * 发现好友: a search entry that opens the tag-ID search, and two pages, recommended users and
 * friends from the phone book. The pages set this screen's result when a follow state changed.
 */
@Route("FoundFriend")
public class FoundFriendActivity extends BaseActivity {

    private TextView tabRecommend;
    private TextView tabContact;
    private ViewPager viewPager;
    /**
     * Caches the two fragments by position so getItem hands back the same instance if asked again;
     * slot 0 is the recommended page, slot 1 the contacts page.
     */
    private final Fragment[] pages = new Fragment[2];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("发现好友");
        setContentView(R.layout.page_found_friend);

        findViewById(R.id.layout_search_entry).setOnClickListener(v -> RouteProxy.openSearchTag(this));

        tabRecommend = (TextView) findViewById(R.id.tv_tab_recommend);
        tabContact = (TextView) findViewById(R.id.tv_tab_contact);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        tabRecommend.setOnClickListener(v -> viewPager.setCurrentItem(0));
        tabContact.setOnClickListener(v -> viewPager.setCurrentItem(1));

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (pages[position] == null) {
                    // Position 0 makes RecommendFriendFragment; any other position, which is 1
                    // since getCount is 2, makes ContactFriendFragment.
                    pages[position] = position == 0 ? new RecommendFriendFragment() : new ContactFriendFragment();
                }
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    private void selectTab(int position) {
        tabRecommend.setSelected(position == 0);
        tabContact.setSelected(position == 1);
        // Fake bold is a Paint flag and changes nothing on screen by itself; the invalidate calls
        // below make both labels redraw with the new weight.
        tabRecommend.getPaint().setFakeBoldText(position == 0);
        tabContact.getPaint().setFakeBoldText(position == 1);
        tabRecommend.invalidate();
        tabContact.invalidate();
    }
}
