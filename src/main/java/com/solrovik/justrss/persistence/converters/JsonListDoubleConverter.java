/*
 * Room converters that store a List<Double> as one JSON text column through Gson and parse it
 * back.
 */
package com.solrovik.justrss.persistence.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonListDoubleConverter {
    @TypeConverter
    public static String fromListToJson(List<Double> values){
        Gson gson = new Gson();
        // An empty list is stored as null, so it reads back as null rather than as an empty list.
        return values == null || values.size() == 0 ? null : gson.toJson(values);
    }
    @TypeConverter
    public static List<Double> fromJsonToList(String json){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<Double> type argument, so Gson builds
        // Double elements.
        Type type = new TypeToken<List<Double>>() {}.getType();
        return json == null  || json.length() == 0 ? null : gson.fromJson(json, type);
    }
}
