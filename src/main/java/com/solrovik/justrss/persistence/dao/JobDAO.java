package com.solrovik.justrss.persistence.dao;

import com.solrovik.justrss.persistence.model.JobData;

/**
 * Declares no queries; its only method is insert.
 */
public abstract class JobDAO {
    public abstract long insert(JobData data);
}
