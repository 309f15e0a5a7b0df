/*
 * Inserts and reads subscriptions through the DAO of the shared LocalSubscriptionDataSource,
 * converting between the Subscription model and the SubscriptionData row.
 */
package com.solrovik.justrss.repository;

import android.app.Application;

import com.solrovik.justrss.datasource.SubscriptionDataSource;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.dao.SubscriptionDAO;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.model.SubscriptionData;

public class SubscriptionRepository {

    public SubscriptionDataSource mDs;

    public SubscriptionRepository(Application application) {
        mDs = LocalSubscriptionDataSource.getInstance(application);
    }

    /**
     * A null subscription reaches the DAO as a null row. Otherwise its id, name, url, label and
     * site url are copied into the row, and the DAO's insert result is returned.
     */
    public long insert(Subscription subscription) {
        SubscriptionDAO dao = ((LocalSubscriptionDataSource) mDs).mDAO;
        SubscriptionData data = subscription == null ? null
                : new SubscriptionData(subscription.id, subscription.name, subscription.url, subscription.label,
                subscription.siteUrl);
        return dao.insert(data);
    }

    /**
     * The row is handed to ModelConverters exactly as the DAO returns it.
     */
    public Subscription get(long id) {
        return ModelConverters.toSubscription(((LocalSubscriptionDataSource) mDs).mDAO.get(id));
    }

}
