/*
 * Declares icon storage keyed by id: write with upsert, read one icon once or as LiveData, stream
 * all icons, delete by id.
 */
package com.solrovik.justrss.persistence.dao;

import androidx.lifecycle.LiveData;

import com.solrovik.justrss.persistence.model.SubscriptionIconData;

import java.util.List;

public abstract class SubscriptionIconDAO {

    public abstract void upsert(SubscriptionIconData data);

    public abstract LiveData<SubscriptionIconData> getLiveIcon(long id);

    public abstract SubscriptionIconData getIcon(long id);

    public abstract int deleteById(long id);

    public abstract LiveData<List<SubscriptionIconData>> getLiveDataAllIcon();

}
