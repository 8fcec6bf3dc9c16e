package com.alletia.pukonodroid;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.datamanager.SDataManager;
import com.alletia.pukonodroid.models.Settings;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import wsstub.WebServiceStub;

/**
 * Runs the app under Robolectric against the web service's stand-in (stubs/server), and follows
 * the activities it starts as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static WebServiceStub ws;

    @BeforeClass
    public static void startWebService() throws Exception {
        ws = WebServiceStub.start(0);
        System.setProperty(SDataManager.PROPERTY_URL_BASE, ws.baseUrl());
    }

    @AfterClass
    public static void stopWebService() {
        ws.stop();
        System.clearProperty(SDataManager.PROPERTY_URL_BASE);
    }

    @Before
    public void grantLocation() {
        // The user's answer to the location request that every tab screen makes on start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void forgetDatabase() {
        // The screens' downloads run on AsyncTask's pool and use the database: let them end first.
        waitFor(AppTestBase::downloadsEnded);
        // Each test gets a new app data folder; the helper ORMLite keeps statically is the old one.
        OpenHelperManager.setHelper(null);
    }

    public static boolean downloadsEnded() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** What the first run's profile screen leaves: a language and the settings. */
    public static Settings saveProfile(boolean dialisi, boolean hipertensio) {
        Settings settings = new Settings();
        settings.setPacient(true);
        settings.setInsufRenal(dialisi);
        settings.setDialisi(dialisi);
        settings.setHipertensio(hipertensio);
        Preferences.setLang(RuntimeEnvironment.getApplication(), "ca");
        SettingsHelper.saveSettings(RuntimeEnvironment.getApplication(), settings);
        return settings;
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The launcher activity after its delay, and the activities it leads to. */
    public static Activity start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity next = follow(splash);
        while (next.isFinishing()) next = follow(next);
        return next;
    }

    public static boolean clickMenu(Activity activity, int itemId) {
        return activity.onOptionsItemSelected(new RoboMenuItem(itemId));
    }
}
