/*
 * Robolectric tests drive the Mine module's profile screens against the harness's local server and
 * check both what the screens show and what the server stores afterwards. setUp starts the
 * harness, registers one user, signs the app in as that user and keeps a separate server token, so
 * profile and field read results back from the server instead of from the app. Fragments are
 * hosted inside a set-up MainActivity by host and inspected through job and rows, while activities
 * are built directly. Several tests call app.stop midway to check what the screens do once the
 * server is gone.
 */
package com.velmerex.mine.view;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.dranedex.socialmodule.ShareActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.core.GsonDelegate;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.Friend;
import com.velmerex.login.view.SplashActivity;
import com.velmerex.login.view.WelcomeActivity;
import com.velmerex.mine.R;
import com.velmerex.mine.viewmodel.ScrollViewModel;
import com.velmerex.tagazine.AppHarness;
import com.velmerex.tagazine.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.velmerex.tagazine.AppHarness.click;
import static com.velmerex.tagazine.AppHarness.find;
import static com.velmerex.tagazine.AppHarness.follow;
import static com.velmerex.tagazine.AppHarness.image;
import static com.velmerex.tagazine.AppHarness.visibleText;
import static com.velmerex.tagazine.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moments timeline, filtered moments, background, profile edits, city, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileJobsTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own harness
     * and server state.
     */
    private final AppHarness app = new AppHarness();
    /**
     * Server id of the signed-in user, assigned in setUp.
     */
    private long me;
    /**
     * Token from a second server login for the same user, used only by profile for the test's own
     * reads.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before users can be added, and signIn must come before
        // login so the app holds its own session while the test gets another.
        app.start();
        me = app.server.addUser("13800000001", "me");
        app.signIn(me);
        token = app.server.login(me);
        // the photos below are picked from the gallery
        shadowOf((android.app.Application) BaseApp.getContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that already stopped the server midway.
        app.stop();
    }

    private JsonObject profile(long userId) {
        // The read goes through the test token, so it reflects what the server stored rather than
        // what the app shows or caches.
        return new JsonParser().parse(app.data(token, "/user/" + userId)).getAsJsonObject();
    }

    private String field(String key) {
        JsonObject p = profile(me);
        // Absent keys and JSON null both give null, so waitUntil conditions can compare with
        // equals without their own null check; each call fetches the whole profile again.
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : null;
    }

    private void post(long userId, int type, String feeling) {
        // Only type 3 gets a pics array, with a key built from the feeling's hashCode; for example
        // post(me, 1, "day 3") sends {"type":1,"feeling":"day 3"} with no pics.
        String pics = type == 3 ? ",\"pics\":[{\"key\":\"m/p" + feeling.hashCode() + ".jpg\"}]" : "";
        app.server.addMoment(userId, "{\"type\":" + type + ",\"feeling\":\"" + feeling + "\"" + pics + "}");
    }

    /** The home screen with the routed fragment in its content, where the profile tab holds it. */
    private static MainActivity host(String route, Bundle args) {
        // The activity is fully set up first so that its fragment manager and main_container exist
        // before the routed fragment is added.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = (Fragment) Router.build(route).with(args).getFragment(home);
        // commitNow attaches the fragment synchronously under the tag job, which job and rows look
        // up right after host returns.
        home.getSupportFragmentManager().beginTransaction().add(com.velmerex.tagazine.R.id.main_container, fragment, "job").commitNow();
        return home;
    }

    private static View job(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("job").getView();
    }

    private static int rows(MainActivity home) {
        // Counts adapter items rather than laid-out children, so rows scrolled off screen still
        // count.
        return ((RecyclerView) job(home).findViewById(com.velmerex.uiview.R.id.list_view)).getAdapter().getItemCount();
    }

    /** Taps the row or button that shows the text. */
    private static void tap(View root, String text) {
        // click's boolean result is the condition, so the tap is retried within 3000 ms while the
        // row or button may still be loading.
        waitUntil(() -> click(root, text), 3000);
    }

    private static PersonInfoActivity personInfo() {
        // Built without an intent, so the screen works from the signed-in user's stored data.
        return Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
    }

    /** Answers the photo picker and the cropper the app starts, as the gallery would with file. */
    private static void pickPhoto(Activity screen, File file) {
        ShadowActivity shadow = shadowOf(screen);
        // The picker may be started only after a permission check or a dialog step, so its request
        // is waited for before it is taken.
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null, 3000);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Confirms the first request is the gallery picker and not the cropper.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result carries the file's URI, just as a gallery would return it.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The second request is the cropper, answered RESULT_OK with no data intent.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void myMomentsComeFromTheServerPagedAndStayCachedForTheNextVisit() {
        // Twenty-one moments make one full page of 20 and leave one for the next page.
        for (int i = 1; i <= 21; i++) {
            post(me, 1, "day " + i);
        }
        MainActivity home = host("MomentFragment", new Bundle());
        // The count label must show 21, so the total comes from the server and not from the size
        // of the first page.
        waitUntil(() -> visibleText(job(home)).contains("day 21") && visibleText(job(home)).contains("21个瞬间"), 5000);
        int firstPage = rows(home);
        ((MomentFragment) home.getSupportFragmentManager().findFragmentByTag("job")).onLoadMore();
        // the 21st moment and the "joined" footer follow the first page of 20
        waitUntil(() -> rows(home) == firstPage + 2, 5000);

        // With the server stopped, a freshly hosted fragment can only show day 21 from what the
        // first visit cached.
        app.stop();
        MainActivity offline = host("MomentFragment", new Bundle());
        waitUntil(() -> visibleText(job(offline)).contains("day 21"), 5000);
    }

    @Test
    public void anotherUsersMomentsShowUnlessTheirAccountIsPrivateAndNotFollowed() {
        long open = app.server.addUser("13800000002", "open"), closed = app.server.addUser("13800000003", "closed");
        post(open, 1, "open diary");
        post(closed, 1, "closed diary");
        app.server.call(app.server.login(closed), "PUT", "/user/settings", "{\"privateAccount\":true}");
        MainActivity openPage = host("MomentFragment", friend(open));
        waitUntil(() -> visibleText(job(openPage)).contains("open diary"), 5000);
        MainActivity closedPage = host("MomentFragment", friend(closed));
        waitUntil(() -> visibleText(job(closedPage)).contains("这是私密账户"), 5000);
        // The private-account notice alone is not enough: the closed user's text must also be
        // absent.
        assertFalse(visibleText(job(closedPage)).contains("closed diary"));
    }

    private Bundle friend(long userId) {
        Bundle args = new Bundle();
        // The server profile JSON is mapped onto Friend by the app's GsonDelegate and stored as a
        // Serializable under the key friend, the argument MomentFragment reads for someone else's
        // page.
        args.putSerializable("friend", new GsonDelegate().fromJson(profile(userId).toString(), Friend.class));
        return args;
    }

    @Test
    public void myMomentsFilteredByTypeAreGroupedByMonthAndOpenTheirDetail() {
        post(me, 1, "a text moment");
        post(me, 3, "a photo moment");
        Bundle args = new Bundle();
        // filterType 1 matches the type of the text moment, so the photo moment must be filtered
        // out.
        args.putInt("filterType", 1);
        MainActivity home = host("MonthlyMoment", args);
        // Calendar.MONTH is zero-based and the int sum happens before the string join, so in March
        // MONTH is 2 and the label becomes 3月.
        String month = Calendar.getInstance().get(Calendar.MONTH) + 1 + "月";
        waitUntil(() -> visibleText(job(home)).contains("a text moment"), 5000);
        String shown = visibleText(job(home));
        // The whole visible text is the assertion message, so a failure shows what was on screen.
        assertTrue(shown, shown.contains("文字") && shown.contains(month) && !shown.contains("a photo moment"));

        tap(job(home), "a text moment");
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The detail screen lives in another module, so it is compared by class name string.
        assertEquals("com.velmerex.explore.view.TextDetailActivity", detail.getComponent().getClassName());
    }

    @Test
    public void aPresetOrAnOwnUploadedPhotoBecomesMyBackground() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetBGDialogFragment dialog = new SetBGDialogFragment();
        dialog.show(home.getSupportFragmentManager(), "set_bg");
        waitUntil(() -> dialog.getView() != null, 3000);
        // The dialog reports its choice through the activity-scoped ScrollViewModel, whose title
        // holds the chosen image key.
        ScrollViewModel preview = android.arch.lifecycle.ViewModelProviders.of(home).get(ScrollViewModel.class);
        RecyclerView grid = dialog.getView().findViewById(R.id.rcv_bg);
        // Four cells are expected; the fourth holds the add button used below.
        waitUntil(() -> grid.getAdapter().getItemCount() == 4, 5000);
        grid.getChildAt(1).performClick();
        // Tapping the second cell previews its preset key.
        assertEquals("cfg/bg/1.png", preview.title.getValue());

        File file = new File(image("bg.png", 8, 8));
        grid.getChildAt(3).findViewById(R.id.iv_add).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取");
        pickPhoto(home, file);
        // The upload adds a fifth cell for my own photo.
        waitUntil(() -> grid.getAdapter().getItemCount() == 5, 5000);
        String uploaded = preview.title.getValue();
        // The server serves exactly as many bytes under the new key as the local file holds.
        assertEquals(file.length(), app.served(uploaded).length);

        dialog.getView().findViewById(R.id.tv_complete).performClick();
        // Completing the dialog saves bgImg on the server, then clears the preview and writes the
        // same key into the stored user info.
        waitUntil(() -> uploaded.equals(field("bgImg")), 5000);
        waitUntil(() -> preview.title.getValue() == null, 5000);
        assertEquals(uploaded, new SharePreference(BaseApp.getContext()).getUserInfo().bgImg);
    }

    @Test
    public void myAvatarIsUploadedAndMyBirthdaySaved() throws Exception {
        PersonInfoActivity info = personInfo();
        File file = new File(image("face.png", 8, 8));
        // The avatar row opens a dialog whose album option leads to the picker answered by
        // pickPhoto.
        info.findViewById(R.id.layout_profile).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取");
        pickPhoto(info, file);
        // field returns null until the server holds a profileImg.
        waitUntil(() -> field("profileImg") != null, 5000);
        assertEquals(file.length(), app.served(field("profileImg")).length);

        info.findViewById(R.id.layout_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 6 is July and the saved date is 1995-07-20.
        picker.updateDate(1995, 6, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1995-07-20".equals(field("birthday")), 5000);
        // contentEquals is used because getText returns a CharSequence, not a String.
        waitUntil(() -> "1995-07-20".contentEquals(((TextView) info.findViewById(R.id.tv_birthday)).getText()), 5000);
    }

    @Test
    public void aNewNicknameIsSavedAndTheEditorCloses() {
        PersonInfoActivity info = personInfo();
        info.findViewById(R.id.layout_nick).performClick();
        // follow returns the ModifyInfoActivity that tapping the nickname row started.
        ModifyInfoActivity modify = follow(info, ModifyInfoActivity.class, 3000);
        ((EditText) modify.findViewById(R.id.et_content)).setText("新的昵称");
        modify.findViewById(com.velmerex.uiview.R.id.right_title_text_btn).performClick();
        waitUntil(() -> "新的昵称".equals(field("nickname")), 5000);
        // After the server saves, the editor finishes itself with RESULT_OK for the profile
        // screen.
        waitUntil(modify::isFinishing, 3000);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
    }

    @Test
    public void aNicknameNeedsTwoCharactersAndASignatureAtMost150() {
        PersonInfoActivity info = personInfo();
        info.findViewById(R.id.layout_nick).performClick();
        ModifyInfoActivity nickname = follow(info, ModifyInfoActivity.class, 3000);
        View done = nickname.findViewById(com.velmerex.uiview.R.id.right_title_text_btn);
        ((EditText) nickname.findViewById(R.id.et_content)).setText("我");
        // One character leaves the save button disabled, and two enable it.
        assertFalse(done.isEnabled());
        ((EditText) nickname.findViewById(R.id.et_content)).setText("我们");
        assertTrue(done.isEnabled());

        info.findViewById(R.id.layout_signature).performClick();
        ModifyInfoActivity signature = follow(info, ModifyInfoActivity.class, 3000);
        EditText text = signature.findViewById(R.id.et_content);
        // new char[200] is 200 NUL characters, turned into 200 copies of one character; the field
        // keeps only the first 150.
        text.setText(new String(new char[200]).replace('\0', '字'));
        assertEquals(150, text.length());
        signature.findViewById(com.velmerex.uiview.R.id.right_title_text_btn).performClick();
        // The server receives the cut 150 characters, not the 200 that were typed.
        waitUntil(() -> field("signature") != null && field("signature").length() == 150, 5000);
    }

    @Test
    public void myCityIsPickedByDrillingDownTheRegionTree() {
        PersonInfoActivity info = personInfo();
        info.findViewById(R.id.layout_city).performClick();
        ChooseCityActivity provinces = follow(info, ChooseCityActivity.class, 3000);
        // The region tree is fetched and cached in SharePreference before the province list shows.
        waitUntil(() -> find(provinces.getWindow().getDecorView(), "广东") != null, 5000);
        assertFalse(new SharePreference(BaseApp.getContext()).getRegion().isEmpty());
        tap(provinces.getWindow().getDecorView(), "广东");
        // Tapping a province opens a second ChooseCityActivity listing its cities.
        ChooseCityActivity cities = follow(provinces, ChooseCityActivity.class, 3000);
        assertTrue(visibleText(cities).contains("深圳"));
        tap(cities.getWindow().getDecorView(), "深圳");
        waitUntil(() -> "深圳".equals(field("city")), 5000);
        // Choosing a city saves both the city and its parent province.
        assertEquals("广东", field("province"));
        waitUntil(cities::isFinishing, 3000);
        // The province screen finishes only once it gets the OK result of the request it started,
        // which the test hands over by hand.
        shadowOf(provinces).receiveResult(shadowOf(provinces).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(provinces.isFinishing());
    }

    @Implements(Geocoder.class)
    public static class ShadowPlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setFeatureName("宁波站");
            address.setCountryName("中国");
            address.setAdminArea("浙江");
            address.setLocality("宁波");
            // A single address, whatever max asks for, gives the locate row a known country, admin
            // area and locality.
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowPlaceGeocoder.class)
    public void myCityCanBeTheCurrentPlaceAFoundNameOrAnotherCountry() {
        // Location permission and a last known GPS fix stamped with the current time are in place
        // before the screen opens, so the locate row can resolve through the shadow geocoder.
        shadowOf((android.app.Application) BaseApp.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.87);
        here.setLongitude(121.55);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) BaseApp.getContext().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        PersonInfoActivity info = personInfo();
        info.findViewById(R.id.layout_city).performClick();
        ChooseCityActivity located = follow(info, ChooseCityActivity.class, 3000);
        // The locate row joins country, admin area and locality with full-width commas.
        waitUntil(() -> visibleText(located).contains("中国，浙江，宁波"), 5000);
        // Tapping the located row saves the geocoder's locality as city and its admin area as
        // province.
        located.findViewById(R.id.locate_layout).performClick();
        waitUntil(() -> "宁波".equals(field("city")) && "浙江".equals(field("province")), 5000);

        info.findViewById(R.id.layout_city).performClick();
        ChooseCityActivity top = follow(info, ChooseCityActivity.class, 3000);
        top.findViewById(com.velmerex.uiview.R.id.search_layout).performClick();
        SearchCityActivity search = follow(top, SearchCityActivity.class, 3000);
        ((EditText) search.findViewById(com.velmerex.uiview.R.id.searchEdit)).setText("杭");
        waitUntil(() -> find(search.getWindow().getDecorView(), "杭州") != null, 5000);
        tap(search.getWindow().getDecorView(), "杭州");
        waitUntil(() -> "杭州".equals(field("city")) && "浙江".equals(field("province")), 5000);

        info.findViewById(R.id.layout_city).performClick();
        ChooseCityActivity countries = follow(info, ChooseCityActivity.class, 3000);
        waitUntil(() -> find(countries.getWindow().getDecorView(), "其他国家") != null, 5000);
        tap(countries.getWindow().getDecorView(), "其他国家");
        ChooseCityActivity abroad = follow(countries, ChooseCityActivity.class, 3000);
        tap(abroad.getWindow().getDecorView(), "日本");
        // Choosing another country stores the country as city and an empty province.
        waitUntil(() -> "日本".equals(field("city")) && "".equals(field("province")), 5000);
    }

    @Test
    public void settingsClearTheCacheAndLogoutEndsTheSession() throws Exception {
        // A 2 MiB file in the cache directory gives clear-cache something to delete.
        File cached = new File(BaseApp.getContext().getCacheDir(), "big.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View clear = settings.findViewById(R.id.item_clear_cathe);
        // The row's click listener is attached asynchronously, so the test waits for one before
        // clicking.
        waitUntil(clear::hasOnClickListeners, 5000);
        clear.performClick();
        waitUntil(() -> !cached.exists(), 5000);

        // The first stored cookie must be the token, and its value is kept to ask the server about
        // the old session after logout.
        String session = settings.cookiePersistence.loadAll().get(0).value();
        assertEquals("token", settings.cookiePersistence.loadAll().get(0).name());
        settings.findViewById(R.id.tv_quit).performClick();
        waitUntil(settings::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertNull(new SharePreference(BaseApp.getContext()).getUserInfo());
        // After logout no token cookie remains locally.
        assertTrue(settings.cookiePersistence.loadAll().stream().noneMatch(cookie -> cookie.name().equals("token")));
        // The old session value gets an answer without data, so the session also ended on the
        // server.
        assertFalse(new JsonParser().parse(app.server.call(session, "GET", "/user/current", null)).getAsJsonObject().has("data"));
    }

    @Test
    public void offlineTheBackgroundsAndRegionsComeFromTheirCacheAndLogoutStillEndsTheLocalSession() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An online visit fills the cached background list that the offline dialog later relies
        // on.
        new SetBGDialogFragment().show(home.getSupportFragmentManager(), "online");
        waitUntil(() -> new SharePreference(BaseApp.getContext()).getBGList() != null, 5000);
        PersonInfoActivity info = personInfo();
        info.findViewById(R.id.layout_city).performClick();
        ChooseCityActivity online = follow(info, ChooseCityActivity.class, 3000);
        // Loading the province list online fills the region cache.
        waitUntil(() -> find(online.getWindow().getDecorView(), "广东") != null, 5000);

        app.stop();
        SetBGDialogFragment dialog = new SetBGDialogFragment();
        dialog.show(home.getSupportFragmentManager(), "offline");
        waitUntil(() -> dialog.getView() != null, 3000);
        RecyclerView grid = dialog.getView().findViewById(R.id.rcv_bg);
        // With the server down the grid still fills its four cells from the cache.
        waitUntil(() -> grid.getAdapter().getItemCount() == 4, 5000);
        info.findViewById(R.id.layout_city).performClick();
        ChooseCityActivity offline = follow(info, ChooseCityActivity.class, 3000);
        // The offline city screen still lists provinces from the cached region tree.
        waitUntil(() -> find(offline.getWindow().getDecorView(), "广东") != null, 5000);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout without a server still finishes with RESULT_OK and clears the locally stored user
        // info.
        settings.findViewById(R.id.tv_quit).performClick();
        waitUntil(settings::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertNull(new SharePreference(BaseApp.getContext()).getUserInfo());
    }
}
