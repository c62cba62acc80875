package com.miretia.freeslots;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in servers of stubs/ answer the app's own URLs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** One background thread for AsyncTasks, as the app's serial default, that a test can drain. */
    private static final ExecutorService tasks = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void runTasksOnTrackedThread() {
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    /** Lets the test's own tasks finish, so that none reaches into the next test. */
    @After
    public void finishTasks() throws Exception {
        tasks.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps the app's tasks from running, so that a screen is still loading, until counted down. */
    public static CountDownLatch holdTasks() {
        CountDownLatch hold = new CountDownLatch(1);
        tasks.submit(() -> hold.await(15, TimeUnit.SECONDS));
        return hold;
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive there. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
