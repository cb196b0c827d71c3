/*
 * Robolectric tests of LocationService and of the place-choosing screen reached from the text
 * publish screen. Each test runs inside an AppHarness that is started with a signed-in user before
 * the test and stopped after it. Positions come from Robolectric's shadowed LocationManager
 * through fixAt. The fine-location permission is granted on the shadow application only where a
 * test needs it. The observable helpers subscribe, then wait until either a value or an error
 * message has arrived.
 */
package com.velmerex.base.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.velmerex.base.app.BaseApp;
import com.velmerex.publish.R;
import com.velmerex.publish.view.ChooseLocationActivity;
import com.velmerex.publish.view.PublishTextActivity;
import com.velmerex.tagazine.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Locating and nearby places through the AMap stand-in, which answers from the shadowed LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {
    private final AppHarness app = new AppHarness();

    @Before
    public void setUp() throws Exception {
        app.start();
        app.signIn(app.server.addUser("13900000101", "me"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void withoutAFixThePlaceScreenFailsAndReloadingAfterAFixListsTheNearbyPlaces() {
        // The permission is granted before the screen opens but no fix exists yet, so the place
        // list first shows its error view with a reload button.
        shadowOf((Application) BaseApp.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PublishTextActivity text = Robolectric.buildActivity(PublishTextActivity.class).setup().get();
        text.findViewById(R.id.item_address).performClick();
        ChooseLocationActivity places = AppHarness.follow(text, ChooseLocationActivity.class, 5000);
        AppHarness.waitUntil(() -> AppHarness.visibleText(places).contains("网络错误\n重新加载"), 5000);

        // Once a fix is simulated, the reload button queries again and the nearby places replace
        // the error view.
        fixAt(39.9060, 116.3980);
        places.findViewById(com.velmerex.uiview.R.id.btn_reload).performClick();
        AppHarness.waitUntil(() -> AppHarness.visibleText(places).contains("天安门广场"), 5000);
        assertFalse(AppHarness.visibleText(places).contains("网络错误"));
    }

    @Test
    public void locatingNeedsThePermissionAFixAndForACityAPlaceName() {
        // Without the permission, both locate variants fail with the same message before any fix
        // is looked for.
        assertEquals("无定位权限", error(LocationService.locate(2)));
        assertEquals("无定位权限", error(LocationService.locateNearby()));
        shadowOf((Application) BaseApp.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission but no fix, the result is the location-failure message.
        assertEquals("定位失败", error(LocationService.locate(1)));

        fixAt(39.9060, 116.3980);
        // With a fix, map type 1 returns an Address carrying the simulated latitude; 1e-9 allows
        // only rounding.
        assertEquals(39.9060, ((Address) result(LocationService.locate(1))).lat, 1e-9);
        // the fix has no place name here (no geocoder answer), which a city (map type 2) needs
        assertEquals("定位失败", error(LocationService.locate(2)));
    }

    private static void fixAt(double lat, double lng) {
        // Stamped with the current time; simulateLocation then makes it the shadow manager's
        // latest GPS fix.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) BaseApp.getContext().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private static String error(Observable<?> observable) {
        return (String) run(observable)[1];
    }

    private static Object result(Observable<?> observable) {
        return run(observable)[0];
    }

    /** {value, error message} once the observable has answered. */
    private static Object[] run(Observable<?> observable) {
        // Slot 0 takes the emitted value and slot 1 takes the error's message. Whichever fills
        // first ends the wait, so a test reading the other slot gets null.
        Object[] out = new Object[2];
        observable.subscribe(value -> out[0] = value, e -> out[1] = e.getMessage());
        AppHarness.waitUntil(() -> out[0] != null || out[1] != null, 8000);
        return out;
    }
}
