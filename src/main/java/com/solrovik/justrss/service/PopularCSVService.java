package com.solrovik.justrss.service;

import com.solrovik.justrss.model.Subscription;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service for the popular-feeds CSV, keyed by the integer label column.
 */
public interface PopularCSVService {
    /**
     * The list of popular feeds grabbed parsed from csv
     * @param url the URL
     * @return parsed result
     */
    @GET
    Call<Map<Integer, List<Subscription>>> get(@Url String url);
}
