package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.velmerex.explore.view.CommentListFragment;
import com.velmerex.explore.view.FeedFragment;
import com.velmerex.explore.view.FeedFragment2;
import com.velmerex.explore.view.IdolListActivity;
import com.velmerex.explore.view.IdolListFragment;
import com.velmerex.explore.view.ImageDetailActivity;
import com.velmerex.explore.view.LikeUserListFragment;
import com.velmerex.explore.view.MoodDetailActivity;
import com.velmerex.explore.view.MovieDetailActivity;
import com.velmerex.explore.view.MusicDetailActivity;
import com.velmerex.explore.view.MyFavoriteActivity;
import com.velmerex.explore.view.RTTopicListActivity;
import com.velmerex.explore.view.TextDetailActivity;
import com.velmerex.explore.view.TopicActivity;
import com.velmerex.explore.view.TopicListActivity;
import com.velmerex.explore.view.VideoDetailActivity;
import com.velmerex.explore.view.WaterFeedFragment;

import java.util.Map;

public class ExploreRouteTable implements RouteTable {
    public ExploreRouteTable() {
    }

    /**
     * Keys are route names, not class names: some keep the Activity or Fragment suffix and others
     * drop it, so copy a key exactly.
     */
    public void handle(Map<String, Class<?>> map) {
        map.put("TopicActivity", TopicActivity.class);
        map.put("WaterFeedFragment", WaterFeedFragment.class);
        // IdolList opens the activity; IdolListFragment is a separate key for the fragment.
        map.put("IdolList", IdolListActivity.class);
        map.put("ImageDetail", ImageDetailActivity.class);
        map.put("MovieDetail", MovieDetailActivity.class);
        // FeedFragment2 and FeedFragment are distinct routes to distinct classes.
        map.put("FeedFragment2", FeedFragment2.class);
        map.put("VideoDetail", VideoDetailActivity.class);
        map.put("MoodDetail", MoodDetailActivity.class);
        map.put("LikeUserList", LikeUserListFragment.class);
        map.put("IdolListFragment", IdolListFragment.class);
        map.put("FeedFragment", FeedFragment.class);
        map.put("MyFavorite", MyFavoriteActivity.class);
        map.put("RTTopicList", RTTopicListActivity.class);
        map.put("TextDetail", TextDetailActivity.class);
        map.put("CommentListFragment", CommentListFragment.class);
        map.put("TopicListActivity", TopicListActivity.class);
        map.put("MusicDetail", MusicDetailActivity.class);
    }
}
