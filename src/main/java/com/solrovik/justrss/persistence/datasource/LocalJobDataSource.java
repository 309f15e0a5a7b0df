/*
 * Holds a JobDAO in a public final field; this class itself never assigns INSTANCE.
 */
package com.solrovik.justrss.persistence.datasource;

import com.solrovik.justrss.persistence.dao.JobDAO;

public class LocalJobDataSource {
    public volatile static LocalJobDataSource INSTANCE;
    public final JobDAO mDAO;

    public LocalJobDataSource(JobDAO dao) { mDAO= dao; }
}
