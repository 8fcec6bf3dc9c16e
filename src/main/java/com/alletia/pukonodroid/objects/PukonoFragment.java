/*
 * Base fragment that records its host activity and resources in onCreate and shares an ORMLite
 * helper with subclasses. getDatabase obtains the helper on first use through the host's
 * application context, and onDestroy releases it only if it was obtained. isDebugging reads the
 * debuggable flag of the host app's package.
 */
package com.alletia.pukonodroid.objects;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.alletia.pukonodroid.database.DatabaseHelper;
import com.alletia.sbaseobjects.objects.SFragment;

public class PukonoFragment extends SFragment {

    private Location mCurrentLocation;

    public String TAG = "pukono";
    /**
     * Host activity captured in onCreate; nothing here clears it when the fragment detaches.
     */
    public Context mContext;
    public Resources mResources;

    private DatabaseHelper databaseHelper = null;

    private LocationManager mLocationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mResources = getResources();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only when getDatabase ran, so each getHelper is matched by one releaseHelper.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    public boolean isDebugging() {
        // getActivity() is dereferenced, so this must be called while the fragment is attached to
        // an activity.
        PackageManager pm = getActivity().getPackageManager();
        try {
            final ApplicationInfo info = pm.getApplicationInfo(getActivity().getPackageName(), 0);

            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        } catch (NameNotFoundException e1) {
            return false;
        }
    }

    public DatabaseHelper getDatabase() {
        if (databaseHelper == null) {
            // Needs the fragment attached as well, because getActivity() is dereferenced before
            // the helper is requested.
            databaseHelper = OpenHelperManager.getHelper(getActivity().getApplicationContext(), DatabaseHelper.class);
        }

        return databaseHelper;
    }
}
