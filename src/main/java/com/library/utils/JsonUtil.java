/*
 * Serialises and parses JSON through one static Gson. json2List parses the text as an array and
 * maps each element to the given class.
 */
package com.library.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to and from beans, with one shared Gson.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> List<T> json2List(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        // Text that is not a JSON array makes getAsJsonArray throw; an empty array gives an empty
        // list.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }
}
