/*
 * Keeps application settings as one logical row. Reads return the row with the lowest idSettings.
 * Saving either creates that row or merges the new values into it through modificar and then
 * updates it. Each method gets and releases the shared ORMLite helper through OpenHelperManager
 * around its own work.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alletia.pukonodroid.models.Settings;

import java.util.List;

public class SettingsHelper {

    public static Settings getSettings(Context ctx)
    {
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);

        Settings result = null;

        try
        {
            QueryBuilder<Settings, String> query = dbHelper.getSettingsDao().queryBuilder();
            // Ordering by idSettings means the lowest id is returned if several rows exist. Null
            // means none is stored or the query failed.
            query.orderBy("idSettings", true);
            List<Settings> settingsList = query.query();
            if (settingsList != null && settingsList.size() > 0)
            {
                result = settingsList.get(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        OpenHelperManager.releaseHelper();


        return result;
    }

    public static boolean isSettingsSaved(Context ctx)
    {
        return (getSettings(ctx) != null);
    }

    public static void saveSettings(Context ctx, Settings newSettings)
    {
        // The read comes first, so a failed read returns null and leads to a create instead of an
        // update.
        Settings oldSettings = getSettings(ctx);

        DatabaseHelper dbHelper = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);
        if (oldSettings == null)
        {
            dbHelper.getSettingsDao().create(newSettings);
        }
        else
        {
            oldSettings.modificar(newSettings);
            dbHelper.getSettingsDao().update(oldSettings);
        }

        OpenHelperManager.releaseHelper();

    }
}
