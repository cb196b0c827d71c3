/*
 * Process-wide static slot holding at most one Topic; setCurrent replaces it, clear empties it,
 * and nothing is synchronized.
 */
package com.velmerex.publish.topic;

import com.velmerex.data.model.Topic;

public final class TopicHolder {

    private static Topic current = null;

    public static void setCurrent(Topic topic) {
        current = topic;
    }

    public static Topic getCurrent() {
        return current;
    }

    public static void clear() {
        current = null;
    }
}
