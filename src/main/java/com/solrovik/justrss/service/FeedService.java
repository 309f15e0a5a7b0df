package com.solrovik.justrss.service;

import com.solrovik.justrss.model.Entry;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service where the full feed URL is passed on each call.
 */
public interface FeedService {
    /**
     * Get list of Entry to given url
     * @param url the URL
     * @return parsed result
     */
    @GET
    Call<List<Entry>> get(@Url String url);
}
