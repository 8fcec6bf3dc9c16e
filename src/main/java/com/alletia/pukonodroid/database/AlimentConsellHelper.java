/*
 * Loads the consells linked to one aliment. It joins the consells, aliments and aliments_consells
 * tables in a raw SQL query and builds each Consell from the string columns of one result row.
 */
package com.alletia.pukonodroid.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.alletia.pukonodroid.models.Consell;

import java.sql.SQLException;
import java.util.ArrayList;

public class AlimentConsellHelper {

  public static ArrayList<Consell> getConsellsFromAliment(Context context, int intIdAliment) {
    ArrayList<Consell> arrConsells = new ArrayList<Consell>();
    try {

      DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

      // The SELECT column order must match what the Consell(String[]) constructor reads. order is
      // quoted because it is an SQL keyword. The id is formatted from an int, so only a number
      // reaches the SQL text. DISTINCT drops repeats when the link table lists the same pair more
      // than once.
      String sql = String.format("SELECT DISTINCT c.dialisi, c.hipertensio, c.idConsell, c.isFav, c.'order', c.predialisi, " +
        "c.strHtmlDesc, c.strTitle, c.strUrlImg, c.strUrlShare, c.strUrlPdf, c.idCat, c.strTitleNormalized " +
        "FROM consells c, aliments a, aliments_consells ac  " +
        "WHERE a.idAliment = %s AND ac.idAliment = a.idAliment AND c.idConsell = ac.idConsell",
        Integer.toString(intIdAliment));

      for (String[] resultColumns : databaseHelper.getConsellsDao().queryRaw(sql).getResults()) {
        arrConsells.add(new Consell(resultColumns));
      }

      OpenHelperManager.releaseHelper();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    // Returns an empty list when the aliment has no links or the query throws.
    return arrConsells;
  }
}
