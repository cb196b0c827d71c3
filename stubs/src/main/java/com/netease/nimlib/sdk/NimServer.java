// Part of the NIM stand-in (NetEase NIM SDK, not served by any registry): the server side of the IM,
// which an app's backend drives through NIM's server API (accounts with their login token, name and
// avatar; one account blacklisting another). The stand-in REST server calls it where a real backend
// would call NIM.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;

public final class NimServer {
    private NimServer() {
    }

    /** An empty IM: no accounts, messages or signed-in account (a new backend starts one). */
    public static void reset() {
        NIMClient.getService(AuthService.class).logout();
        im().reset();
    }

    /** Creates or updates an account: the token it signs in with, its name and avatar. */
    public static void account(String accid, String token, String name, String avatar) {
        im().account(accid, token, name, avatar);
    }

    /** Puts target on accid's blacklist, or takes it off. */
    public static void setBlack(String accid, String target, boolean black) {
        im().setBlack(accid, target, black);
    }

    private static LocalIm im() {
        return (LocalIm) NIMClient.getService(MsgService.class);
    }
}
