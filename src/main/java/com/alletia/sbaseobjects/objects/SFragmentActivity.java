/*
 * Gives screens a permission request that reports back through a listener, plus a debug logger and
 * status-bar helpers. When the permission is missing, the listener waits in a field until the
 * system answers with request code 1.
 */
package com.alletia.sbaseobjects.objects;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base activity of the app's screens: a debug log, runtime permissions and status-bar helpers.
 */
public class SFragmentActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 1;

    public interface PermissionListener {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    private PermissionListener permissionListener;

    /**
     * Returns false here, so DLog prints nothing unless a subclass overrides this.
     */
    public boolean isDebugging() {
        return false;
    }

    public void DLog(String message) {
        if (isDebugging()) {
            Log.d(getClass().getSimpleName(), message);
        }
    }

    /**
     * Answers at once when the permission is already granted; otherwise asks for it and answers
     * from onRequestPermissionsResult.
     */
    public void askForPermissions(String permission, PermissionListener listener) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionsGranted();
        } else {
            // Only one listener is kept. Asking again before the answer arrives replaces the
            // earlier listener, which then never hears back.
            permissionListener = listener;
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || permissionListener == null) {
            return;
        }
        PermissionListener listener = permissionListener;
        // Cleared before calling back so the listener can ask for another permission from inside
        // its callback without being wiped.
        permissionListener = null;
        // An empty result, as when the request is interrupted, counts as denied. Only the first
        // entry is checked because only one permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionsGranted();
        } else {
            listener.onPermissionsDenied();
        }
    }

    public void setStatusBarTranslucent(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimension by name and falls back to 0 when the
        // platform has none.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
