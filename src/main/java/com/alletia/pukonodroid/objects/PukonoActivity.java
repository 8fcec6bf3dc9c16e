/*
 * Base activity that applies the user's saved language, styles the action bar and offers shared
 * helpers. onCreate stores the context and resources and swaps the configuration locale before
 * subclasses build their views, and onResume restyles the action bar each time the activity comes
 * back. internet() checks connectivity and shows an error dialog when there is none. getDatabase
 * lazily obtains an ORMLite helper that onDestroy releases, and isDebugging reports whether the
 * installed app carries the debuggable flag.
 */
package com.alletia.pukonodroid.objects;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.alletia.classes.TypefaceSpan;
import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.DatabaseHelper;
import com.alletia.sbaseobjects.objects.SFragmentActivity;
import com.alletia.sutils.classes.SNetworkUtils;

import java.util.Locale;

public class PukonoActivity extends SFragmentActivity {
    private Location mCurrentLocation;

    public String TAG = "pukono";
    /**
     * Set to this activity in onCreate; null before that, and internet() uses it.
     */
    public Context mContext;
    public Resources mResources;

    /**
     * Obtained on the first getDatabase call; non-null means a helper reference is held and is
     * released in onDestroy.
     */
    private DatabaseHelper databaseHelper = null;

    private LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String className = getClass().getSimpleName();
        Log.d(className, "OnCreate");

        mContext = this;

        mResources = getResources();
        String localeStr = Preferences.getLang(mContext);
        // Without a saved language the device locale stays in place. The code is lowercased before
        // building the Locale, so a stored "ES" gives locale "es".
        if (localeStr != null) {
            DisplayMetrics dm = mResources.getDisplayMetrics();
            Configuration conf = mResources.getConfiguration();
            conf.locale = new Locale(localeStr.toLowerCase());
            // Runs in the base onCreate, so resources a subclass reads after calling super resolve
            // against the chosen locale.
            mResources.updateConfiguration(conf, dm);
        }
    }

    /**
     * @return false si no tiene conexión.
     */
    public boolean internet() {
        // Returns true at once when a connection exists; otherwise it shows a title-less
        // dialog_error dialog with a transparent window and the no-connection text, and returns
        // false without waiting for the user.
        if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
            return true;
        } else {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_error);
            TextView tvDialog = dialog.findViewById(R.id.tvDialog);
            tvDialog.setText(getString(R.string.no_connection_available_text));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restyles on every resume; the current title is rewrapped each time, so a title a
        // subclass set in the meantime is kept and gets the font.
        actionbarStyle();
    }

    @Override
    public void onStart() {
        super.onStart();

        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    private void actionbarStyle() {
        try {
            final ActionBar actionbar = getSupportActionBar();

            // With no support action bar there is nothing to style.
            if (actionbar == null) {
                return;
            }

            final String actionbarTitle = actionbar.getTitle().toString();
            SpannableString s = new SpannableString(actionbarTitle);
            // The span runs from 0 to the title's length, so every character of the title uses the
            // bundled font.
            s.setSpan(new TypefaceSpan(this, "fonts/GothamRndBold.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionbar.setTitle(s);
            actionbar.setLogo(R.drawable.ic_launcher);
            actionbar.setDisplayUseLogoEnabled(true);

            actionbar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        } catch (Exception e) {
            Log.d(TAG, "PukonoActivity actionbarStylized() exception: " + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean isDebugging() {
        PackageManager pm = getPackageManager();
        try {
            final ApplicationInfo info = pm.getApplicationInfo(getPackageName(), 0);

            // Tests the FLAG_DEBUGGABLE bit of the installed app's flags; if the package lookup
            // fails the method answers false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        } catch (NameNotFoundException e1) {
            return false;
        }
    }

    public DatabaseHelper getDatabase() {
        // Each getHelper call adds a reference that releaseHelper drops, so the helper is fetched
        // once per activity and released once in onDestroy.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(getApplicationContext(), DatabaseHelper.class);
        }
        return databaseHelper;
    }

}
