/*
 * Drives the sign-in and registration screens end to end under Robolectric and checks each one
 * through its views and through direct calls to the harness's server. setUp starts the harness for
 * every test, and tearDown clears the RxJava hooks before stopping it, so a scheduler swapped in
 * by a resend test does not leak into the next test. Helpers open a screen by routing from a bare
 * Activity through RouteProxy, then follow the started intent with AppHarness.follow, which waits
 * up to five seconds. Server state is read back afterwards to confirm what the screens sent:
 * issued codes, users, sessions and bound device tokens.
 */
package com.velmerex.login.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.fw.permission.PermissionEnum;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.core.GsonDelegate;
import com.velmerex.data.core.cookie.PublicCookieGenerator;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.req.RegisterBody;
import com.velmerex.login.R;
import com.velmerex.magazine.view.WebViewActivity;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.tagazine.AppHarness;
import com.velmerex.tagazine.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Cookie;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.velmerex.tagazine.AppHarness.click;
import static com.velmerex.tagazine.AppHarness.find;
import static com.velmerex.tagazine.AppHarness.image;
import static com.velmerex.tagazine.AppHarness.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in jobs run against the stand-in server, screen after screen as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own harness and server
     * state.
     */
    private final AppHarness app = new AppHarness();
    private SharePreference prefs;

    @Before
    public void setUp() throws Exception {
        app.start();
        // Tests seed the stored invite code through this and read back the stored invite code and
        // user.
        prefs = new SharePreference(BaseApp.getContext());
    }

    @After
    public void tearDown() {
        // Runs before stop so that a TestScheduler installed by a test no longer stands in for the
        // computation scheduler.
        RxJavaHooks.reset();
        app.stop();
    }

    @Test
    public void welcomeAsksTheServerAndLeadsToTheInviteCodeScreen() {
        // The server demands a code and none is stored, so Welcome must route to the invite
        // screen.
        app.server.requireInviteCode("VX2024");
        startFromWelcome(InviteCodeActivity.class);
    }

    @Test
    public void welcomeLeadsToLoginWhenNoCodeIsNeededOrTheStoredOneHolds() {
        // The server asks for no code here, so the stale stored one is cleared to "" and login is
        // left able to go back.
        prefs.setInviteCode("OLD999");
        LoginActivity login = startFromWelcome(LoginActivity.class);
        assertTrue(login.canBack);
        assertEquals("", prefs.getInviteCode());

        // The server now requires a code, but the stored value matches it, so Welcome skips the
        // invite screen.
        app.server.requireInviteCode("VX2024");
        prefs.setInviteCode("VX2024");
        startFromWelcome(LoginActivity.class);
    }

    @Test
    public void aGoodInviteCodeIsStoredAndOpensLogin() {
        app.server.requireInviteCode("VX2024");
        InviteCodeActivity invite = startFromWelcome(InviteCodeActivity.class);
        EditText input = invite.findViewById(R.id.edt_invite_code);
        // Five characters keep Next disabled. The wrong six-character code is then sent, and the
        // server rejects it with a toast and without starting any screen.
        input.setText("VX202");
        assertFalse(invite.findViewById(R.id.iv_next).isEnabled());
        input.setText("VX2025");
        invite.findViewById(R.id.iv_next).performClick();
        AppHarness.waitUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(shadowOf(invite).getNextStartedActivity());
        // Only the code the server accepts is persisted.
        input.setText("VX2024");

        LoginActivity login = tap(invite, R.id.iv_next, LoginActivity.class);
        assertTrue(login.canBack);
        assertEquals("VX2024", prefs.getInviteCode());
    }

    @Test
    public void anElevenDigitPhoneGetsACodeAndTheSameNumberWithinAMinuteIsNotAskedAgain() {
        // No invite code is required, so the splash screen leads straight to login.
        LoginActivity login = AppHarness.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class, 5000);
        EditText phone = login.findViewById(R.id.et_phone_number);
        assertFalse(login.findViewById(R.id.iv_login).isEnabled());
        // Ten digits keep the button disabled, and eleven enable it.
        phone.setText("1380000001");
        assertFalse(login.findViewById(R.id.iv_login).isEnabled());
        phone.setText("13800000010");

        VerificationActivity verification = tap(login, R.id.iv_login, VerificationActivity.class);
        String code = app.server.lastCode("13800000010");
        // The issued code is shown as a toast, so it must equal what the server recorded for the
        // number.
        assertEquals(code, ShadowToast.getTextOfLatestToast());
        assertEquals("13800000010", verification.phoneNumber);

        // Logging in directly uses up the code. lastCode stays null after the second tap, which
        // shows the screen reopened verification without asking for another code.
        app.server.call(null, "POST", "/user/login", "{\"phone\":\"13800000010\",\"credential\":\"" + code + "\"}");
        tap(login, R.id.iv_login, VerificationActivity.class);
        assertNull(app.server.lastCode("13800000010"));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheWebPageScreen() {
        LoginActivity login = login();
        TextView links = login.findViewById(R.id.tv_privacy_policy);
        // The first span opens the agreement and the second opens the privacy page. Only the end
        // of each URL is checked.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        assertTrue(AppHarness.follow(login, WebViewActivity.class, 5000).getIntent().getStringExtra("url")
                .endsWith("/p/policies/agreement/index.html"));
        spans[1].onClick(links);
        assertTrue(AppHarness.follow(login, WebViewActivity.class, 5000).getIntent().getStringExtra("url")
                .endsWith("/p/policies/privacy/index.html"));
    }

    @Test
    public void theRightCodeSignsInStoresTheSessionAndOpensHome() {
        // addUser returns the new user's id, which the stored user and the session must match.
        long me = app.server.addUser("13800000020", "me");
        VerificationActivity verification = verification("13800000020");
        // No button is tapped, because filling all four boxes is enough for the screen to submit.
        typeCode(verification, app.server.lastCode("13800000020"));

        next(verification, MainActivity.class);
        assertEquals(me, (long) new DataUtils(prefs).getUser().id);
        // token stays null if no cookie has that name. The stored session is valid only if the
        // server answers /user/current with this user's id.
        String token = null;
        for (Cookie c : cookies().loadAll()) {
            if (c.name().equals("token")) token = c.value();
        }
        assertTrue(app.server.call(token, "GET", "/user/current", null).contains("\"data\":" + me));
        assertPushBound(me);
    }

    @Test
    public void anUnknownPhoneGoesOnToRegistrationAndAWrongCodeShowsTheServersMessage() {
        app.server.addUser("13800000030", "me");
        VerificationActivity verification = verification("13800000030");
        // Picks a code that surely differs from the issued one: "1111" if the issued code is
        // "0000", otherwise "0000".
        typeCode(verification, app.server.lastCode("13800000030").equals("0000") ? "1111" : "0000");
        AppHarness.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After the error, the last box is emptied for a retry.
        assertEquals("", ((EditText) verification.findViewById(R.id.edit_verification_4)).getText().toString());

        // This number has no user, so a correct code leads to AddProfile with a RegisterBody that
        // carries the phone and the "+86" country code.
        VerificationActivity stranger = verification("13800000031");
        typeCode(stranger, app.server.lastCode("13800000031"));
        RegisterBody body = (RegisterBody) next(stranger, AddProfileActivity.class).getSerializableExtra("registerBody");
        assertEquals("13800000031", body.phone);
        assertEquals("+86", body.countryCode);
    }

    @Test
    public void resendWaitsSixtySecondsThenAsksForANewCode() {
        TestScheduler clock = new TestScheduler();
        // All computation-scheduler work runs on this clock, so the countdown moves only when the
        // test advances it.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        VerificationActivity verification = verification("13800000040");
        TextView resend = verification.findViewById(R.id.tv_resend);
        // Each one-second step is followed by idling the main looper so the label update posted
        // there runs. After 59 seconds, one second is left and resend is still disabled.
        for (int second = 0; second < 59; second++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(resend.isEnabled());
        assertEquals("1秒后重发", resend.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertTrue(resend.isEnabled());

        String first = app.server.lastCode("13800000040");
        // Uses up the first code, so a non-null lastCode after the click can come only from the
        // resend's new request.
        app.server.call(null, "POST", "/user/login", "{\"phone\":\"13800000040\",\"credential\":\"" + first + "\"}");
        resend.performClick();
        AppHarness.waitUntil(() -> app.server.lastCode("13800000040") != null, 5000);
    }

    @Test
    public void anAvatarFromTheAlbumIsCroppedAndHandedToTheSecondStep() throws Exception {
        // With the storage permission already granted, choosing the album starts the pick intent
        // at once.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        AddProfileActivity profile = addProfile();
        // Next stays disabled until an avatar is set.
        assertFalse(profile.findViewById(R.id.iv_next).isEnabled());

        Intent pick = choose(profile, "从相册中选取");
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // image writes an 8x8 PNG and returns its path, which serves as the picked photo.
        File photo = new File(image("avatar.png", 8, 8));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result needs no data. Accepting it is enough to keep the picked file as the
        // avatar.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);

        RegisterBody next = (RegisterBody) tapIntent(profile, R.id.iv_next, InitGenderAndNIckActivity.class).getSerializableExtra("registerBody");
        // The avatar path is the picked file itself, and the phone comes from the body that
        // addProfile passed in.
        assertEquals(photo.getPath(), next.profileImg);
        assertEquals("13800000050", next.phone);
    }

    @Test
    public void aRefusedPermissionIsExplainedAndTheCameraGivesAnAvatarToo() throws Exception {
        // Nothing is granted this time, so choosing the album triggers a permission request, which
        // the test answers as denied.
        AddProfileActivity profile = addProfile();
        choose(profile, "从相册中选取");
        profile.onRequestPermissionsResult(PermissionEnum.PERMISSION_READ_EXTERNAL_STORAGE.getRequestCode(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // find walks the dialog's view tree for the explanation text and returns null if it is
        // absent.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前无访问存储空间权限"));

        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent capture = choose(profile, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes to EXTRA_OUTPUT, so the test puts the image where the screen expects
        // the shot: the cache Images folder, under the URI's file name.
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get(image("avatar.png", 8, 8)), new File(CacheUtils.getCacheDir(profile, "Images"), shot.getLastPathSegment()).toPath());
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);
        // The next started activity is the crop step, and accepting it enables Next.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(profile.findViewById(R.id.iv_next).isEnabled());
    }

    @Test
    public void nicknameAndGenderCreateTheAccountWithTheUploadedAvatar() throws Exception {
        String code = codeFor("13800000060");
        // Issuing and then using the code marks the phone as verified. The refused-registration
        // test skips this step and gets the server's error.
        app.server.call(null, "POST", "/user/login", "{\"phone\":\"13800000060\",\"credential\":\"" + code + "\"}");
        InitGenderAndNIckActivity gender = initGender("13800000060");
        EditText nick = gender.findViewById(R.id.et_nick);
        // One character keeps Next disabled even with a gender chosen, and two characters enable
        // it.
        nick.setText("白");
        gender.findViewById(R.id.female_layout).performClick();
        assertFalse(gender.findViewById(R.id.iv_next).isEnabled());
        nick.setText("小白");
        assertTrue(gender.findViewById(R.id.iv_next).isEnabled());

        confirm(gender);
        next(gender, MainActivity.class);

        UserDetail user = new DataUtils(prefs).getUser();
        assertEquals("小白", user.nickname);
        // login returns a token for the new user, so the detail can be fetched as that user.
        String detail = app.server.call(app.server.login(user.id), "GET", "/user/" + user.id, null);
        // Tapping the female option is sent as gender 2.
        assertTrue(detail, detail.contains("\"gender\":2"));
        assertPushBound(user.id);
        // The bytes the server serves for the stored avatar must equal the original file, which
        // proves the avatar was uploaded.
        assertArrayEquals(Files.readAllBytes(Paths.get(image("avatar.png", 8, 8))), app.served(user.profileImg));
    }

    @Test
    public void aRegistrationTheServerRefusesShowsItsMessage() throws Exception {
        // The phone was never verified on the server, so creating the account is refused and no
        // screen opens.
        InitGenderAndNIckActivity gender = initGender("13800000070");
        ((EditText) gender.findViewById(R.id.et_nick)).setText("小黑");
        gender.findViewById(R.id.male_layout).performClick();
        confirm(gender);
        AppHarness.waitUntil(() -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(shadowOf(gender).getNextStartedActivity());
    }

    // ---- helpers

    /** The app has bound this device's push registration id to the user. */
    private void assertPushBound(long userId) {
        String registrationId = JPushInterface.getRegistrationID(BaseApp.getContext());
        // An empty id would make the following wait meaningless, so it is rejected first.
        assertFalse(registrationId.isEmpty());
        // Binding happens in the background, so the test polls until the server holds this id as
        // the user's device token.
        AppHarness.waitUntil(() -> registrationId.equals(app.server.deviceToken(userId)), 5000);
    }

    private static InitGenderAndNIckActivity initGender(String phone) throws Exception {
        RegisterBody body = new RegisterBody();
        body.phone = phone;
        body.countryCode = "+86";
        // The avatar path points at a real file, which the registration step uploads.
        body.profileImg = image("avatar.png", 8, 8);
        // A bare Activity only provides the launch point for the route, and follow picks up the
        // intent it started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteProxy.openInitGender(from, body);
        return AppHarness.follow(from, InitGenderAndNIckActivity.class, 5000);
    }

    /** Taps Next and confirms that the gender cannot be changed later. */
    private static void confirm(InitGenderAndNIckActivity gender) {
        gender.findViewById(R.id.iv_next).performClick();
        // Lets the confirmation dialog show before its confirm button is pressed.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(com.dranedex.business.R.id.btnRight).performClick();
    }

    /** Opens Welcome as logout does, waits for its server check and taps Start. */
    private static <T extends Activity> T startFromWelcome(Class<T> expected) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteProxy.openWelcome(from);
        // The background scrolls for ever: frames come only as the clock is moved, until the
        // next screen covers Welcome and pauses it.
        ShadowChoreographer.setPaused(true);
        // Builds Welcome from the intent that openWelcome started, because Robolectric does not
        // launch it on its own.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        View start = welcome.get().findViewById(R.id.tv_login_start);
        // Advances the looper one 16 ms frame at a time until Start is shown, and fails after five
        // seconds.
        for (long end = System.currentTimeMillis() + 5000; !start.isShown(); ) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        start.performClick();
        // Pausing right after the click mirrors being covered by the next screen. Three more
        // frames drain pending work before frames resume.
        welcome.pause();
        for (int frame = 0; frame < 3; frame++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        ShadowChoreographer.setPaused(false);
        return AppHarness.follow(welcome.get(), expected, 5000);
    }

    private static AddProfileActivity addProfile() {
        RegisterBody body = new RegisterBody();
        // The album test expects this phone to carry through to the next step.
        body.phone = "13800000050";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteProxy.openAddProfile(from, body);
        return AppHarness.follow(from, AddProfileActivity.class, 5000);
    }

    /** Taps the avatar and picks an option of the photo sheet; returns what it starts. */
    private static Intent choose(AddProfileActivity profile, String option) {
        profile.findViewById(R.id.iv_profile).performClick();
        ShadowLooper.idleMainLooper();
        // click reports whether an option with that text was found, and the option name serves as
        // the failure message.
        assertTrue(option, click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option));
        return shadowOf(profile).getNextStartedActivity();
    }

    private static void grant(String... permissions) {
        // Grants at application level, so later checks by the activity see the permissions as
        // given.
        shadowOf((android.app.Application) BaseApp.getContext()).grantPermissions(permissions);
    }

    @Test
    public void theScreenOpenedAgainAfterTheSixtySecondsOffersResend() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        VerificationActivity verification = verification("13800000041");
        // Shifts the recorded request time 90 seconds back, past the 60-second wait. A second
        // screen built from the same intent then enables resend after a single tick instead of
        // counting down.
        verification.stateUtils.lastReqVerifyCodeTime -= TimeUnit.SECONDS.toMillis(90);
        VerificationActivity again = Robolectric.buildActivity(VerificationActivity.class, verification.getIntent()).setup().get();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertTrue(again.findViewById(R.id.tv_resend).isEnabled());
    }

    private static LoginActivity login() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteProxy.openLogin(from, false);
        return AppHarness.follow(from, LoginActivity.class, 5000);
    }

    /** Asks for a code on the login screen and follows to the verification screen. */
    private VerificationActivity verification(String phone) {
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        VerificationActivity verification = tap(login, R.id.iv_login, VerificationActivity.class);
        // The request's loading dialog closes before the test goes on, so no late close outlives it.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        return verification;
    }

    private String codeFor(String phone) {
        // Asks the server for a code directly, without going through any screen.
        app.server.call(null, "POST", "/verifyCode", "{\"countryCode\":\"+86\",\"phone\":\"" + phone + "\"}");
        return app.server.lastCode(phone);
    }

    private static void typeCode(VerificationActivity verification, String code) {
        // Puts one character in each box. The code must have at least four characters, or
        // substring throws.
        int[] boxes = {R.id.edit_verification_1, R.id.edit_verification_2, R.id.edit_verification_3, R.id.edit_verification_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) verification.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    private static <T extends Activity> T tap(Activity activity, int id, Class<T> expected) {
        activity.findViewById(id).performClick();
        return AppHarness.follow(activity, expected, 5000);
    }

    private static Intent tapIntent(Activity activity, int id, Class<?> expected) {
        activity.findViewById(id).performClick();
        // Returns the started intent instead of an activity, so a test can read its extras.
        return next(activity, expected);
    }

    private SpfCookiePersistenceImpl cookies() {
        // Reads the cookie store that the app persisted in the same preferences, using one
        // GsonDelegate for both the generator and the store.
        GsonDelegate gson = new GsonDelegate();
        return new SpfCookiePersistenceImpl(prefs, new PublicCookieGenerator(gson, prefs), gson);
    }
}
