/*
 * Deletes subscriptions inside a database transaction through the shared
 * LocalTransactionalDataSource, either by one id or by every subscription stored under a url.
 */
package com.solrovik.justrss.repository;

import android.app.Application;

import com.solrovik.justrss.datasource.TransactionalDataSource;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.DeleteSubscriptionsRunnable;
import com.solrovik.justrss.persistence.datasource.LocalTransactionalDataSource;

import java.util.ArrayList;
import java.util.List;

public class TransactionalRepository {

    public TransactionalDataSource mDs;

    public TransactionalRepository(Application app) {
        mDs = LocalTransactionalDataSource.getInstance(app);
    }

    public void deleteSubscription(long subscriptionId) {
        LocalTransactionalDataSource ds = (LocalTransactionalDataSource) mDs;
        // The data source's delete runs inside runInTransaction, so its steps commit or roll back
        // together.
        ds.mDb.runInTransaction(() -> ds.delete(subscriptionId));
    }

    /**
     * The ids of all subscriptions matching the url are gathered first and deleted together in one
     * transaction. No match, including a null converted list, does nothing.
     */
    public void deleteSubscription(String url) {
        LocalTransactionalDataSource ds = (LocalTransactionalDataSource) mDs;
        List<Subscription> list = ModelConverters.toSubscription(ds.mSubDAO.getByUrl(url));
        if (list != null && list.size() > 0) {
            List<Long> ids = new ArrayList<>(list.size());
            for (Subscription subscription : list) {
                ids.add(Long.valueOf(subscription.id));
            }
            ds.mDb.runInTransaction(new DeleteSubscriptionsRunnable(ds, ids));
        }
    }

}
