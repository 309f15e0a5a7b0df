/*
 * Rebuilds the label editor's list whenever the stored labels change. Each stored label becomes a
 * Label item, and labels of the edited subscriptions that are not stored yet are appended. Every
 * item whose value is among the subscription labels is marked selected. The adapter's list is then
 * replaced and redrawn.
 */
package com.solrovik.justrss.ui.edit;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An class to observe LiveData holding the list of existing labels, merge in the labels of the
 * edited subscriptions, and notify adapter to update the label list.
 */
public final class LabelsObserver implements Observer<List<String>> {
    private final EditLabelFragment fragment;

    LabelsObserver(EditLabelFragment fragment) { this.fragment = fragment; }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(List<String> list) {
        EditLabelFragment f = fragment;
        String[] subLabels = f.mSubscriptionLabels;
        EditLabelFragment.LabelAdapter adapter = f.mAdapter;
        // A null or empty list leaves the adapter untouched, so subscription labels appear only
        // once at least one stored label exists.
        if (Utils.isNotEmpty(list)) {
            ArrayList<EditLabelFragment.Label> labels = new ArrayList<>();
            for (Object s : list) {
                EditLabelFragment.Label label = f.new Label();
                label.value = (String) s;
                labels.add(label);
            }
            if (Utils.isNotEmpty(subLabels)) {
                if (Utils.isNotEmpty(list)) {
                    for (String s : subLabels) {
                        // Labels already stored are skipped to avoid duplicates. For example,
                        // stored [news, tech] with subscription labels [tech, misc] give the items
                        // news, tech and misc, with tech and misc selected.
                        if (!list.contains(s)) {
                            EditLabelFragment.Label l = f.new Label();
                            l.value = s;
                            labels.add(l);
                        }
                    }
                } else {
                    for (String s : subLabels) {
                        EditLabelFragment.Label l = f.new Label();
                        l.value = s;
                        labels.add(l);
                    }
                }
            }
            if (Utils.isNotEmpty(subLabels)) {
                List<String> subLabel = Arrays.asList(subLabels);
                if (Utils.isNotEmpty(labels)) {
                    for (EditLabelFragment.Label l : labels) {
                        if (Utils.isNotEmpty(subLabel)) {
                            if (subLabel.contains(l.value))
                                l.selected = true;
                        }
                    }
                }
            }
            // The adapter takes this new list as is, and notifyDataSetChanged rebinds every row.
            adapter.labels = labels;
            adapter.notifyDataSetChanged();
        }
    }
}
