package com.velmerex.login.view;

import android.app.Activity;
import android.content.Intent;

import com.chenenyu.router.Router;
import com.velmerex.service.route.RouteProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerificationRouteTest {

    @Test
    public void verificationRouteOpensTheScreenWithThePhoneItInjects() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        RouteProxy.openVerification(login, "+86", "13800000000");

        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), started.getComponent().getClassName());

        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, started).get();
        Router.injectParams(verification);
        assertEquals("13800000000", verification.phoneNumber);
        assertEquals("+86", verification.countryCode);
    }
}
