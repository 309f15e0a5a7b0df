/*
 * Retrofit converter factory that reads a CSV body of popular feeds and groups its rows by a
 * numeric label. Each line becomes one Subscription taken from fixed column positions. The
 * subscriptions are then bucketed into a map keyed by the integer in column 0. Request bodies are
 * sent as UTF-8 text/csv. Any failure while parsing makes the whole result null rather than
 * partial.
 */
package com.solrovik.justrss.service;

import android.util.Log;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class PopularCSVConverterFactory extends Converter.Factory {
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returns one shared converter regardless of the parameter type.
        return RequestBodyConverter.INSTANCE;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Every response from a service using this factory is parsed as the popular-feeds CSV.
        return ResponseBodyConverter.INSTANCE;
    }

    public static final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final RequestBodyConverter<Object> INSTANCE = new RequestBodyConverter<>();
        public static final MediaType MEDIA_TYPE = MediaType.get("text/csv; charset=UTF-8");

        @Override
        public RequestBody convert(T value) {
            // A null value is sent as the text "null" because String.valueOf does not fail on
            // null.
            return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
        }
    }

    public static final class ResponseBodyConverter implements Converter<ResponseBody, Map<Integer, List<Subscription>>> {
        public static final ResponseBodyConverter INSTANCE = new ResponseBodyConverter();

        @Override
        public Map<Integer, List<Subscription>> convert(ResponseBody value) throws IOException {
            // The whole body is read into memory. A read IOException propagates, while parsing
            // errors fall into the catch below.
            String feedBody = value.string();
            Map<Integer, List<Subscription>> map = null;
            try {
                List<Subscription> subscriptions = new ArrayList<>();
                BufferedReader buffer = new BufferedReader(new StringReader(feedBody));
                String line;
                // Every line becomes a subscription, including any header line.
                while ((line = buffer.readLine()) != null) {
                    // use comma as separator, ignoring commas inside quotes
                    String[] cols = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);

                    Subscription subscription = new Subscription();
                    // Column 1 is not read. Each line needs at least seven columns: a shorter line
                    // throws at cols[6], and the outer catch then discards all rows.
                    subscription.label = cols[0];
                    subscription.siteTitle = cols[2];
                    subscription.siteDek = cols[3];
                    subscription.siteUrl = cols[4];
                    subscription.url = cols[5];
                    subscription.image = cols[6];

                    subscriptions.add(subscription);
                }

                // An empty body leaves the map null rather than empty.
                if (Utils.isNotEmpty(subscriptions)) {
                    map = new HashMap<>();

                    for (Subscription s : subscriptions) {
                        // A label that is not an integer falls back to group 0. For example "3"
                        // goes to key 3, while "abc" or "" goes to key 0.
                        int label = 0;

                        try {
                            label = Integer.parseInt(s.label);
                        } catch (Exception ignored) {}

                        List<Subscription> subs = map.get(label);

                        // A label seen for the first time gets a new list. The put after add
                        // stores that list, and for a known label it re-stores the same list.
                        if (Utils.isEmpty(subs)) {
                            subs = new ArrayList<>();
                        }

                        subs.add(s);
                        map.put(label, subs);
                    }
                }
            } catch (Exception e) {
                // Any exception discards every row parsed so far and returns null.
                Log.e("PopularCSVConverterFactory", "convert: error! message: " + e.getMessage(), e);
            }
            return map;
        }
    }
}
