/*
 * Builds the navigation app-bar setup in which subscriptionFragment is the only top-level
 * destination, so there the given drawer supplies the menu button instead of Up.
 */
package com.solrovik.justrss;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;

public class AppBarConfigBuilder {
    public static AppBarConfiguration build(DrawerLayout drawerLayout) {
        return new AppBarConfiguration.Builder(
                R.id.subscriptionFragment)
                .setDrawerLayout(drawerLayout)
                .build();
    }
}
