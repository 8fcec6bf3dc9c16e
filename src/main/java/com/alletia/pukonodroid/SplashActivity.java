/*
 * Shows a splash layout, prepares the data manager and the font helper, and after a half-second
 * background wait opens MenuTabbarActivity and finishes itself. Each onResume starts a new
 * TaskOpenAsync that holds the activity only through a weak reference, and onPause cancels it, so
 * leaving the splash before the delay ends keeps the tab screen from opening. testWS sends a
 * series of data-manager requests with fixed ids; the only callback work is calling internet() on
 * a "KO" result that carries a message.
 */
package com.alletia.pukonodroid;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.ParamsWS;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.AlimentsListResult;
import com.alletia.pukonodroid.models.Banner;
import com.alletia.pukonodroid.models.CatConsellListResult;
import com.alletia.pukonodroid.models.CatReceptaListResult;
import com.alletia.pukonodroid.models.ConsellsListResult;
import com.alletia.pukonodroid.models.ReceptesListResult;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.PukonoActivity;

import java.lang.ref.WeakReference;

public class SplashActivity extends PukonoActivity {

    Settings settings;

    DataManagerPukono dataManager;

    TaskOpenAsync openAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        dataManager = new DataManagerPukono(this);
        // The returned helper is not kept; the call sets up FontsHelper with the application
        // context while the splash is showing.
        FontsHelper.getInstance(getApplicationContext());
    }


    @Override
    protected void onResume() {
        super.onResume();

        DLog("OnResume");

        // Obrir la pantalla Tabbar
        openAsync = new TaskOpenAsync();
        // A new task is started on every resume, and onPause cancels it. The activity is held
        // only weakly, so the task does not keep it in memory during the delay.
        openAsync.weakActivity = new WeakReference<Activity>(this);
        openAsync.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled task does not run onPostExecute, so a splash left during the delay opens
        // nothing.
        openAsync.cancel(true);
    }

    /**
     * A static nested class holds no implicit reference to the activity, so it reaches the
     * activity only through weakActivity.
     */
    private static class TaskOpenAsync extends AsyncTask<Activity, Void, Void> {

        WeakReference<Activity> weakActivity;
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            cancelled = false;
        }

        @Override
        protected Void doInBackground(Activity... params) {
            cancelled = false;
            try {
                // Waits 500 ms. An interruption is swallowed; the app opens afterwards unless the
                // task was cancelled.
                Thread.sleep(500);
            } catch (Exception ex) {}
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // weakActivity.get() is cast to SplashActivity, so the task must be given a
            // SplashActivity, as onResume does.
            if (!cancelled)
                ((SplashActivity)weakActivity.get()).obrirApp();
        }

    }


    /**
     * Calling finish removes the splash from the back stack, so pressing back on the tab screen
     * does not return here.
     */
    private void obrirApp() {
        Intent openAct = new Intent(this, MenuTabbarActivity.class);
        startActivity(openAct);
        finish();
    }

    private void testWS() {
        //-------- TEST
        Settings settingsTest = new Settings();
        settingsTest.setDialisi(true);
        settingsTest.setHipertensio(false);
        // Stores a settings row with setDialisi true and setHipertensio false through the base
        // activity's database.
        getDatabase().getSettingsDao().create(settingsTest);

        // Each request below is independent and uses the language from Preferences; none of the
        // onCompletion handlers uses its result.
        dataManager.getAlimentsList(Preferences.getLang(mContext), new SDataManagerListener() {
            @Override
            public void onError(Object result) {
                AlimentsListResult alimentsResult = (AlimentsListResult) result;
                // internet() is called only for a "KO" result with a non-empty message; the
                // banner, advice and recipe requests repeat this check.
                if (alimentsResult != null && alimentsResult.getStrResult().equalsIgnoreCase("KO")) {
                    if(!alimentsResult.getStrMsg().equals("")) {
                        internet();
                    }
                }
            }

            @Override
            public void onCompletion(Object result) {
            }
        });

        // Banner images are requested for the screen density that ParamsWS reports for this
        // context.
        dataManager.getBanner(Preferences.getLang(mContext), ParamsWS.getDensity(mContext), new SDataManagerListener() {
            @Override
            public void onError(Object result) {
                Banner banner = (Banner) result;
                if (banner != null && banner.getStrResult().equalsIgnoreCase("KO")) {
                    if(!banner.getStrMsg().equals("")) {
                        internet();
                    }
                }
            }

            @Override
            public void onCompletion(Object result) {
            }
        });

        // Unlike the other requests, this one also passes the K, P and Na flags from the settings
        // field.
        dataManager.getCatsConsells(Preferences.getLang(mContext), false, true, true, settings.isK(), settings.isP(), settings.isNa(), new SDataManagerListener() {
            @Override
            public void onError(Object result) {
                CatConsellListResult catsConsellResult = (CatConsellListResult) result;
                if (catsConsellResult != null && catsConsellResult.getStrResult().equalsIgnoreCase("KO")) {
                    if(!catsConsellResult.getStrMsg().equals("")) {
                        internet();
                    }
                }
            }

            @Override
            public void onCompletion(Object result) {
            }
        });

        dataManager.getConsells(Preferences.getLang(mContext), false, true, true,"12" ,new SDataManagerListener() {
            @Override
            public void onError(Object result) {
                ConsellsListResult consellsResult = (ConsellsListResult) result;
                if (consellsResult != null && consellsResult.getStrResult().equalsIgnoreCase("KO")) {
                    if(!consellsResult.getStrMsg().equals("")) {
                        internet();
                    }
                }
            }

            @Override
            public void onCompletion(Object result) {
            }
        });

        dataManager.getCatsReceptes(Preferences.getLang(mContext), false, true, true, "2", new SDataManagerListener() {
            @Override
            public void onError(Object result) {
                CatReceptaListResult catsReceptesResult = (CatReceptaListResult) result;
                if (catsReceptesResult != null && catsReceptesResult.getStrResult().equalsIgnoreCase("KO")) {
                    if(!catsReceptesResult.getStrMsg().equals("")) {
                        internet();
                    }
                }
            }

            @Override
            public void onCompletion(Object result) {
            }
        });

        // The arguments follow the order of the getReceptes call in ReceptesActivity: type "2",
        // then category "5".
        dataManager.getReceptes(Preferences.getLang(mContext), false, true, true, "2", "5", new SDataManagerListener() {
            @Override
            public void onError(Object result) {
                ReceptesListResult receptesResult = (ReceptesListResult) result;
                if (receptesResult != null && receptesResult.getStrResult().equalsIgnoreCase("KO")) {
                    if(!receptesResult.getStrMsg().equals("")) {
                        internet();
                    }
                }
            }

            @Override
            public void onCompletion(Object result) {
            }
        });

        // This request and the three menu requests below pass empty listeners, so neither success
        // nor failure changes anything here.
        dataManager.getReceptaDetall(Preferences.getLang(mContext), "8", new SDataManagerListener() {
            @Override
            public void onError(Object result) {

            }

            @Override
            public void onCompletion(Object result) {
            }
        });

        dataManager.getCatsMenus(Preferences.getLang(mContext), true, false, true, new SDataManagerListener() {
            @Override
            public void onError(Object result) {

            }

            @Override
            public void onCompletion(Object result) {
            }
        });

        dataManager.getMenus(Preferences.getLang(mContext), true, false, true,"19", new SDataManagerListener() {
            @Override
            public void onError(Object result) {

            }

            @Override
            public void onCompletion(Object result) {
            }
        });

        dataManager.getMenuDetall(Preferences.getLang(mContext), "10", new SDataManagerListener() {
            @Override
            public void onError(Object result) {

            }

            @Override
            public void onCompletion(Object result) {
            }
        });
    }
}
