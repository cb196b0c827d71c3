package com.velmerex.data.core;

import android.text.TextUtils;

import com.velmerex.data.local.SharePreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the server environments; the one in use is the index stored through
 * SharePreference.setServerConfig (0 when none was chosen). The "local" environment is this
 * machine, at the port given by the system property PORT_PROPERTY (tests and the start command set
 * it to where the stand-in server listens).
 */
public class ConfigManager {

    public static final String PORT_PROPERTY = "velmerex.server.port";
    private static final int DEFAULT_PORT = 8080;
    private static final String LOCAL_HOST = "localhost";

    private static ConfigManager sInstance;

    private final List<ServerConfig> serverConfigs = new ArrayList<>();

    private ConfigManager(int localPort) {
        String root = "http://" + LOCAL_HOST + ":" + localPort;
        serverConfigs.add(new ServerConfig("local", localPort, LOCAL_HOST, root + "/img/", root, null, null));
    }

    /**
     * Re-reads the port setting, so a changed port gives a fresh set of environments.
     */
    public static synchronized ConfigManager get() {
        int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        if (sInstance == null || sInstance.serverConfigs.get(0).port != port) {
            sInstance = new ConfigManager(port);
        }
        return sInstance;
    }

    private ServerConfig current() {
        int index = SharePreference.getServerConfig();
        if (index < 0 || index >= serverConfigs.size()) {
            index = 0;
        }
        return serverConfigs.get(index);
    }

    /**
     * Bare host of the REST server; cookies are kept only for this host.
     */
    public String getServerDomain() {
        return current().serverDomain;
    }

    /**
     * Base URL of the REST API, without a path.
     */
    public String getServerUrl() {
        ServerConfig config = current();
        return "http://" + config.serverDomain + ":" + config.port + "/";
    }

    /**
     * A stored file key becomes a URL on the image server; an absolute URL (any scheme) is kept.
     */
    public String getImageUrl(String key) {
        if (TextUtils.isEmpty(key) || key.contains("://")) {
            return key;
        }
        return current().imgServer + (key.startsWith("/") ? key.substring(1) : key);
    }

    /**
     * First frame of the video stored under videoKey, as a JPEG.
     */
    public String getVideoThumbImage(String videoKey) {
        String url = getImageUrl(videoKey);
        return TextUtils.isEmpty(url) ? url : url + "?x-oss-process=video/snapshot,t_0,f_jpg";
    }

    /**
     * H5 page on the resource server; path starts with "/".
     */
    public String getResourceUrl(String path) {
        return current().resourceServer + path;
    }

    public String getMusicUrl(String mid) {
        return getResourceUrl("/p/music/index.html?id=" + mid);
    }

    public String getMovieUrl(String extId) {
        return getResourceUrl("/p/movie/index.html?id=" + extId);
    }

    public String getUserShareUrl(String tagId) {
        return getResourceUrl("/p/share/user/index.html?id=" + tagId);
    }

    /**
     * URLs whose WebView cookies get the REST session cookies.
     */
    public List<String> getSyncUrl() {
        List<String> urls = new ArrayList<>();
        urls.add(getServerUrl());
        String resourceServer = current().resourceServer;
        if (!urls.contains(resourceServer) && !urls.contains(resourceServer + "/")) {
            urls.add(resourceServer);
        }
        return urls;
    }
}
