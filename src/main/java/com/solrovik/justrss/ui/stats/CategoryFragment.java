/*
 * Shows the stats category pie. After the layout is inflated, it reaches through a new
 * CategoryRepository to the local category DAO, maps the live rows to categories and hands each
 * new list to CategoryPieObserver together with the inflated view.
 */
package com.solrovik.justrss.ui.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Transformations;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalCategoryDataSource;
import com.solrovik.justrss.repository.CategoryRepository;

/**
 * The stats category pie, drawn by CategoryPieObserver from the stored category hits.
 */
public class CategoryFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The cast expects the repository's data source to be the local one; any other source
        // throws ClassCastException.
        LocalCategoryDataSource ds = (LocalCategoryDataSource) new CategoryRepository(requireActivity().getApplication()).mDs;
        Transformations.map(ds.mDAO.getLiveDataAll(), ModelConverters::toCategory)
                .observe(getViewLifecycleOwner(), new CategoryPieObserver(this, view));
    }
}
