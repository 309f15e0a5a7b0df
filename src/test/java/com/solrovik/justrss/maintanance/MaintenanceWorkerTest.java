/*
 * Checks that the maintenance worker, run once through WorkManager, sends one favicon request per
 * stored subscription and stores an icon only for the answer that succeeded. A MockWebServer
 * dispatcher answers by request path. Two subscriptions are inserted on the disk thread, and the
 * work request is enqueued. The test waits until the work's state is finished and then reads the
 * icon table. tearDown shuts the server down and resets the database singletons, so each test
 * starts empty.
 */
package com.solrovik.justrss.maintanance;

import static com.solrovik.justrss.AppRobot.PNG;
import static com.solrovik.justrss.persistence.TestDatabase.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.solrovik.justrss.AppRobot;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.repository.SubscriptionRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceWorkerTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server.
     */
    private final MockWebServer mServer = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
        TestDatabase.reset();
    }

    @Test
    public void storesEachIconButNotAnErrorAnswer() throws Exception {
        // The favicon service knows Tech's site only.
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/favicon?url=http://localhost/tech/")
                        ? new MockResponse().setBody(new Buffer().write(PNG))
                        : new MockResponse().setResponseCode(404).setBody("Not found");
            }
        });
        // A fixed port, unlike start() with no argument; the request count asserted below shows
        // the worker's requests arrive here.
        mServer.start(8765);
        Application app = RuntimeEnvironment.getApplication();
        SubscriptionRepository repo = new SubscriptionRepository(app);
        LocalSubscriptionIconDataSource icons = LocalSubscriptionIconDataSource.getInstance(app);
        // The returned row id is kept so the icon table can be queried per subscription
        // afterwards.
        long tech = call(() -> repo.insert(new Subscription(0, "Tech", "http://localhost/tech/feed.xml", null,
                "http://localhost/tech/")));
        long space = call(() -> repo.insert(new Subscription(0, "Space", "http://localhost/space/feed.xml", null,
                "http://localhost/space/")));

        // Built from the worker class alone, with no input data and no constraints, so nothing
        // holds it back once enqueued.
        OneTimeWorkRequest request = OneTimeWorkRequest.from(MaintenanceWorker.class);
        WorkManager workManager = WorkManager.getInstance(app);
        workManager.enqueue(request);
        // isFinished also returns true when the work failed or was cancelled, so success is shown
        // only by the stored data checked below.
        AppRobot.settle(() -> isFinished(workManager, request));

        // Both subscriptions were asked for, including the one answered with 404.
        assertEquals(2, mServer.getRequestCount());
        assertArrayEquals(PNG, call(() -> icons.mDAO.getIcon(tech)).icon);
        // The 404 body left no row for Space at all, so getIcon returns null rather than an empty
        // icon.
        assertNull(call(() -> icons.mDAO.getIcon(space)));
    }

    /**
     * Blocks on the WorkInfo future. Any exception, including a failed or interrupted get, becomes
     * an AssertionError, so it fails the test from inside the settle condition.
     */
    private static boolean isFinished(WorkManager workManager, OneTimeWorkRequest request) {
        try {
            return workManager.getWorkInfoById(request.getId()).get().getState().isFinished();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
