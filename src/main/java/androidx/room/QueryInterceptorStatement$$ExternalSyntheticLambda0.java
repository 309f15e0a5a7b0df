/*
 * Bundles several small deferred actions into one Runnable. Each constructor stores a single
 * target object together with a case number, and run() casts that object back to the matching type
 * and performs one action: a database update, publishing an event from a view model, a navigation
 * step, a snackbar or marking entries read. Callers choose the action only through which
 * constructor overload they call, so the stored number and the object's runtime type must stay
 * paired.
 */
package androidx.room;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.ui.AddSubscriptionViewModel;
import com.solrovik.justrss.ui.ArchiveViewModel;
import com.solrovik.justrss.ui.Event;
import com.solrovik.justrss.ui.edit.EditLabelFragment;
import com.solrovik.justrss.ui.followings.FollowingsFragment;
import com.solrovik.justrss.ui.management.follow.FollowFragment;
import com.solrovik.justrss.ui.story.StoryFragment;
import com.solrovik.justrss.ui.subscription.SubscriptionFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

// Shared runnable whose behaviour is selected by the class id given at construction.
public final class QueryInterceptorStatement$$ExternalSyntheticLambda0 implements Runnable {
    /**
     * Selects the branch taken in run(); the constructors set it to 1 through 8, each value tied
     * to one argument type.
     */
    public final int $r8$classId;
    /**
     * Target of the action; its runtime type must match the branch chosen by $r8$classId, or the
     * cast in run() throws ClassCastException.
     */
    public final Object f$0;

    @Override
    public final void run() {
        // Values without their own case, including 8 from the SubscriptionFragment constructor,
        // fall through to the default branch.
        switch (this.$r8$classId) {
            case 0: {
                QueryInterceptorStatement _this = (QueryInterceptorStatement)this.f$0;
                // Hands the statement's SQL text and its cached bind arguments to the registered
                // query callback.
                _this.mQueryCallback.onQuery(_this.mSqlStatement, _this.mBindArgsCache);
                break;
            }
            case 1: {
                EntryRepository _this = (EntryRepository)this.f$0;
                // A failure while hiding unread entries is logged and swallowed, so a database
                // exception never escapes run() on the executing thread.
                try {
                    ((LocalEntryDataSource) _this.mDs).mDAO.hideAllUnread();
                } catch (Exception e) {
                    Log.e("EntryRepository", "hideAllUnreadWithDiskIO: failed to hide!", e);
                }
                break;
            }
            case 2: {
                AddSubscriptionViewModel _this = (AddSubscriptionViewModel)this.f$0;
                Log.d(_this.TAG, "insertThenGetObject: can't find the inserted subscription!");
                // Publishes the localized failure text, wrapped in an Event, through the view
                // model's add-event holder.
                _this.mAddEvent.setValue(new Event<>(_this.mApplication.getString(R.string.alert_fail_add)));
                break;
            }
            case 3: {
                ArchiveViewModel _this = (ArchiveViewModel)this.f$0;
                // Builds the notice from two string resources around a fixed number, e.g. prefix +
                // " 250 " + suffix, and publishes it as an Event.
                _this.mArchiveEvent.setValue(new Event<>(_this.mApplication.getString(R.string.limit_prefix) + " 250 " + _this.mApplication.getString(R.string.limit_archive_sufix)));
                break;
            }
            case 4: {
                EditLabelFragment _this = (EditLabelFragment)this.f$0;
                _this.getNavController().popBackStack();
                break;
            }
            case 5: {
                FollowingsFragment _this = (FollowingsFragment)this.f$0;
                Objects.requireNonNull(_this);
                // Builds the edit-follow navigation action with a null argument and navigates with
                // it.
                NavigationDirections.GOpenEditFollowAction action = NavigationDirections.gOpenEditFollowAction(null);
                _this.getNavController().navigate(action);
                break;
            }
            case 6: {
                FollowFragment _this = (FollowFragment)this.f$0;
                Snackbar.make(_this.mView, _this.getString(R.string.limit_follow), Snackbar.LENGTH_SHORT).show();
                break;
            }
            case 7: {
                StoryFragment _this = (StoryFragment)this.f$0;
                // Copies the collected ids into a list before marking them read, then swaps in a
                // new empty set so later reads are collected from scratch.
                _this.mSubscriptionViewModel.setReadByGeneratedIds(new ArrayList<>(_this.mReadIdSet), true);
                _this.mReadIdSet = new HashSet<>();
                break;
            }
            default: {
                SubscriptionFragment s = (SubscriptionFragment)this.f$0;
                // Marks the view model's collected read ids as read through a copied list, then
                // posts a follow-up action for the fragment onto the main-thread executor.
                s.mViewModel.setReadByGeneratedIds(new ArrayList<>(s.mViewModel.mReadEntryIds), true);
                s.mAppExecutors.mainThread.execute(new InvalidationTracker$$ExternalSyntheticLambda0(s));
            }
        }
    }

    /**
     * Each constructor fixes the case number for its argument type; for example, passing an
     * EntryRepository sets 1, so run() hides all unread entries.
     */
    public QueryInterceptorStatement$$ExternalSyntheticLambda0(EntryRepository repository) {
        this.$r8$classId = 1;
        this.f$0 = repository;
    }

    public QueryInterceptorStatement$$ExternalSyntheticLambda0(AddSubscriptionViewModel model) {
        this.$r8$classId = 2;
        this.f$0 = model;
    }

    public QueryInterceptorStatement$$ExternalSyntheticLambda0(ArchiveViewModel model) {
        this.$r8$classId = 3;
        this.f$0 = model;
    }

    public QueryInterceptorStatement$$ExternalSyntheticLambda0(EditLabelFragment fragment) {
        this.$r8$classId = 4;
        this.f$0 = fragment;
    }

    public QueryInterceptorStatement$$ExternalSyntheticLambda0(FollowingsFragment fragment) {
        this.$r8$classId = 5;
        this.f$0 = fragment;
    }

    public QueryInterceptorStatement$$ExternalSyntheticLambda0(FollowFragment fragment) {
        this.$r8$classId = 6;
        this.f$0 = fragment;
    }

    public QueryInterceptorStatement$$ExternalSyntheticLambda0(StoryFragment fragment) {
        this.$r8$classId = 7;
        this.f$0 = fragment;
    }

    public QueryInterceptorStatement$$ExternalSyntheticLambda0(SubscriptionFragment fragment) {
        this.$r8$classId = 8;
        this.f$0 = fragment;
    }
}
