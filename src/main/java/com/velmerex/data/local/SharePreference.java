/*
 * Reads and writes app settings in the private SharedPreferences file "setting". Primitives are
 * stored directly; user info, user config, regions, background list and mood list are stored as
 * Gson JSON strings. Every instance reader uses the Context given to the constructor. setUserInfo,
 * setUserConfig, setRegion and all static methods go through BaseApp.getContext() instead, and
 * both routes open the same file by name. Writes use apply(), so later reads in the process see
 * them at once while the disk write happens in the background. The two tip counters start at 2 and
 * count down to 0.
 */
package com.velmerex.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.core.GsonDelegate;
import com.velmerex.data.model.Mood;
import com.velmerex.data.model.Region;
import com.velmerex.data.model.UserConfig;
import com.velmerex.data.model.UserDetail;

import java.util.List;

public class SharePreference {
    /**
     * Every method opens this one file, whether through the stored context or through
     * BaseApp.getContext().
     */
    private static final String SP_SETTING = "setting";
    /**
     * Used by the instance readers and some writers; the static methods go through
     * BaseApp.getContext() and need no instance.
     */
    private Context context;

    /**
     * Each key below is read and written only by its own methods in this class.
     */
    private static final String KEY_SERVER_CONFIG = "server_config";
    private static final String KEY_USER_INFO = "key_user_info";
    private static final String KEY_USER_CONFIG = "key_user_config";
    private static final String KEY_REGION = "key_region";
    private static final String KEY_PUBLISHED = "key_published";
    private static final String KEY_NOTIFICATION_IGNORE_VERSION = "key_notification_ignore_version";
    private static final String KEY_INVITE_CODE = "key_invite_code";
    private static final String KEY_BG_LIST = "key_bg_list";
    private static final String KEY_MOOD_LIST = "key_mood_list";
    private static final String KEY_GRAB_TIP_COUNT = "key_grab_tip_count";
    private static final String KEY_DOUBLE_TIP_COUNT = "key_double_tip_count";

    public SharePreference(Context context) {
        this.context = context;
    }

    /**
     * Static, so it can be called without a SharePreference instance; getServerConfig returns 0
     * until an id is stored.
     */
    public static void setServerConfig(int id){
        SharedPreferences sharedPreferences = BaseApp.getContext()
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once and writes to disk in the background, with no
        // result reported.
        sharedPreferences.edit().putInt(KEY_SERVER_CONFIG, id).apply();
    }

    public static int getServerConfig(){
        SharedPreferences sharedPreferences = BaseApp.getContext()
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_SERVER_CONFIG,0);
    }

    /**
     * Cookie key, declared beside its two methods.
     */
    private static final String SPF_KEY_COOKIES = "spf_key_cookies";
    public void setCookie(String cookie){
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(SPF_KEY_COOKIES, cookie).apply();
    }

    public String getCookie(){
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no cookie is stored.
        return sharedPreferences.getString(SPF_KEY_COOKIES,"");
    }

    /**
     * A fresh Gson parses the stored JSON on each call; the text null written by setUserInfo(null)
     * also parses to null.
     */
    public UserDetail getUserInfo(){
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // A missing or empty entry returns null before fromJson is called.
        String info = sharedPreferences.getString(KEY_USER_INFO, "");
        UserDetail user = null;
        if (!TextUtils.isEmpty(info)) {
            try {
                // If fromJson throws, the exception is logged and null is returned as if no user
                // were stored.
                user = new Gson().fromJson(info, UserDetail.class);
            } catch (Exception e) {
                Log.w("SharePreference", "Stored user info could not be parsed", e);
            }
        }
        return user;
    }

    public void setUserInfo(final UserDetail user){
        SharedPreferences sharedPreferences = BaseApp.getContext()
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // A null user is stored as the text null, which getUserInfo reads back as null.
        sharedPreferences.edit().putString(KEY_USER_INFO, new Gson().toJson(user)).apply();
    }

    /**
     * Returns null when nothing is stored.
     */
    public UserConfig getUserConfig() {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        String info = sharedPreferences.getString(KEY_USER_CONFIG, "");
        // Unlike getUserInfo, malformed JSON is not caught here, so Gson's parse exception reaches
        // the caller, including DataUtils.getUserSetting.
        return !TextUtils.isEmpty(info) ?
                new Gson().fromJson(info, UserConfig.class) : null;
    }

    public void setUserConfig(final UserConfig config) {
        SharedPreferences sharedPreferences = BaseApp.getContext()
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // As with setUserInfo, a null config is stored as the text null and read back as null.
        sharedPreferences.edit()
                .putString(KEY_USER_CONFIG, new Gson().toJson(config))
                .apply();
    }

    public List<Region> getRegion() {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        String info = sharedPreferences.getString(KEY_REGION, "");
        // Null when unset; the TypeToken carries the List<Region> element type so that Gson builds
        // Region objects.
        return TextUtils.isEmpty(info) ? null : new Gson().fromJson
                (info, new TypeToken<List<Region>>() {}.getType());
    }

    public void setRegion(final List<Region> region) {
        SharedPreferences sharedPreferences = BaseApp.getContext()
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString(KEY_REGION, new Gson().toJson(region))
                .apply();
    }

    public void setPublished(boolean published) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean(KEY_PUBLISHED, published)
                .apply();
    }

    public boolean isPublished() {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // Defaults to false until setPublished is called.
        return sharedPreferences.getBoolean(KEY_PUBLISHED, false);
    }

    public void setNotificationIgnoreVersion(int version) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(
                KEY_NOTIFICATION_IGNORE_VERSION, version).apply();
    }

    public int getNotificationIgnoreVersion() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SP_SETTING, Context.MODE_PRIVATE);
        // Defaults to 0 when never set.
        return sharedPreferences.getInt(KEY_NOTIFICATION_IGNORE_VERSION, 0);
    }

    public void setInviteCode(String inviteCode){
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_INVITE_CODE, inviteCode).apply();
    }

    public String getInviteCode(){
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // Unlike getCookie, returns null rather than an empty string when unset.
        return sharedPreferences.getString(KEY_INVITE_CODE,null);
    }

    public void setBgList(List<String> bgList){
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // Serialized with GsonDelegate.create(), the same helper getBGList parses with.
        sharedPreferences.edit().putString(KEY_BG_LIST, GsonDelegate.create().toJson(bgList)).apply();
    }

    public List<String> getBGList(){
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // Passes the stored text, or null when unset, straight to fromJson, without the emptiness
        // check that getRegion makes.
        String info = sharedPreferences.getString(KEY_BG_LIST, null);
        return GsonDelegate.create().fromJson(info, new TypeToken<List<String>>() {
        }.getType());
    }

    public void setMoodList(List<Mood> moodList){
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_MOOD_LIST, GsonDelegate.create().toJson(moodList)).apply();
    }


    public List<Mood> getMoodList(){
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        String info = sharedPreferences.getString(KEY_MOOD_LIST, null);
        // Same pattern as getBGList, with a TypeToken for Mood elements.
        return GsonDelegate.create().fromJson(info, new TypeToken<List<Mood>>() {
        }.getType());
    }

    /**
     * Read then write: the counter reads 2 when unset, so the first call stores 1, the second
     * stores 0 and later calls store nothing.
     */
    public static void decreaseGrabTipCount(){
        int count = getGrabTipCount();
        if (count > 0){
            SharedPreferences preferences = BaseApp.getContext()
                    .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
            preferences.edit().putInt(KEY_GRAB_TIP_COUNT,--count).apply();
        }
    }

    public static int getGrabTipCount(){
        SharedPreferences preferences = BaseApp.getContext()
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // The default of 2 is the starting count until the first decrement stores a value.
        return preferences.getInt(KEY_GRAB_TIP_COUNT,2);
    }

    /**
     * Same countdown as the grab tip, on its own key.
     */
    public static void decreaseDoubleTipCount(){
        int count = getDoubleTipCount();
        if (count > 0){
            SharedPreferences preferences = BaseApp.getContext()
                    .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
            preferences.edit().putInt(KEY_DOUBLE_TIP_COUNT,--count).apply();
        }
    }

    public static int getDoubleTipCount(){
        SharedPreferences preferences = BaseApp.getContext()
                .getSharedPreferences(SP_SETTING, Context.MODE_PRIVATE);
        // Also starts at 2 when unset.
        return preferences.getInt(KEY_DOUBLE_TIP_COUNT,2);
    }
}
