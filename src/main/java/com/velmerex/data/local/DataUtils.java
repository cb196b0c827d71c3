/*
 * Holds the logged-in user and their config in memory. Each is loaded lazily from SharePreference
 * on first read and written through to it on each set. logout clears both, and on request also the
 * two moment stores. Static slots, shared by the whole process, hold a mute flag, a weak reference
 * to the current Activity and a Bitmap.
 */
package com.velmerex.data.local;

import android.app.Activity;
import android.graphics.Bitmap;

import com.velmerex.data.db.store.FeedMomentStore;
import com.velmerex.data.db.store.MyMomentStore;
import com.velmerex.data.model.User;
import com.velmerex.data.model.UserConfig;
import com.velmerex.data.model.UserDetail;

import java.lang.ref.WeakReference;

public class DataUtils {

    public boolean needRefreshMineMoment;
    public static boolean isMute = true;

    private SharePreference sharePreference;

    private UserDetail user;

    private UserConfig userConfig;

    public DataUtils(SharePreference sharePreference) {
        this.sharePreference = sharePreference;
    }

    /**
     * Returns null when no user is cached or stored, so callers that unbox it need a logged-in
     * user.
     */
    public Long getUserId() {
        User user = getUser();
        if (user != null) {
            return user.id;
        }
        return null;
    }

    /**
     * Writes through to preferences; null clears the cache and stores Gson's text null, which
     * getUserInfo parses back to null.
     */
    public void setUser(UserDetail user) {
        this.user = user;
        sharePreference.setUserInfo(user);
    }

    public UserDetail getUser() {
        // Only a non-null result is cached, so while nothing is stored each call rereads
        // preferences.
        if (user == null) {
            user = sharePreference.getUserInfo();
        }
        return user;
    }

    public UserConfig getUserSetting() {
        if (userConfig == null) {
            userConfig = sharePreference.getUserConfig();
        }
        // With this fallback the method never returns null; the default instance stays in memory
        // but is not persisted until setUserConfig is called.
        if (userConfig == null) {
            userConfig = new UserConfig();
        }
        return userConfig;
    }

    public void setUserConfig(UserConfig userSetting) {
        this.userConfig = userSetting;
        sharePreference.setUserConfig(userSetting);
    }

    public void logout(boolean isLogoutRemote){
        // Config and user are cleared both in memory and in preferences; the moment stores are
        // cleared only when isLogoutRemote is true.
        setUserConfig(null);
        setUser(null);
        if (isLogoutRemote){
            MyMomentStore.createDBService().clear();
            FeedMomentStore.createDBService().clear();
        }
    }

    // 本地
    private static WeakReference<Activity> sCurrentActivityWeakRef;

    public static Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        // The weak reference lets a finished Activity be garbage collected, after which
        // getCurrentActivity returns null.
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    /**
     * Strong static reference: the bitmap stays in memory until it is replaced or set to null.
     */
    private static Bitmap waitProcessBitmap;

    public static Bitmap getWaitProcessBitmap() {
        return waitProcessBitmap;
    }

    public static void setWaitProcessBitmap(Bitmap waitProcessBitmap) {
        DataUtils.waitProcessBitmap = waitProcessBitmap;
    }
}
