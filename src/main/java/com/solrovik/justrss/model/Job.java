package com.solrovik.justrss.model;

/**
 * A job_data row as JobDataSource hands it out.
 */
public class Job {
}
