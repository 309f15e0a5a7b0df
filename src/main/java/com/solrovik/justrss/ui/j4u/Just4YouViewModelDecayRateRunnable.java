/*
 * Updates the stored decay rate of every entry in the given set, writing each new value through
 * the entry DAO on the thread that runs this. A null or empty set does nothing.
 */
package com.solrovik.justrss.ui.j4u;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.util.Utils;

import java.util.Objects;
import java.util.Set;

public final class Just4YouViewModelDecayRateRunnable implements Runnable {
    public final Just4YouViewModel viewModel;
    public final Set entries;

    public Just4YouViewModelDecayRateRunnable(Just4YouViewModel just4YouViewModel, Set set) {
        this.viewModel = just4YouViewModel;
        this.entries = set;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Just4YouViewModel just4YouViewModel = this.viewModel;
        Set<Entry> set = this.entries;
        Objects.requireNonNull(just4YouViewModel);
        if (Utils.isNotEmpty(set)) {
            for (Entry entry : set) {
                long generatedId = entry.generatedId;
                Double decayRate = entry.decayRate;
                // entries with a negative rate are left untouched
                if (decayRate.doubleValue() < 0.0d) {
                    continue;
                }
                Double newDecayRate;
                // Worked sequence: 0 or 1 resets to 0.5, then squaring gives 0.25, 0.0625 and
                // 0.00390625; that last value is below 0.03125, so the next pass writes -1.
                if (decayRate.doubleValue() == 0.0d || decayRate.doubleValue() == 1.0d) {
                    newDecayRate = Double.valueOf(0.5d);
                } else if (decayRate.doubleValue() < 0.03125d) {
                    newDecayRate = Double.valueOf(-1.0d);
                } else {
                    newDecayRate = Double.valueOf(decayRate.doubleValue() * decayRate.doubleValue());
                }
                ((LocalEntryDataSource) just4YouViewModel.mEntryRepo.mDs).mDAO.setDecayRate(generatedId, newDecayRate);
            }
        }
    }
}
