package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.velmerex.login.view.AddProfileActivity;
import com.velmerex.login.view.InitGenderAndNIckActivity;
import com.velmerex.login.view.InviteCodeActivity;
import com.velmerex.login.view.LoginActivity;
import com.velmerex.login.view.SplashActivity;
import com.velmerex.login.view.VerificationActivity;
import com.velmerex.login.view.WelcomeActivity;

import java.util.Map;

public class LoginRouteTable implements RouteTable {
    public LoginRouteTable() {
    }

    /**
     * Adds this module's routes to the given map; the order of puts only matters if a key repeats.
     */
    public void handle(Map<String, Class<?>> map) {
        map.put("Welcome", WelcomeActivity.class);
        map.put("Verification", VerificationActivity.class);
        map.put("InviteCode", InviteCodeActivity.class);
        map.put("Login", LoginActivity.class);
        map.put("Splash", SplashActivity.class);
        // The key is shorter than the class name, so renaming the class leaves this route name
        // unchanged.
        map.put("InitGender", InitGenderAndNIckActivity.class);
        map.put("AddProfile", AddProfileActivity.class);
    }
}
