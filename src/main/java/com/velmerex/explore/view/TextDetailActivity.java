/*
 * Text-only moment detail screen built on BaseDetailActivity: it shows the detail's feeling text
 * in tv_mood and turns sharing off by returning false from canShare.
 */
package com.velmerex.explore.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;

@Route("TextDetail")
public class TextDetailActivity extends BaseDetailActivity {
    private TextView tvMood;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds this value while the base class's
        // onCreate runs.
        oldTitleText = "";
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_text_detail);

        tvMood = findViewById(R.id.tv_mood);
    }

    @Override
    protected boolean canShare() {
        return false;
    }

    @Override
    protected void setData(MomentDetail detail) {
        // tvMood is looked up in onCreate, so this must run after onCreate has finished.
        tvMood.setText(detail.feeling);
    }

}
