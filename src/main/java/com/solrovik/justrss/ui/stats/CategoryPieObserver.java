/*
 * Turns a list of Category hit counts into percentage shares and draws them as a stacked pie of
 * ten ProgressBar rings, each with a text label, in the fixed order Game, Art, Science, Politics,
 * Entertainment, Lifestyle, Health, Sports, Business, Technology. onChanged first sums all hits,
 * then maps each category name to its share of that sum, then walks the ten names in order. Each
 * name that is present gets the running remainder as its bar progress, and its share is then
 * subtracted from that remainder. The labels and bars are looked up in the stored root view on
 * every change, so nothing is cached between calls.
 */
package com.solrovik.justrss.ui.stats;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Category;
import com.solrovik.justrss.util.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CategoryPieObserver implements Observer {
    public final CategoryFragment fragment;
    /**
     * Root view in which every label and bar id is looked up; if an id is missing, findViewById
     * returns null and the setter call on it fails.
     */
    public final View view;

    /**
     * An empty list, or one without hits, returns without touching any view, so the previous pie
     * stays.
     */
    @Override
    public final void onChanged(Object obj) {
        View view = this.view;
        List list = (List) obj;
        if (Utils.isNotEmpty(list)) {
            Iterator it = list.iterator();
            // Sums hits over every entry, including categories that no ring shows.
            long total = 0;
            while (it.hasNext()) {
                total += ((Category) it.next()).hits;
            }
            // Without hits there is no share to draw (0/0): the pie stays, as for an empty list.
            if (total == 0) {
                return;
            }
            // Maps category name to share in percent; the size is only an initial capacity, so
            // lists with more names still fit, and a name listed twice keeps the share of its last
            // entry.
            HashMap hashMap = new HashMap(Category.TYPES.length);
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                Category category = (Category) it2.next();
                // Share is hits over total times 100, e.g. hits 30 of a total of 40 gives 75.0;
                // the shares of all entries add up to about 100.
                hashMap.put(category.name, Double.valueOf((((double) category.hits) / ((double) total)) * 100.0d));
            }
            // Each ring of the stacked pie shows what is left after the categories drawn before it
            int remaining = 100;
            TextView gameText = view.findViewById(R.id.stats_cat_game);
            Double gamePercent = (Double) hashMap.get("Game");
            ProgressBar gameBar = view.findViewById(R.id.pie_game);
            if (gamePercent != null) {
                // The bar gets the remainder before this category's share is subtracted, so Game,
                // being first, fills to 100 whenever it is present.
                gameBar.setProgress(remaining);
                // The cast truncates toward zero, e.g. 100 - 33.333 = 66.667 becomes 66, so the
                // fraction is dropped at each step and later rings start from a slightly smaller
                // remainder.
                remaining = (int) (remaining - gamePercent);
                // The label is the share's default Double text, e.g. 75.0 shows as "75.0%".
                gameText.setText(gamePercent + "%");
            } else {
                // An absent category shows an empty ring and "0.00%", and the remainder passes
                // unchanged to the next ring.
                gameBar.setProgress(0);
                gameText.setText("0.00%");
            }
            TextView artText = view.findViewById(R.id.stats_cat_art);
            Double artPercent = (Double) hashMap.get("Art");
            ProgressBar artBar = view.findViewById(R.id.pie_art);
            if (artPercent != null) {
                // With Game at 75.0 the remainder is 25, so Art's bar shows 25, and if Art holds
                // the other 25.0 the remainder drops to 0.
                artBar.setProgress(remaining);
                remaining = (int) (remaining - artPercent);
                artText.setText(artPercent + "%");
            } else {
                artBar.setProgress(0);
                artText.setText("0.00%");
            }
            TextView scienceText = view.findViewById(R.id.stats_cat_science);
            Double sciencePercent = (Double) hashMap.get("Science");
            ProgressBar scienceBar = view.findViewById(R.id.pie_science);
            if (sciencePercent != null) {
                scienceBar.setProgress(remaining);
                remaining = (int) (remaining - sciencePercent);
                scienceText.setText(sciencePercent + "%");
            } else {
                scienceBar.setProgress(0);
                scienceText.setText("0.00%");
            }
            TextView politicsText = view.findViewById(R.id.stats_cat_politics);
            Double politicsPercent = (Double) hashMap.get("Politics");
            ProgressBar politicsBar = view.findViewById(R.id.pie_politics);
            if (politicsPercent != null) {
                politicsBar.setProgress(remaining);
                remaining = (int) (remaining - politicsPercent);
                politicsText.setText(politicsPercent + "%");
            } else {
                politicsBar.setProgress(0);
                politicsText.setText("0.00%");
            }
            TextView entertainmentText = view.findViewById(R.id.stats_cat_entertainment);
            Double entertainmentPercent = (Double) hashMap.get("Entertainment");
            ProgressBar entertainmentBar = view.findViewById(R.id.pie_entertainment);
            if (entertainmentPercent != null) {
                entertainmentBar.setProgress(remaining);
                remaining = (int) (remaining - entertainmentPercent);
                entertainmentText.setText(entertainmentPercent + "%");
            } else {
                entertainmentBar.setProgress(0);
                entertainmentText.setText("0.00%");
            }
            TextView lifestyleText = view.findViewById(R.id.stats_cat_lifestyle);
            Double lifestylePercent = (Double) hashMap.get("Lifestyle");
            ProgressBar lifestyleBar = view.findViewById(R.id.pie_lifestyle);
            if (lifestylePercent != null) {
                lifestyleBar.setProgress(remaining);
                remaining = (int) (remaining - lifestylePercent);
                lifestyleText.setText(lifestylePercent + "%");
            } else {
                lifestyleBar.setProgress(0);
                lifestyleText.setText("0.00%");
            }
            TextView healthText = view.findViewById(R.id.stats_cat_health);
            Double healthPercent = (Double) hashMap.get("Health");
            ProgressBar healthBar = view.findViewById(R.id.pie_health);
            if (healthPercent != null) {
                healthBar.setProgress(remaining);
                remaining = (int) (remaining - healthPercent);
                healthText.setText(healthPercent + "%");
            } else {
                healthBar.setProgress(0);
                healthText.setText("0.00%");
            }
            TextView sportsText = view.findViewById(R.id.stats_cat_sports);
            Double sportsPercent = (Double) hashMap.get("Sports");
            ProgressBar sportsBar = view.findViewById(R.id.pie_sports);
            if (sportsPercent != null) {
                sportsBar.setProgress(remaining);
                remaining = (int) (remaining - sportsPercent);
                sportsText.setText(sportsPercent + "%");
            } else {
                sportsBar.setProgress(0);
                sportsText.setText("0.00%");
            }
            TextView businessText = view.findViewById(R.id.stats_cat_business);
            Double businessPercent = (Double) hashMap.get("Business");
            ProgressBar businessBar = view.findViewById(R.id.pie_business);
            if (businessPercent != null) {
                businessBar.setProgress(remaining);
                remaining = (int) (remaining - businessPercent);
                businessText.setText(businessPercent + "%");
            } else {
                businessBar.setProgress(0);
                businessText.setText("0.00%");
            }
            TextView techText = view.findViewById(R.id.stats_cat_tech);
            Double techPercent = (Double) hashMap.get("Technology");
            ProgressBar techBar = view.findViewById(R.id.pie_tech);
            if (techPercent != null) {
                // Technology is the last ring: it gets the remainder but nothing is subtracted,
                // and the early return skips the absent-category branch below.
                techBar.setProgress(remaining);
                techText.setText(techPercent + "%");
                return;
            }
            // Reached only when no entry is named "Technology".
            techBar.setProgress(0);
            techText.setText("0.00%");
        }
    }

    /**
     * Keeps the fragment and the root view that holds the labels and bars; onChanged reads only
     * the view.
     */
    public CategoryPieObserver(CategoryFragment categoryFragment, View view) {
        this.fragment = categoryFragment;
        this.view = view;
    }
}
