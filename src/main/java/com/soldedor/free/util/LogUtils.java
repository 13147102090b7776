/*
 * Accepts a tag and a message and discards both, so calls have no effect.
 */
package com.soldedor.free.util;

public class LogUtils {

    public static void log(String tag, String msg) {
    }
}
