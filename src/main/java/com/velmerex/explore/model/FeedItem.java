package com.velmerex.explore.model;

import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.RecommendGroup;

/**
 * Wraps a MomentDetail with follow and tag visibility flags, both false by default.
 */
public class FeedItem {
    public MomentDetail detail;
    public boolean followVisible = false;
    public boolean tagVisible = false;
    public int position;
    public RecommendGroup recommendGroup;
}
