/*
 * Holds the state shared by the onboarding steps: the chosen subscriptions, mirrored into LiveData
 * for observers, plus executors, repositories and a Retrofit feed service built from the user's
 * timeout settings. Steps add or remove subscriptions here. The finish step later saves them and
 * fetches their entries through this service.
 */
package com.solrovik.justrss.ui.onboarding;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.repository.SubscriptionIconRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.repository.SubscriptionStateRepository;
import com.solrovik.justrss.repository.TransactionalRepository;
import com.solrovik.justrss.service.FeedConverterFactory;
import com.solrovik.justrss.service.FeedService;
import com.solrovik.justrss.util.TimeoutSetting;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class OnboardingViewModel extends AndroidViewModel {

	public final String TAG = OnboardingViewModel.class.getSimpleName();

	public AppExecutors mAppExecutors;
	public SubscriptionRepository mSubRepo;
	public SubscriptionStateRepository mSubStateRepo;
	public SubscriptionIconRepository mIconRepo;
	public TransactionalRepository mTransactionalRepo;
	public FeedService mFeedService;
	public List<Subscription> mSubscriptions;
	/**
	 * In the code here it is set and posted only with the list mSubscriptions itself. Observers
	 * therefore receive the same list instance each time, not a snapshot of it.
	 */
	public MutableLiveData<List<Subscription>> mLiveSubscriptions;

	public OnboardingViewModel(Application application) {
		super(application);

		// Runs first in the constructor body. It needs only getApplication() and TAG, and both are
		// already set by then.
		initFeedService();
		mAppExecutors = new AppExecutors();
		mSubRepo = new SubscriptionRepository(application);
		mSubStateRepo = new SubscriptionStateRepository(application);
		mIconRepo = new SubscriptionIconRepository(application);
		new AppExecutors();
		LocalEntryDataSource.getInstance(application);
		mTransactionalRepo = new TransactionalRepository(application);

		mSubscriptions = new ArrayList<>();
		mLiveSubscriptions = new MutableLiveData<>();
		mLiveSubscriptions.setValue(mSubscriptions);
	}

	public void addSubscription(Subscription subscription) {
		Log.d(TAG, "addSubscription: s: " + subscription);
		// A null subscription is skipped, but the list is still posted, so observers are notified
		// anyway.
		if (subscription != null) {
			mSubscriptions.add(subscription);
		}
		// postValue, as subscriptions may be added from a background thread
		mLiveSubscriptions.postValue(mSubscriptions);
		Log.d(TAG, "subscription size: " + mSubscriptions.size());
	}

	public void removeSubscription(int position) {
		// Returns without change when Utils.isNotEmpty rejects the list or the element at position
		// is null. A position outside the list's range throws from get.
		if (!Utils.isNotEmpty(mSubscriptions) || mSubscriptions.get(position) == null)
			return;

		Subscription s = mSubscriptions.get(position);
		Log.d(TAG, "removeSubscription: " + s.name);
		mSubscriptions.remove(position);
		mLiveSubscriptions.postValue(mSubscriptions);
	}

	private void initFeedService() {
		// Both timeouts are applied in seconds.
		TimeoutSetting timeoutSetting = Utils.getTimeoutSetting(getApplication());
		OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder()
				.readTimeout(timeoutSetting.readTimeout, TimeUnit.SECONDS)
				.connectTimeout(timeoutSetting.connectTimeout, TimeUnit.SECONDS);
		// Interceptors run in the order they are added, so this one logs each URL before the retry
		// interceptor sees the request.
		okhttpBuilder.addInterceptor(chain -> {
			Log.d(TAG, "intercept: " + chain.request().url());
			return chain.proceed(chain.request());
		});
		// A 403 is tried once more with a desktop browser's User-Agent.
		okhttpBuilder.addInterceptor(new OnboardingViewModelRetryInterceptor(this));

		OkHttpClient client = okhttpBuilder.build();
		// Caps the client at five requests in flight at once. Further calls wait in the
		// dispatcher's queue until one finishes.
		client.dispatcher().setMaxRequests(5);

		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(new FeedConverterFactory())
				.baseUrl("http://localhost/")
				.client(client)
				.build();
		mFeedService = retrofit.create(FeedService.class);
	}
}
