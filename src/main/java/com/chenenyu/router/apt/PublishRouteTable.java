package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.velmerex.publish.AddMusicLinkActivity;
import com.velmerex.publish.view.AddDescriptionActivity;
import com.velmerex.publish.view.ChooseLocationActivity;
import com.velmerex.publish.view.ChooseMarkUserActivity;
import com.velmerex.publish.view.FolderSelectActivity;
import com.velmerex.publish.view.MarkUserActivity;
import com.velmerex.publish.view.MultiPhotoSelectActivity;
import com.velmerex.publish.view.PhotoFilterActivity;
import com.velmerex.publish.view.PublishMoodActivity;
import com.velmerex.publish.view.PublishPhotoActivity;
import com.velmerex.publish.view.PublishTextActivity;
import com.velmerex.publish.view.SearchAddressActivity;
import com.velmerex.publish.view.SearchMovieActivity;
import com.velmerex.publish.view.SearchMusicActivity;
import com.velmerex.publish.view.SelectTopicActivity;
import com.velmerex.publish.view.VideoFilterActivity;
import com.velmerex.publish.view.ViewImageDialogFragment;
import com.velmerex.publish.view.ViewVideoDialogFragment;

import java.util.Map;

public class PublishRouteTable implements RouteTable {
    public PublishRouteTable() {
    }

    /**
     * Many keys differ from their class names, so trace callers by key: Location opens
     * ChooseLocationActivity, SearchLocation opens SearchAddressActivity and SearchTopic opens
     * SelectTopicActivity.
     */
    public void handle(Map<String, Class<?>> map) {
        map.put("VideoFilter", VideoFilterActivity.class);
        // ViewImage and ViewVideo map to dialog fragments, not activities.
        map.put("ViewImage", ViewImageDialogFragment.class);
        map.put("PublishPhoto", PublishPhotoActivity.class);
        map.put("Folder", FolderSelectActivity.class);
        map.put("ViewVideo", ViewVideoDialogFragment.class);
        map.put("SearchMusic", SearchMusicActivity.class);
        map.put("Location", ChooseLocationActivity.class);
        map.put("PhotoFilter", PhotoFilterActivity.class);
        map.put("PublishText", PublishTextActivity.class);
        // This class sits outside the view package, unlike the other publish targets.
        map.put("AddMusicLink", AddMusicLinkActivity.class);
        map.put("MarkUser", MarkUserActivity.class);
        map.put("SearchTopic", SelectTopicActivity.class);
        map.put("SearchMovie", SearchMovieActivity.class);
        map.put("PhotoSelect", MultiPhotoSelectActivity.class);
        map.put("AddDescription", AddDescriptionActivity.class);
        map.put("PublishMood", PublishMoodActivity.class);
        map.put("ChooseMarkUser", ChooseMarkUserActivity.class);
        map.put("SearchLocation", SearchAddressActivity.class);
    }
}
