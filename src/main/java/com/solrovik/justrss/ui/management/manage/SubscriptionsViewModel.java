/*
 * Gives SubscriptionsFragment the subscription and icon repositories, and merges their two
 * LiveData streams into one Resource. combineData reads the current value of each stream and
 * reports loading until both have a value, then reports success with both wrapped in
 * SubscriptionsData. Any exception becomes an error result carrying its message.
 */
package com.solrovik.justrss.ui.management.manage;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.repository.SubscriptionIconRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;

import java.util.List;
import java.util.Map;

import static com.solrovik.justrss.Resource.error;
import static com.solrovik.justrss.Resource.loading;
import static com.solrovik.justrss.Resource.success;

public class SubscriptionsViewModel extends AndroidViewModel {
    public SubscriptionRepository mSubRepo;
    public SubscriptionIconRepository mIconRepo;

    public SubscriptionsViewModel(@NonNull Application application) {
        super(application);
        mSubRepo = new SubscriptionRepository(application);
        mIconRepo = new SubscriptionIconRepository(application);
    }

    public final Resource<SubscriptionsData> combineData(LiveData<List<Subscription>> subscriptions, LiveData<Map<Long, Bitmap>> icons) {
        try {
            List<Subscription> subscriptionList = subscriptions.getValue();
            Map<Long, Bitmap> iconMap = icons.getValue();
            // For example, subscriptions loaded while icons are still null gives loading(null),
            // which the fragment ignores because its data is null.
            return (subscriptionList == null || iconMap == null) ? loading(null) :
                    success(new SubscriptionsData(subscriptionList, iconMap));
        } catch (Exception e) {
            return error(e.getMessage(), null);
        }
    }
}
