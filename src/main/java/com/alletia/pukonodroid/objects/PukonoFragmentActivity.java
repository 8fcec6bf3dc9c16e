/*
 * Base fragment activity that stores its context and resources, styles the action bar on each
 * resume and tries to read a coarse location at start. onStart requests ACCESS_COARSE_LOCATION
 * and, once granted, stores the last known network-provider location; onStop ends the Flurry
 * session. internet() shows an error dialog when offline, getDatabase lazily obtains an ORMLite
 * helper that onDestroy releases, and isDebugging reads the debuggable flag.
 */
package com.alletia.pukonodroid.objects;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.flurry.android.FlurryAgent;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.alletia.classes.TypefaceSpan;
import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.database.DatabaseHelper;
import com.alletia.sbaseobjects.objects.SFragmentActivity;
import com.alletia.sutils.classes.SNetworkUtils;

public class PukonoFragmentActivity extends SFragmentActivity {

    /**
     * Filled only after the location permission is granted and the network provider has a last
     * known fix; otherwise it stays null.
     */
    private Location mCurrentLocation;

    protected static final String TAG = "pukono";
    public Context mContext;
    public Resources mResources;

    private DatabaseHelper databaseHelper = null;

    private LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String className = getClass().getSimpleName();
        Log.d(className, "OnCreate");

        mContext = this;

        mResources = getResources();
    }

    @Override
    protected void onResume() {
        super.onResume();

        actionbarStyle();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The manager must be set before the permission request, since the granted callback reads
        // it.
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        askForPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, new SFragmentActivity.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                try {
                    // getLastKnownLocation can return null when no fix is cached. A
                    // SecurityException thrown despite the granted callback is logged and the
                    // location is left unchanged.
                    mCurrentLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                } catch (SecurityException e) {
                    Log.e("Pukono", "Error: " + e.getLocalizedMessage(), e);
                }
            }

            // When the permission is refused the location is not read.
            @Override
            public void onPermissionsDenied() {

            }
        });
    }

    /**
     * @return false si no tiene conexión
     */
    public boolean internet() {
        // True when online; otherwise a title-less error dialog with the no-connection text is
        // shown and false is returned at once.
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

    private void actionbarStyle() {
        try {
            final ActionBar actionbar = getSupportActionBar();
            // No null check here: a missing action bar or title throws, and the catch below logs
            // it and skips the rest of the styling.
            final String actionbarTitle = actionbar.getTitle().toString();
            SpannableString s = new SpannableString(actionbarTitle);
            s.setSpan(new TypefaceSpan(this, "fonts/GothamRndBold.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionbar.setTitle(s);

            // The background colour comes from the action_bar_background colour resource.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_background)));
        } catch (Exception e) {
            Log.d(TAG, "PukonoActivity actionbarStylized() exception: " + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the Flurry analytics session each time the activity stops.
        FlurryAgent.onEndSession(this);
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
        // Before onCreate sets mContext the method answers true without querying the package
        // manager.
        if (mContext == null) {
            return true;
        }

        PackageManager pm = mContext.getPackageManager();
        try {
            final ApplicationInfo info = pm.getApplicationInfo(mContext.getPackageName(), 0);

            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        } catch (NameNotFoundException e1) {
            return false;
        }
    }

    public DatabaseHelper getDatabase() {
        // Fetched once and released once in onDestroy, matching ORMLite's per-helper reference
        // count.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(getApplicationContext(), DatabaseHelper.class);
        }

        return databaseHelper;
    }
}
