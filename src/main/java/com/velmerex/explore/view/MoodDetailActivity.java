/*
 * Shows a mood moment by handing the whole MomentDetail to a MoodView from page_mood_detail, with
 * canShare returning false.
 */
package com.velmerex.explore.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.annotation.Route;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;
import com.velmerex.uiview.feed.MoodView;

@Route("MoodDetail")
public class MoodDetailActivity extends BaseDetailActivity {

    private MoodView moodView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place when the base class's onCreate runs.
        oldTitleText = "心情";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_mood_detail);
        moodView = findViewById(R.id.mood_view);
    }

    @Override
    protected void setData(MomentDetail detail) {
        moodView.setData(detail);
    }

    @Override
    protected boolean canShare() {
        return false;
    }
}
