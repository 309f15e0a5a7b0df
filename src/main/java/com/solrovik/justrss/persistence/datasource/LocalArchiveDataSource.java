/*
 * Wraps an ArchiveDAO behind the ArchiveDataSource interface, exposing the DAO as a public final
 * field; this class itself never assigns INSTANCE.
 */
package com.solrovik.justrss.persistence.datasource;

import com.solrovik.justrss.datasource.ArchiveDataSource;
import com.solrovik.justrss.persistence.dao.ArchiveDAO;

public class LocalArchiveDataSource implements ArchiveDataSource {
    public volatile static LocalArchiveDataSource INSTANCE;
    public final ArchiveDAO mDAO;

    public LocalArchiveDataSource(ArchiveDAO archiveDAO) { mDAO = archiveDAO; }
}
