/*
 * Lists the stored topics with their hit counts. onViewCreated sets the title and attaches a
 * TopicAdapter to the root RecyclerView. It then maps the topic DAO's live rows to Topic objects
 * and passes them to TopicsObserver, which receives the adapter. Binding only reads adapter.topics
 * by position, so the order of that list is the order shown.
 */
package com.solrovik.justrss.ui.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Transformations;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Topic;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalTopicDataSource;
import com.solrovik.justrss.repository.TopicRepository;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.util.Utils;

import java.util.List;

/**
 * The stored topics, ranked by TopicsObserver with TopicScoreCalculator, with their hits.
 */
public class TopicsFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats_topics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.stats_topics));
        TopicAdapter adapter = new TopicAdapter();
        ((RecyclerView) view).setAdapter(adapter);
        // The cast expects the repository's data source to be the local one.
        LocalTopicDataSource ds = (LocalTopicDataSource) new TopicRepository(requireActivity().getApplication()).mDs;
        // Observed with the view's lifecycle, so no updates reach the adapter after the view is
        // destroyed.
        Transformations.map(ds.mDAO.getLiveDataAll(), ModelConverters::toTopic)
                .observe(getViewLifecycleOwner(), new TopicsObserver(adapter));
    }

    public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
        /**
         * Null until it is set from outside this class; getItemCount reports 0 then, so no row is
         * bound against it.
         */
        public List<Topic> topics;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stats_topic_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Topic topic = topics.get(position);
            holder.nameView.setText(topic.name);
            // The hit count is shown as a plain number string; for example, 7 becomes "7".
            holder.hitsView.setText(String.valueOf(topic.hits));
        }

        @Override
        public int getItemCount() {
            return Utils.isEmpty(topics) ? 0 : topics.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView hitsView;

            public ViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.stats_topic_name);
                hitsView = itemView.findViewById(R.id.stats_topic_hits);
            }
        }
    }
}
