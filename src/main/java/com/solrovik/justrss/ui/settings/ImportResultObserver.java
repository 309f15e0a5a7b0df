/*
 * Observes the Resource produced by parsing an import file and either fills the import screen's
 * list with the parsed subscriptions or shows the result message in a snackbar. The wrapped list
 * is stored on the fragment as mImportingSubscriptions and handed to its adapter.
 */
package com.solrovik.justrss.ui.settings;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImportResultObserver implements Observer {
    public final ImportSubscriptionsFragment fragment;
    public final RecyclerView recyclerView;
    public final View view;

    public ImportResultObserver(ImportSubscriptionsFragment importSubscriptionsFragment, RecyclerView recyclerView, View view) {
        this.fragment = importSubscriptionsFragment;
        this.recyclerView = recyclerView;
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        ImportSubscriptionsFragment importSubscriptionsFragment = this.fragment;
        RecyclerView recyclerView = this.recyclerView;
        View view = this.view;
        // Every status, including any not handled below, is first written to the debug log with
        // its message.
        Resource resource = (Resource) obj;
        String str = importSubscriptionsFragment.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("onViewCreated: result: ");
        sb.append(resource.status);
        sb.append(" ");
        sb.append(resource.message);
        Log.d(str, sb.toString());
        Resource.Status status = resource.status;
        if (status == Resource.Status.SUCCESS) {
            List list = (List) resource.data;
            // The adapter is attached before its data is set, on the success path as well as the
            // done and error paths.
            recyclerView.setAdapter(importSubscriptionsFragment.mAdapter);
            if (Utils.isNotEmpty(list)) {
                ArrayList arrayList = new ArrayList();
                if (Utils.isNotEmpty(list)) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // Each parsed Subscription is wrapped in an ImportingSubscription created
                        // through the fragment instance, with true as its second argument.
                        arrayList.add(importSubscriptionsFragment.new ImportingSubscription((Subscription) it.next(), true));
                    }
                }
                importSubscriptionsFragment.mImportingSubscriptions = arrayList;
                importSubscriptionsFragment.mAdapter.setData(arrayList);
                // The options menu is enabled only after a non-empty list has been loaded.
                importSubscriptionsFragment.setHasOptionsMenu(true);
                return;
            }
            // A successful parse with an empty list shows the resource message instead of a list.
            Snackbar.make(view, resource.message, Snackbar.LENGTH_SHORT).show();
        } else if (status == Resource.Status.DONE || status == Resource.Status.ERROR) {
            recyclerView.setAdapter(importSubscriptionsFragment.mAdapter);
            Snackbar.make(view, resource.message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
