/*
 * Level-filtered wrappers over Log.println; every public method passes a fixed priority to print.
 */
package com.dranedex.fw.log;

import android.util.Log;

/**
 * 日志输出，tag 为调用类的简单类名
 */
public class LogUtils {

    /**
     * 输出的最低级别（android.util.Log 的级别），0 表示全部输出，大于 Log.ASSERT 表示关闭
     */
    private static int level = Log.VERBOSE;

    public static void setLog(int minLevel) {
        level = minLevel;
    }

    public static void log(Class<?> clazz, String msg) {
        print(Log.DEBUG, clazz, msg);
    }

    public static void d(Class<?> clazz, String msg) {
        print(Log.DEBUG, clazz, msg);
    }

    public static void debug(Class<?> clazz, String msg) {
        print(Log.DEBUG, clazz, msg);
    }

    public static void info(Class<?> clazz, String msg) {
        print(Log.INFO, clazz, msg);
    }

    public static void error(Class<?> clazz, String msg) {
        print(Log.ERROR, clazz, msg);
    }

    private static void print(int priority, Class<?> clazz, String msg) {
        // After setLog(Log.INFO), d, debug and log calls are dropped while info and error still
        // print. A null class gives the tag LogUtils, and a null message prints as null.
        if (priority >= level) {
            Log.println(priority, clazz == null ? "LogUtils" : clazz.getSimpleName(), String.valueOf(msg));
        }
    }
}
