/*
 * Loads one favicon through SubscriptionIconRepository from a MockWebServer and checks the request
 * path. The icon is stored asynchronously, so the test polls the icon table until the row appears.
 * It then reads the icon back through the repository and maps stored rows to bitmaps with
 * SubscriptionIconsMapFunction, where a row without bytes is dropped.
 */
package com.solrovik.justrss.repository;

import static com.solrovik.justrss.AppRobot.PNG;
import static com.solrovik.justrss.persistence.TestDatabase.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.solrovik.justrss.persistence.TestDatabase;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.persistence.datasource.SubscriptionIconsMapFunction;
import com.solrovik.justrss.persistence.model.SubscriptionIconData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionIconRepositoryTest {
    private final MockWebServer mServer = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
        TestDatabase.reset();
    }

    @Test
    public void loadedIconIsStoredAndMapped() throws Exception {
        // One queued response answers the first request, whatever its path; the path is asserted
        // after loadIcon.
        mServer.enqueue(new MockResponse().setBody(new Buffer().write(PNG)));
        // A fixed port, as in MaintenanceWorkerTest; the path assertion below shows loadIcon's
        // request reaches it.
        mServer.start(8765);
        SubscriptionIconRepository repo = new SubscriptionIconRepository(RuntimeEnvironment.getApplication());
        LocalSubscriptionIconDataSource ds = (LocalSubscriptionIconDataSource) repo.mDs;

        // loadIcon returns before the icon is stored, which is why the table is polled afterwards.
        repo.loadIcon(5, "http://localhost/tech/");

        assertEquals("/favicon?url=http://localhost/tech/", mServer.takeRequest(5, TimeUnit.SECONDS).getPath());
        SubscriptionIconData stored = null;
        // Up to 100 tries, 50 ms apart, which is about five seconds. If no row appears, stored
        // stays null and the next line fails with a NullPointerException.
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(50);
            stored = call(() -> ds.mDAO.getIcon(5));
        }
        // Comparing the Arrays.toString forms makes a failure print both byte lists.
        assertEquals(Arrays.toString(PNG), Arrays.toString(stored.icon));
        assertNotNull(call(() -> repo.getIcon(5)));

        // The row for subscription 6 has null icon bytes. The key set below shows the map function
        // leaves it out and keeps only 5.
        Map<Long, Bitmap> icons = (Map<Long, Bitmap>) new SubscriptionIconsMapFunction(ds)
                .apply(Arrays.asList(stored, new SubscriptionIconData(6, null, new Date())));
        assertEquals(Collections.singleton(5L), icons.keySet());
        assertNotNull(icons.get(5L));
    }
}
