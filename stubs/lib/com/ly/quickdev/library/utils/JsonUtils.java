/*
 * Replacement of the QuickDev library's JSON helper (not served by any registry), on Gson: JSON
 * keys map to field names. Bad input gives null from parse and an empty list from parseList.
 */
package com.ly.quickdev.library.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        try {
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
            if (list != null) {
                return list;
            }
        } catch (RuntimeException e) {
            // not a list: an empty one below
        }
        return new ArrayList<>();
    }
}
