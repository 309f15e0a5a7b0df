/*
 * Retrofit converter factory that parses every HTTP response body as an RSS feed into a list of
 * entries, and sends any request body as UTF-8 plain text. Both factory methods ignore the
 * requested type and annotations and hand out one shared, stateless converter each. Any service
 * built with this factory therefore gets RSS parsing for every response, whatever its declared
 * return type.
 */
package com.solrovik.justrss.service;

import android.util.Log;

import com.solrovik.justrss.feed.RssParser;
import com.solrovik.justrss.model.Entry;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FeedConverterFactory extends Converter.Factory {
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The same singleton serves every parameter type because it needs no per-type state.
        return RequestBodyConverter.INSTANCE;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return ResponseBodyConverter.INSTANCE;
    }

    public static final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final RequestBodyConverter<Object> INSTANCE = new RequestBodyConverter<>();
        public static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

        @Override
        public RequestBody convert(T value) {
            // String.valueOf writes a null value as the text "null" rather than failing.
            return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
        }
    }

    public static final class ResponseBodyConverter implements Converter<ResponseBody, List<Entry>> {
        public static final FeedConverterFactory.ResponseBodyConverter INSTANCE = new FeedConverterFactory.ResponseBodyConverter();

        @Override
        public List<Entry> convert(ResponseBody value) throws IOException {
            // Reads the whole body into memory as one String. An IOException while reading
            // propagates to Retrofit, unlike parse errors, which are caught below.
            String feedBody = value.string();
            List<Entry> entries = null;
            try {
                RssParser parser = new RssParser();
                entries = parser.parse(feedBody);
            } catch (Exception e) {
                // A parse failure is logged and swallowed, so entries stays null and a successful
                // HTTP response can still yield a null body.
                Log.e("FeedConverterFactory", "convert: error! message: " + e.getMessage(), e);
            }
            return entries;
        }
    }
}
