/*
 * Base class for navigation fragments. In onCreate it gets a FragmentStateViewModel scoped to the
 * activity, then in each onResume it records the current and previous fragment classes there,
 * which getPreviousState reads back. onCreate must therefore run before onResume or
 * getPreviousState. It also offers helpers for the main toolbar, the nav host's shown fragment and
 * the NavController.
 */
package com.solrovik.justrss.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.util.Utils;

import java.util.List;

public class BaseFragment extends Fragment {

    public ViewModelProvider mActivityViewModelProvider;
    public FragmentStateViewModel mStateViewModel;

    public NavController mNavController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping to the activity makes every fragment in it share one FragmentStateViewModel, so
        // the history outlives each fragment.
        mActivityViewModelProvider = new ViewModelProvider(requireActivity());
        mStateViewModel = mActivityViewModelProvider.get(FragmentStateViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // contains NavController instance that will be associated with the view
        mNavController = Navigation.findNavController(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Makes the activity rebuild its options menu for the fragment now shown.
        requireActivity().invalidateOptionsMenu();

        Class currentFragment = this.getClass();
        // The LiveData fields start out null, so a missing currentView counts as no previous
        // fragment.
        Class previousFragment = (mStateViewModel.currentView == null)
                ? null
                : mStateViewModel.currentView.getValue();

        // Resuming the same class again leaves the history unchanged. For example, after A then B
        // the values are previous=A and current=B, and resuming B again keeps them.
        if (currentFragment != previousFragment) {
            if (mStateViewModel.previousView == null) {
                mStateViewModel.previousView = new MutableLiveData<>();
            }
            // setValue must run on the main thread, which holds in onResume.
            mStateViewModel.previousView.setValue(previousFragment);

            if (mStateViewModel.currentView == null) {
                mStateViewModel.currentView = new MutableLiveData<>();
            }
            mStateViewModel.currentView.setValue(currentFragment);
        }
    }

    /**
     * Used to return the first child fragment of the nav_host_fragment
     */
    public Fragment getCurrentNavigationFragment() {
        // The nav host's child fragment manager holds the fragment that navigation currently
        // shows.
        Fragment navHostFragment = getActivity().getSupportFragmentManager().findFragmentById(
                R.id.nav_host_fragment);
        if (navHostFragment == null) {
            return null;
        }
        FragmentManager fm = navHostFragment.getChildFragmentManager();
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        // An empty list returns null, as does a missing host or manager. Otherwise the first child
        // at index 0 is returned.
        if (fragments == null || fragments.size() <= 0) {
            return null;
        }
        return fragments.get(0);
    }

    public NavController getNavController() {
        // Falls back to the activity's nav host when onViewCreated has not yet stored a
        // controller.
        if (mNavController == null) {
            mNavController = Navigation.findNavController(
                    getActivity(),
                    R.id.nav_host_fragment
            );
        }
        return mNavController;
    }

    public Class getPreviousState() {
        return (mStateViewModel.previousView == null)
                ? null
                : mStateViewModel.previousView.getValue();
    }

    public void hideKeyboard() {
        Utils.hideKeyboard(getContext(), getView());
    }

    public void setTitle(String title) {
        // main_toolbar belongs to the activity layout, so lookups go through requireActivity().
        Toolbar mToolbar = requireActivity().findViewById(R.id.main_toolbar);
        mToolbar.setTitle(title);
    }

    public void setSubTitle(String subtitle) {
        Toolbar mToolbar = requireActivity().findViewById(R.id.main_toolbar);
        mToolbar.setSubtitle(subtitle);
    }

    /**
     * Makes the main toolbar visible, then installs it as the support action bar so the menu and
     * titles go to it.
     */
    public void showMainToolbarThenSetActionBar() {
        Toolbar mToolbar = requireActivity().findViewById(R.id.main_toolbar);
        mToolbar.setVisibility(View.VISIBLE);

        ((AppCompatActivity) getActivity()).getDelegate().setSupportActionBar(mToolbar);
    }
}
