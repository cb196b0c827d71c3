package com.velmerex.data.local;

import java.util.UUID;

public class IDUtils {

    /**
     * A random UUID as 32 hex digits, without dashes.
     */
    public static String getUUID32() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
