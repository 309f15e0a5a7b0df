/*
 * Removes one follow row and then every follow-entry link stored for that follow, using the DAOs
 * held by the given transactional data source.
 */
package com.solrovik.justrss.persistence.datasource;

public final class DeleteFollowRunnable implements Runnable {
    public final long followId;
    public final LocalTransactionalDataSource dataSource;

    public DeleteFollowRunnable(LocalTransactionalDataSource dataSource, long followId) {
        this.dataSource = dataSource;
        this.followId = followId;
    }

    @Override
    public void run() {
        dataSource.mFollowDAO.delete(followId);

        dataSource.mFollowEntryDAO.deleteByFollow(followId);
    }
}
