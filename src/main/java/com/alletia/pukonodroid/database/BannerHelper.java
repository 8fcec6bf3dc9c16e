/*
 * Keeps one current banner locally. updateBanner deletes the stored one and saves the new banner
 * only when its result is OK and its image URL is non-empty. getBanner returns the stored row
 * marked OK, or else a new empty banner marked KO.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.alletia.pukonodroid.models.Banner;

import java.util.List;

public class BannerHelper {

  /**
   * Being static and synchronized, calls lock on the class, so two updates cannot interleave their
   * delete and create steps.
   */
  public static synchronized void updateBanner(Context context, Banner banner) {

    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

    Banner bannerDB = getBanner(context);
    if (bannerDB != null) {
      databaseHelper.getBannersDao().delete(bannerDB);
    }

    //Només l'afegim quan el resultat és OK i la urlimg no està buida...
    if (banner.getStrResult().equalsIgnoreCase("OK") && !banner.getStrUrlImg().equalsIgnoreCase(""))
      databaseHelper.getBannersDao().create(banner);

    OpenHelperManager.releaseHelper();
  }

  /**
   * The result text is set on read, not taken from storage. It is OK when a row exists, and
   * otherwise KO on a new Banner, so the method never returns null.
   */
  public static Banner getBanner(Context context) {
    Banner banner = null;
    DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    List<Banner> banners = databaseHelper.getBannersDao().queryForAll();
    if (banners != null && banners.size() > 0) {
      banner = banners.get(0);
      banner.setStrResult("OK");
    } else {
      banner = new Banner();
      banner.setStrResult("KO");
    }
    OpenHelperManager.releaseHelper();

    return banner;
  }
}
