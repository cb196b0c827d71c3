/*
 * Maps a feed item's view type to the holder that draws it. Type 0 is the recommended-users row,
 * and types 1 to 6 are the detail holders for text, mood, image, video, music and movie items.
 * Each argument goes only to the holders that use it: the click listeners to type 0, the file
 * downloader to type 4, and the in-group flag and event listener to types 1 to 6.
 */
package com.velmerex.explore.holder;

import android.view.View;
import android.view.ViewGroup;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.velmerex.explore.model.FeedItem;
import com.velmerex.explore.widget.FoldCommentView;
import com.velmerex.service.utils.FileDownloader;

public class HolderFactory {

    public static BaseViewHolder<FeedItem> createHolder(ViewGroup parent,
                                                        int itemViewType,
                                                        View.OnClickListener clickListener,
                                                        FoldCommentView.OnEventListener onEventListener,
                                                        FileDownloader fileDownloader,
                                                        OnItemClickListener itemClickListener,
                                                        boolean inGroup) {
        // Stays null for any view type outside 0 to 6, so callers get null back for an unknown
        // type.
        BaseViewHolder<FeedItem> holder = null;
        switch (itemViewType) {
            case 0:
                holder = new RecommendHolder(parent, clickListener, itemClickListener);
                break;
            case 1:
                holder = new TextDetailHolder(parent, inGroup, onEventListener);
                break;
            case 2:
                holder = new MoodDetailHolder(parent, inGroup, onEventListener);
                break;
            case 3:
                holder = new ImageDetailHolder(parent, inGroup, onEventListener);
                break;
            case 4:
                holder = new FeedVideoHolder(parent, inGroup, onEventListener, fileDownloader);
                break;
            case 5:
                holder = new MusicDetailHolder(parent, inGroup, onEventListener);
                break;
            case 6:
                holder = new MovieDetailHolder(parent, inGroup, onEventListener);
                break;
        }
        return holder;
    }

}
