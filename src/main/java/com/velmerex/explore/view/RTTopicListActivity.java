/*
 * Shows a topic feed with swipe-back turned off and a top-right icon that opens TopicListActivity;
 * the body is a routed FeedFragment2 given an "is_topic" argument before it is placed with
 * replaceFragment.
 */
package com.velmerex.explore.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.velmerex.explore.R;
import com.velmerex.uiview.base.BaseActivity;

@Route("RTTopicList")
public class RTTopicListActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("");
        setSwipeBackEnable(false);
        setRightImg(R.drawable.nav_topic_list);
        setRightImgClickListener(v -> TopicListActivity.start(this));

        FeedFragment2 fragment = (FeedFragment2) Router.build("FeedFragment2").getFragment(this);
        // The arguments are set before replaceFragment, so they are already in place when the
        // fragment is attached.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_topic", true);
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }
}
