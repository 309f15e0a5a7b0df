/*
 * Rewrites one follow's topic, matching flags, alias and display name, and then deletes every
 * follow-entry link stored for that follow.
 */
package com.solrovik.justrss.persistence.datasource;

public final class UpdateFollowRunnable implements Runnable {
    public final long followId;
    public final String topicName;
    public final boolean matchCaseFlag;
    public final boolean wordsFlag;
    public final boolean regexFlag;
    public final String aliasName;
    public final String displayName;
    public final LocalTransactionalDataSource dataSource;

    /**
     * Topic, alias and display name are passed through unchanged, nulls included.
     */
    public UpdateFollowRunnable(LocalTransactionalDataSource dataSource, long followId, String topicName,
                         boolean matchCaseFlag, boolean wordsFlag, boolean regexFlag,
                         String aliasName, String displayName) {
        this.dataSource = dataSource;
        this.followId = followId;
        this.topicName = topicName;
        this.matchCaseFlag = matchCaseFlag;
        this.wordsFlag = wordsFlag;
        this.regexFlag = regexFlag;
        this.aliasName = aliasName;
        this.displayName = displayName;
    }

    @Override
    public void run() {
        // The three booleans are stored as integers, 1 for true and 0 for false, in the order the
        // constructor receives them.
        dataSource.mFollowDAO.update(followId, topicName,
                matchCaseFlag ? 1 : 0, wordsFlag ? 1 : 0, regexFlag ? 1 : 0, aliasName, displayName);

        // Existing links were recorded under the old topic and flags, so they are cleared rather
        // than kept.
        dataSource.mFollowEntryDAO.deleteByFollow(followId);
    }
}
