// Part of the NIM stand-in (NetEase NIM SDK, not served by any registry): the server side of the IM,
// which an app's backend drives through NIM's server API (accounts with their login token, name and
// avatar; one account blacklisting another; a message sent from one account to another). The stand-in
// REST server calls it where a real backend would call NIM; a test sends through it as another client
// or the backend would.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.session.IMMessageImpl;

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

    /** Account from sends a text to account to; refused when to has from on its blacklist. */
    public static void sendText(String from, String to, String text) {
        im().send(from, new IMMessageImpl(to, MsgTypeEnum.text, text, null, System.currentTimeMillis()));
    }

    /** Account from sends the picture stored at url to account to; refused as a text is. */
    public static void sendImage(String from, String to, String url) {
        ImageAttachment attachment = new ImageAttachment();
        attachment.setUrl(url);
        im().send(from, new IMMessageImpl(to, MsgTypeEnum.image, "", attachment, System.currentTimeMillis()));
    }

    private static LocalIm im() {
        return (LocalIm) NIMClient.getService(MsgService.class);
    }
}
