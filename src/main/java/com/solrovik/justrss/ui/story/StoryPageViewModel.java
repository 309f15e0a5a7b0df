/*
 * Creates an entry repository and a subscription icon repository from the application when built,
 * and exposes both as public fields.
 */
package com.solrovik.justrss.ui.story;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.repository.SubscriptionIconRepository;

public class StoryPageViewModel extends AndroidViewModel {
    public EntryRepository mEntryRepo;
    public SubscriptionIconRepository mIconRepo;

    public StoryPageViewModel(@NonNull Application application) {
        super(application);
        mEntryRepo = new EntryRepository(application);
        mIconRepo = new SubscriptionIconRepository(application);
    }
}
