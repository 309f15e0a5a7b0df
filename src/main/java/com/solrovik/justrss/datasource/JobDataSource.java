/*
 * Declares job storage: insert, delete by follow id, query by type, read all, or read all while
 * clearing everything in one call.
 */
package com.solrovik.justrss.datasource;

import com.solrovik.justrss.model.Job;

import java.util.List;

public interface JobDataSource {
    void insert(Job job);

    void delete(long follow_id);

    void deleteAll();

    List<Job> getJobsByType(int type);

    List<Job> getAll();

    List<Job> getAllThenDeleteAll();
}
