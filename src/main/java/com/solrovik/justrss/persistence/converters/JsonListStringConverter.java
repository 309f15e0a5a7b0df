/*
 * Room converters that store a List<String> as one JSON text column through Gson and parse it
 * back.
 */
package com.solrovik.justrss.persistence.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonListStringConverter {
    @TypeConverter
    public static String fromListToJson(List<String> strings){
        Gson gson = new Gson();
        // An empty list is stored as null and so reads back as null, not as an empty list.
        return strings == null || strings.size() == 0 ? null : gson.toJson(strings);
    }
    @TypeConverter
    public static List<String> fromJsonToList(String json){
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {}.getType();
        // Whitespace-only text such as "  " also reads as null because of the trim, while the
        // Double converter checks only for empty text.
        return json == null  || json.trim().length() == 0 ? null : gson.fromJson(json, type);
    }
}
