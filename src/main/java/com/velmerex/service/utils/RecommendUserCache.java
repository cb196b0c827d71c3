/*
 * Keeps one process-wide list of recommended users, plus a dirty flag that records whether the
 * list has changed since the flag was last cleared. removeUser and updateFollowState each change
 * only the first entry whose userId matches, and then set dirty. Callers read isDirty and clear it
 * with setDirty(false). setRecommendUsers keeps the caller's list object itself, so edits made
 * here show up in that list.
 */
package com.velmerex.service.utils;

import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.model.RecommendUser;

import java.util.List;

public class RecommendUserCache {
    private static List<RecommendUser> recommendUsers;
    private static boolean dirty;

    public static void removeUser(long userId){
        // When there is nothing to scan, nothing changes and dirty keeps its old value.
        if(CollectionUtils.isEmpty(recommendUsers)){
            return;
        }
        for(RecommendUser recommendUser : recommendUsers){
            if(recommendUser.userId == userId){
                // The break right after remove matters: going on with a for-each after removing
                // from the list can throw ConcurrentModificationException.
                recommendUsers.remove(recommendUser);
                dirty = true;
                break;
            }
        }
    }

    public static void updateFollowState(long userId, int state) {
        if(CollectionUtils.isEmpty(recommendUsers)){
            return;
        }
        for(RecommendUser recommendUser : recommendUsers){
            if(recommendUser.userId == userId){
                // An unknown userId leaves the list and the dirty flag unchanged.
                recommendUser.followState = state;
                dirty = true;
                break;
            }
        }
    }

    public static void setRecommendUsers(List<RecommendUser> list){
        recommendUsers = list;
    }

    public static boolean isDirty() {
        return dirty;
    }

    public static void setDirty(boolean dirty) {
        RecommendUserCache.dirty = dirty;
    }
}
