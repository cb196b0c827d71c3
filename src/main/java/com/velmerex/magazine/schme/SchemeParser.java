/*
 * Turns a page link into a DataPacket, or null when the link is not for the app. Only links with
 * the inner-call prefix are parsed: one URL parameter is taken, URL-decoded and read as a JSON
 * object.
 */
package com.velmerex.magazine.schme;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeParser {
    public static DataPacket parse(String scheme){
        if(scheme.startsWith("tag://innercall")){
            try {
                String data = com.dranedex.fw.url.UrlUtils.getParameter(scheme, "");
                String decode = URLDecoder.decode(data);
                JSONObject jsonObject = new JSONObject(decode);
                String action = jsonObject.optString("");
                // One action string yields an UpdateTitleData whose title comes from the "data"
                // field. Any other string yields a plain DataPacket whose action stays null.
                switch (action){
                    case "updateDocTitle":
                        UpdateTitleData titlePkt = new UpdateTitleData();
                        titlePkt.action = action;
                        titlePkt.title = jsonObject.optString("data");
                        return titlePkt;
                    default:
                        return new DataPacket();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for links without the prefix and when the decoded text is not valid JSON.
        return null;
    }
}
