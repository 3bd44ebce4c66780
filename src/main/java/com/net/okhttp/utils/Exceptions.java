/*
 * Throws IllegalArgumentException with a message that String.format builds from msg and params.
 */
package com.net.okhttp.utils;

public class Exceptions {
    public static void illegalArgument(String msg, Object... params)
    {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
