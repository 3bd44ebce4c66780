/*
 * Converts a response string into an object of the given reflective Type, which may be a generic
 * type.
 */
package com.net.okhttp.callback;

import java.lang.reflect.Type;

public interface IGenericsSerializator {
    <T> T transform(String response, Type type);
}
