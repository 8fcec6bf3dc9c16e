/*
 * Fetches lists and details of Consell, Recepta, menu, Aliments, Banner, Score and PdfMenu data
 * from a JSON API, keeps most of them in a local database, and reports each outcome to an
 * SDataManagerListener. Each public method cancels the previous request of its kind, builds POST
 * parameters from commonParams plus its own values, and starts a dedicated AsyncTask on the shared
 * thread pool. Most tasks share one path in doInBackground: when online they post, parse with Gson
 * and write the answer to the database, then read the database back and return that stored copy,
 * so callers always get cached data. onPostExecute then calls error or completion, depending on a
 * flag set in the background step. The GetDetallConsellTask and GetPdfMenu tasks return no stored
 * copy.
 */
package com.alletia.pukonodroid.datamanager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.alletia.pukonodroid.classes.PukonoUtils;
import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.database.AlimentHelper;
import com.alletia.pukonodroid.database.BannerHelper;
import com.alletia.pukonodroid.database.CatConsellHelper;
import com.alletia.pukonodroid.database.CatMenuHelper;
import com.alletia.pukonodroid.database.CatReceptaHelper;
import com.alletia.pukonodroid.database.ConsellHelper;
import com.alletia.pukonodroid.database.DatabaseHelper;
import com.alletia.pukonodroid.database.MenuHelper;
import com.alletia.pukonodroid.database.ReceptaHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.models.AlimentsListResult;
import com.alletia.pukonodroid.models.Banner;
import com.alletia.pukonodroid.models.CatConsellListResult;
import com.alletia.pukonodroid.models.CatMenuListResult;
import com.alletia.pukonodroid.models.CatReceptaListResult;
import com.alletia.pukonodroid.models.Consell;
import com.alletia.pukonodroid.models.ConsellsListResult;
import com.alletia.pukonodroid.models.MenuDetallResult;
import com.alletia.pukonodroid.models.MenuPlats;
import com.alletia.pukonodroid.models.MenusListResult;
import com.alletia.pukonodroid.models.PdfMenu;
import com.alletia.pukonodroid.models.Recepta;
import com.alletia.pukonodroid.models.ReceptesListResult;
import com.alletia.pukonodroid.models.Score;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.BasicNameValuePair;
import com.alletia.pukonodroid.objects.NameValuePair;
import com.alletia.sutils.classes.SNetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps one task reference per request kind, so a second call to the same public method cancels
 * the first, while requests of different kinds run side by side on AsyncTask.THREAD_POOL_EXECUTOR.
 * commonParams, getJSON, OK, KO, URL_BASE, error and completion are not declared here and come
 * from the SDataManager side.
 */
public class DataManagerPukono extends SDataManager {

    /**
     * The last task started for each request kind, kept only so the next call to the same public
     * method can cancel it. Each stays null until its first call and is replaced on every later
     * call.
     */
    private GetAlimentsAsyncTask taskGetAliments;
    private GetBannerAsyncTask taskGetBanner;
    private GetCatsConsellsTask taskGetCatsConsells;
    private GetCatsMenusTask taskGetCatsMenus;
    private GetCatsReceptesTask taskGetCatsReceptes;
    private GetConsellsTask taskGetConsells;
    private GetDetallConsellTask taskGetDetallConsell;
    private GetMenuDetall taskGetMenuDetall;
    private GetMenusTask taskGetMenus;
    private GetPdfMenu taskGetPdfMenu;
    private GetReceptaDetall taskGetReceptaDetall;
    private GetReceptesTask taskGetReceptes;
    private SetScore taskSetScore;

    /**
     * The constructor's context, used on pool threads for connectivity checks, string resources
     * and every database helper call.
     */
    private final Context mContext;

    /**
     * The server takes boolean flags as the strings "1" and "0". Every predialisi, dialisi,
     * hipertensio, k, p and na parameter is built from these two constants.
     */
    private final String TRUE = "1";
    private final String FALSE = "0";

    /**
     * Loads the Consell list of one category. When online it refreshes the stored list from
     * advise/list, and it always answers with what the database holds for that category.
     */
    private class GetConsellsTask extends AsyncTask<Void, Void, ConsellsListResult> {

        private SDataManagerListener listener;
        /**
         * Written only in doInBackground and read in onPostExecute, which AsyncTask runs
         * afterwards on the main thread. Once set to true it is never reset, so one failed step
         * decides the callback.
         */
        private boolean error = false;
        List<NameValuePair> pairs;

        /**
         * Starts from a copy of commonParams; getConsells replaces this list with its full
         * parameter list before the task is executed.
         */
        public GetConsellsTask() {
            pairs = new ArrayList<NameValuePair>(commonParams);
        }

        @Override
        protected ConsellsListResult doInBackground(Void... voids) {

            ConsellsListResult consellsListResult = new ConsellsListResult();
            String strJson;
            // Read back from the request parameters, so the database update and the read use the
            // same category the server was asked for. It is "" when the parameter is absent.
            String idCategory = getValueOfParam(pairs, "idCategory");

            // When offline, the network step is skipped entirely and the result stays an empty
            // ConsellsListResult until the database read below.
            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                strJson = getJSON(pairs, "advise/list", HttpMethod.POST);
                consellsListResult = parseJSONConsellListResult(strJson);

                // A null parse (Gson gives null for an empty body) or any strResult other than OK
                // marks the request failed, and the stored list is left as it was.
                if ((consellsListResult == null) || (!consellsListResult.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    // A successful answer without an array leaves the database untouched, so the
                    // read below returns the previous list.
                    if (consellsListResult.getArrayConsells() != null) {
                        //updateDB
                        ConsellHelper.updateConsells(mContext, consellsListResult.getArrayConsells(), idCategory);
                    }
                }
            }

            // En qualsevol cas retorno la bdd (actualitzada o no) a la funcio onPostExecute
            ConsellsListResult consellsListResult_BDD = ConsellHelper.getConsellsAsConsellsListResult(mContext, idCategory);
            // Whenever the stored copy is readable, it replaces the server answer. error keeps any
            // earlier true value, so after a failed post the listener still gets the cached list,
            // but through error.
            if (consellsListResult_BDD.getStrResult().equals(KO)) {
                error = true;
            } else {
                consellsListResult = consellsListResult_BDD;
            }

            // Checked a second time, after the read: offline, the cached list is still returned,
            // but it is marked KO with the no-connection message, so the listener receives the
            // data through error.
            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                consellsListResult.setStrResult(KO);
                consellsListResult.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                error = true;
            }

            return consellsListResult;
        }

        @Override
        protected void onPostExecute(ConsellsListResult result) {
            super.onPostExecute(result);

            // Guards the callback, so a task superseded by a newer call to the same method never
            // reaches its listener. The third argument to error is always null here.
            if (!isCancelled()) {
                if (error) {
                    error(result, listener, null);
                } else {
                    completion(result, listener);
                }
            }
        }
    }

    /**
     * Same flow as GetConsellsTask for the Recepta list, keyed by both idCategory and idType. Both
     * are read from the parameters and passed to the update and to the read of ReceptaHelper, so
     * the two database calls cover the same subset.
     */
    private class GetReceptesTask extends AsyncTask<Void, Void, ReceptesListResult> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public GetReceptesTask() {
            pairs = new ArrayList<NameValuePair>(commonParams);
        }

        @Override
        protected ReceptesListResult doInBackground(Void... voids) {

            ReceptesListResult receptesListResult = new ReceptesListResult();
            String strJson;
            String idCategory = getValueOfParam(pairs, "idCategory");
            String idType = getValueOfParam(pairs, "idType");

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                strJson = getJSON(pairs, "receipt/list", HttpMethod.POST);
                receptesListResult = parseJSONReceptesListResult(strJson);
                if ((receptesListResult == null) || (!receptesListResult.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    if (receptesListResult.getArrayReceptes() != null) {
                        //updateDB
                        ReceptaHelper.updateReceptes(mContext, receptesListResult.getArrayReceptes(), idCategory, idType);
                    }
                }
            }

            // En qualsevol cas retorno la bdd (actualitzada o no) a la funcio onPostExecute
            ReceptesListResult receptesListResult_BDD = ReceptaHelper.getReceptesAsReceptesListResult(mContext, idCategory, idType);
            // A KO from the database keeps the parsed server answer as the result, which may be
            // null when the body was empty.
            if (receptesListResult_BDD.getStrResult().equals(KO)) {
                error = true;
            } else {
                receptesListResult = receptesListResult_BDD;
            }

            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                receptesListResult.setStrResult(KO);
                receptesListResult.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                error = true;
            }

            return receptesListResult;
        }

        @Override
        protected void onPostExecute(ReceptesListResult result) {
            super.onPostExecute(result);

            if (!isCancelled()) {
                if (error) {
                    error(result, listener, null);
                } else {
                    completion(result, listener);
                }
            }
        }
    }

    /**
     * Menu list of one category. It differs from the other list tasks only in sorting the server's
     * menus before they are stored.
     */
    private class GetMenusTask extends AsyncTask<Void, Void, MenusListResult> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public GetMenusTask() {
            pairs = new ArrayList<NameValuePair>(commonParams);
        }

        @Override
        protected MenusListResult doInBackground(Void... voids) {

            MenusListResult menusListResult = new MenusListResult();
            String strJson;
            String idCategory = getValueOfParam(pairs, "idCategory");

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                strJson = getJSON(pairs, "menu/list", HttpMethod.POST);
                menusListResult = parseJSONMenusListResult(strJson);

                if ((menusListResult == null) || (!menusListResult.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    if (menusListResult.getArrayMenus() != null) {
                        // Sorts the server list in place by ascending getOrder before the update;
                        // for example, orders 3, 1, 2 become 1, 2, 3. Collections.sort is stable,
                        // so menus with equal order keep the server's relative order.
                        Collections.sort(menusListResult.getArrayMenus(), (menuPlats1, menuPlats2) -> menuPlats1.getOrder() - menuPlats2.getOrder());

                        //updateDB
                        MenuHelper.updateMenus(mContext, menusListResult.getArrayMenus(), idCategory);
                    }
                }
            }

            // En qualsevol cas retorno la bdd (actualitzada o no) a la funcio onPostExecute
            MenusListResult menusListBDD = MenuHelper.getMenusAsMenusListResult(mContext, idCategory);
            // The result handed on is this database read, so the order the caller sees is the
            // order MenuHelper returns the rows in, not the sorted list above.
            if (menusListBDD.getStrResult().equals(KO)) {
                error = true;
            } else {
                menusListResult = menusListBDD;
            }

            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                menusListResult.setStrResult(KO);
                menusListResult.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                error = true;
            }

            return menusListResult;
        }

        @Override
        protected void onPostExecute(MenusListResult menusListResult) {
            super.onPostExecute(menusListResult);

            if (!isCancelled()) {
                if (error) {
                    error(menusListResult, listener, null);
                } else {
                    completion(menusListResult, listener);
                }
            }
        }
    }

    /**
     * Recepta categories for one idType. The type read from the parameters narrows both the helper
     * update and the helper read.
     */
    private class GetCatsReceptesTask extends AsyncTask<Void, Void, CatReceptaListResult> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public GetCatsReceptesTask() {
            pairs = new ArrayList<NameValuePair>(commonParams);
        }

        @Override
        protected CatReceptaListResult doInBackground(Void... voids) {

            CatReceptaListResult catReceptaListResult = new CatReceptaListResult();
            String strJson;
            // "" when getCatsReceptes was given no idType value to match; the same string still
            // goes to both database calls.
            String idType = getValueOfParam(pairs, "idType");

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                strJson = getJSON(pairs, "receipt/category/list", HttpMethod.POST);
                catReceptaListResult = parseJSONCatReceptaListResult(strJson);

                if ((catReceptaListResult == null) || (!catReceptaListResult.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    if (catReceptaListResult.getArrayCats() != null) {
                        //updateDB
                        CatReceptaHelper.updateCatsReceptes(mContext, catReceptaListResult.getArrayCats(), idType);
                    }
                }
            }

            // En qualsevol cas retorno la bdd (actualitzada o no) a la funcio onPostExecute
            CatReceptaListResult catReceptaListResult_BDD = CatReceptaHelper.getCatsReceptesAsCatReceptaListResult(mContext, idType);
            if (catReceptaListResult_BDD.getStrResult().equals(KO)) {
                error = true;
            } else {
                catReceptaListResult = catReceptaListResult_BDD;
            }

            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                catReceptaListResult.setStrResult(KO);
                catReceptaListResult.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                error = true;
            }

            return catReceptaListResult;
        }

        @Override
        protected void onPostExecute(CatReceptaListResult result) {
            super.onPostExecute(result);

            if (!isCancelled()) {
                if (error) {
                    error(result, listener, null);
                } else {
                    completion(result, listener);
                }
            }
        }

    }

    /**
     * Consell categories from advise/category/list. No id is read from the parameters and the
     * helper calls take only the context, so the k, p and na flags and the other filters reach the
     * server but not the database calls.
     */
    private class GetCatsConsellsTask extends AsyncTask<Void, Void, CatConsellListResult> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public GetCatsConsellsTask() {
            pairs = new ArrayList<NameValuePair>(commonParams);
        }

        @Override
        protected CatConsellListResult doInBackground(Void... voids) {

            CatConsellListResult catConsellListResult = new CatConsellListResult();
            String strJson;

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                strJson = getJSON(pairs, "advise/category/list", HttpMethod.POST);
                catConsellListResult = parseJSONCatConsellListResult(strJson);

                if ((catConsellListResult == null) || (!catConsellListResult.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    if (catConsellListResult.getArrayCats() != null) {
                        //updateDB
                        CatConsellHelper.updateCatsConsells(mContext, catConsellListResult.getArrayCats());
                    }
                }
            }

            // En qualsevol cas retorno la bdd (actualitzada o no) a la funcio onPostExecute
            CatConsellListResult catConsellListResult_BDD = CatConsellHelper.getCatsConsellsAsCatConsellListResult(mContext);
            if (catConsellListResult_BDD.getStrResult().equals(KO)) {
                error = true;
            } else {
                catConsellListResult = catConsellListResult_BDD;
            }

            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                catConsellListResult.setStrResult(KO);
                catConsellListResult.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                error = true;
            }

            return catConsellListResult;
        }

        @Override
        protected void onPostExecute(CatConsellListResult result) {
            super.onPostExecute(result);

            if (!isCancelled()) {
                if (error) {
                    error(result, listener, null);
                } else {
                    completion(result, listener);
                }
            }
        }
    }

    /**
     * Same flow as GetCatsConsellsTask for menu categories from menu/category/list; the database
     * update and read take no filter.
     */
    private class GetCatsMenusTask extends AsyncTask<Void, Void, CatMenuListResult> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public GetCatsMenusTask() {
            pairs = new ArrayList<NameValuePair>(commonParams);
        }

        @Override
        protected CatMenuListResult doInBackground(Void... voids) {

            CatMenuListResult catMenuListResult = new CatMenuListResult();
            String strJson;

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                strJson = getJSON(pairs, "menu/category/list", HttpMethod.POST);
                catMenuListResult = parseJSONCatMenuListResult(strJson);

                if ((catMenuListResult == null) || (!catMenuListResult.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    if (catMenuListResult.getArrayCats() != null) {
                        //updateDB
                        CatMenuHelper.updateCatsMenus(mContext, catMenuListResult.getArrayCats());
                    }
                }
            }

            // En qualsevol cas retorno la bdd (actualitzada o no) a la funcio onPostExecute
            CatMenuListResult catMenuListResult_BDD = CatMenuHelper.getCatsMenusAsCatMenuListResult(mContext);
            if (catMenuListResult_BDD.getStrResult().equals(KO)) {
                error = true;
            } else {
                catMenuListResult = catMenuListResult_BDD;
            }

            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                catMenuListResult.setStrResult(KO);
                catMenuListResult.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                error = true;
            }

            return catMenuListResult;
        }

        @Override
        protected void onPostExecute(CatMenuListResult result) {
            super.onPostExecute(result);

            if (!isCancelled()) {
                if (error) {
                    error(result, listener, null);
                } else {
                    completion(result, listener);
                }
            }
        }
    }

    /**
     * Aliments list from food/list. Its parameters carry no id, so AlimentHelper is called without
     * a filter for both the update and the read.
     */
    private class GetAlimentsAsyncTask extends AsyncTask<Void, Void, AlimentsListResult> {

        private SDataManagerListener listener;
        private boolean error = false;

        List<NameValuePair> pairs;

        public GetAlimentsAsyncTask() {
            pairs = new ArrayList<NameValuePair>(commonParams);
        }

        @Override
        protected AlimentsListResult doInBackground(Void... voids) {

            AlimentsListResult alimentsListResult = new AlimentsListResult();
            String strJson;

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                // Times only the post, the parse and the database write while online. The elapsed
                // milliseconds go to the debug log under the PukonoTimeBackground tag.
                long timestart = System.currentTimeMillis();
                strJson = getJSON(pairs, "food/list", HttpMethod.POST);
                alimentsListResult = parseJSONAlimentsListResult(strJson);

                if ((alimentsListResult == null) || (!alimentsListResult.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    if (alimentsListResult.getArrayAliments() != null) {
                        //updateDB
                        AlimentHelper.updateAliments(mContext, alimentsListResult.getArrayAliments());
                    }
                }
                // Logged on both the success and the failure branch, since it sits after the if
                // and else.
                Log.d("PukonoTimeBackground", ": " + (System.currentTimeMillis() - timestart));
            }

            // En qualsevol cas retorno la bdd (actualitzada o no) a la funcio onPostExecute
            AlimentsListResult alimentsListResult_BDD = AlimentHelper.getAlimentsAsAlimentsListResult(mContext);
            if (alimentsListResult_BDD.getStrResult().equals(KO)) {
                error = true;
            } else {
                alimentsListResult = alimentsListResult_BDD;
            }

            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                alimentsListResult.setStrResult(KO);
                alimentsListResult.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                error = true;
            }

            return alimentsListResult;
        }


        @Override
        protected void onPostExecute(AlimentsListResult result) {
            super.onPostExecute(result);

            if (!isCancelled()) {
                if (error) {
                    error(result, listener, null);
                } else {
                    completion(result, listener);
                }
            }
        }
    }

    /**
     * Detail of one Recepta. idReceipt must be present and numeric: the database read parses it
     * with Integer.parseInt, which throws NumberFormatException on "" or non-digits, and this
     * happens even when offline.
     */
    private class GetReceptaDetall extends AsyncTask<Void, Void, Recepta> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public GetReceptaDetall() {
            pairs = new ArrayList<NameValuePair>(commonParams);

        }

        @Override
        protected Recepta doInBackground(Void... voids) {

            Recepta recepta = new Recepta();
            String strJSON;
            String idReceipt = getValueOfParam(pairs, "idReceipt");

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                strJSON = getJSON(pairs, "receipt/detail", HttpMethod.POST);
                recepta = parseJSONReceptaDetall(strJSON);
                if ((recepta == null) || (!recepta.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    // Writes the parsed detail. The object returned later is the one read back by
                    // id, not this parsed one, unless that read comes back KO.
                    ReceptaHelper.updateReceptaDetall(mContext, recepta);
                }
            }

            // En qualsevol cas retorno la bdd (actualitzada o no) a la funcio onPostExecute
            Recepta recepta_BDD = ReceptaHelper.getRecepta(mContext, Integer.parseInt(idReceipt));
            if (recepta_BDD.getStrResult().equals(KO)) {
                error = true;
            } else {
                recepta = recepta_BDD;
            }

            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                recepta.setStrResult(KO);
                recepta.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                error = true;
            }


            return recepta;
        }

        @Override
        protected void onPostExecute(Recepta result) {

            super.onPostExecute(result);

            if (!isCancelled()) {
                if (error) {
                    error(result, listener, null);
                } else {
                    completion(result, listener);
                }
            }
        }

    }

    /**
     * Posts a score for one Recepta to receipt/addscore, stores the score the server sends back,
     * then answers with the stored score.
     */
    private class SetScore extends AsyncTask<Void, Void, Score> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public SetScore() {
            pairs = new ArrayList<NameValuePair>(commonParams);

        }

        @Override
        protected Score doInBackground(Void... voids) {

            Score score = new Score();
            String strJSON;
            // Parsed with Integer.parseInt for both the update and the read, so it must be a
            // numeric id.
            String idReceipt = getValueOfParam(pairs, "idReceipt");

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                strJSON = getJSON(pairs, "receipt/addscore", HttpMethod.POST);
                score = parseJSONScore(strJSON);

                if ((score == null) || (!score.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    // Stores the value in the server's answer, not the score parameter that was
                    // sent.
                    ReceptaHelper.updateScore(mContext, Integer.parseInt(idReceipt), score.getScore());
                }
            }

            // En qualsevol cas retorno la bdd (actualitzada o no) a la funcio onPostExecute
            Score score_BDD = ReceptaHelper.getScore(mContext, Integer.parseInt(idReceipt));
            // The stored score, not the server answer, becomes the result when this read succeeds.
            if (score_BDD.getStrResult().equals(KO)) {
                error = true;
            } else {
                score = score_BDD;
            }

            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                score.setStrResult(KO);
                score.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                error = true;
            }

            // Every failure, whether from the post, the stored read or the connection check,
            // collapses into a fresh KO Score with the no-connection message. On the error path
            // the listener therefore never sees a cached or partly filled score, and the message
            // is the same even when the server answered KO.
            if (error) {
                score = new Score();
                score.setStrResult(KO);
                score.setStrMsg(mContext.getString(R.string.no_connection_available_text));

            }

            return score;
        }

        @Override
        protected void onPostExecute(Score result) {

            super.onPostExecute(result);

            if (!isCancelled()) {
                if (error) {

                    error(result, listener, null);
                } else {
                    completion(result, listener);
                }
            }
        }

    }

    /**
     * Detail of one menu. Unlike the other tasks, the server answer (a MenuDetallResult) differs
     * from the returned type (MenuPlats): the answer only feeds MenuHelper.updateMenuDetall and,
     * when the stored menu is KO, the message.
     */
    private class GetMenuDetall extends AsyncTask<Void, Void, MenuPlats> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public GetMenuDetall() {

            pairs = new ArrayList<NameValuePair>(commonParams);

        }

        @Override
        protected MenuPlats doInBackground(Void... voids) {

            MenuDetallResult menuDetallResult = new MenuDetallResult();
            MenuPlats menuPlats;
            String strJSON;

            // Sent to the server and then parsed with Integer.parseInt for the stored read, so it
            // must be numeric.
            String idMenu = getValueOfParam(pairs, "idMenu");
            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                strJSON = getJSON(pairs, "menu/detail", HttpMethod.POST);
                menuDetallResult = parseJSONMenuDetall(strJSON);

                if ((menuDetallResult == null) || (!menuDetallResult.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    // The requested idMenu goes to the helper together with the answer, since the
                    // update is keyed by the id that was asked for.
                    MenuHelper.updateMenuDetall(mContext, menuDetallResult, idMenu);

                }
            }

            menuPlats = MenuHelper.getMenu(mContext, Integer.parseInt(idMenu), -1);
            // A null from the helper skips this block, so only a stored menu that exists and is KO
            // copies the server message.
            if ((menuPlats != null) && (menuPlats.getStrResult().equals(KO))) {
                error = true;
                // When the stored menu is KO, its message comes from the server response. When
                // offline that is the fresh MenuDetallResult created above, so the message is
                // whatever default that object carries. An empty or failed answer parses to null,
                // and then the menu keeps its own default message.
                if (menuDetallResult != null) menuPlats.setStrMsg(menuDetallResult.getStrMsg());

            }

            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                menuPlats.setStrResult(KO);
                menuPlats.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                error = true;
            }


            return menuPlats;
        }

        @Override
        protected void onPostExecute(MenuPlats result) {

            super.onPostExecute(result);

            if (!isCancelled()) {
                if (error) {
                    error(result, listener, null);
                } else {

                    completion(result, listener);
                }
            }
        }

    }

    /**
     * Banner for one screen. The screen parameter reaches only the server; BannerHelper.getBanner
     * takes no screen, so the database read is the same whichever screen was asked for.
     */
    private class GetBannerAsyncTask extends AsyncTask<Void, Void, Banner> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public GetBannerAsyncTask() {
            pairs = new ArrayList<NameValuePair>(commonParams);
        }

        @Override
        protected Banner doInBackground(Void... voids) {

            String json = "";
            Banner banner_result = new Banner();

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                json = getJSON(pairs, "ad/banner", HttpMethod.POST);
                banner_result = parseJSONBanner(json);
                // On failure nothing is written, and the stored banner from an earlier call is
                // what the read below returns.
                if ((banner_result == null) || (!banner_result.getStrResult().equals(OK))) {
                    //En cas d'error, agafo la versio local de la bdd
                    error = true;
                } else {
                    //updateDB
                    BannerHelper.updateBanner(mContext, banner_result);
                }
            }

            // En qualsevol cas retorno la bdd (actualitzada o no) a la funcio onPostExecute
            Banner banner_BDD = BannerHelper.getBanner(mContext);
            // The result of getBanner is used without a null check here, so BannerHelper must hand
            // back an object, KO when there is nothing stored.
            if (banner_BDD.getStrResult().equals(KO)) {
                error = true;
            } else {
                banner_result = banner_BDD;
            }

            if (!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                // A null here can only come from a parse that gave null followed by a KO database
                // read. The stored banner is then read again, so the offline result still carries
                // an object to mark KO.
                if (banner_result != null) {
                    banner_result.setStrResult(KO);
                    banner_result.setStrMsg(mContext.getString(R.string.no_connection_available_text));
                } else {
                    banner_result = BannerHelper.getBanner(mContext);
                    banner_result.setStrResult(KO);
                    banner_result.setStrMsg(mContext.getString(R.string.no_connection_available_text));

                }
                error = true;
            }

            return banner_result;
        }

        @Override
        protected void onPostExecute(Banner result) {

            super.onPostExecute(result);

            if (!isCancelled()) {
                if (error) {
                    error(result, listener, null);
                } else {
                    completion(result, listener);
                }
            }
        }

    }

    /**
     * Detail of one Consell from advise/detail. Nothing is read back from the database, so offline
     * the listener gets the empty Consell created below, passed through error.
     */
    private class GetDetallConsellTask extends AsyncTask<Void, Void, Consell> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public GetDetallConsellTask() {
            pairs = new ArrayList<NameValuePair>(commonParams);

        }

        @Override
        protected Consell doInBackground(Void... voids) {

            Consell consell = new Consell();
            String strJSON;

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                strJSON = getJSON(pairs, "advise/detail", HttpMethod.POST);
                // The parameters' idConsell is never read here: the later write uses the ids
                // inside the server answer.
                consell = parseJSONDetallConsellResult(strJSON);

                if ((consell == null) || (!consell.getStrResult().equals(OK))) {
                    error = true;
                } else {
                    // Only this tip is written (updateConsells would delete the other stored tips
                    // of its category); the stored favourite flag is kept.
                    Consell consellBBDD = ConsellHelper.getConsell(mContext, consell.getIdConsell(), consell.getIdCat());
                    if (consellBBDD != null) consell.setFav(consellBBDD.isFav());
                    // The normalized title is computed from the parsed title just before the
                    // write, so the stored row always holds both forms together.
                    consell.setStrTitleNormalized(PukonoUtils.normalize(consell.getStrTitle()));
                    // getHelper and releaseHelper must stay paired: ORMLite's OpenHelperManager
                    // counts helper users and closes the helper once the count drops back to zero.
                    OpenHelperManager.getHelper(mContext, DatabaseHelper.class).getConsellsDao().createOrUpdate(consell);
                    OpenHelperManager.releaseHelper();
                }
            } else {
                error = true;
            }

            return consell;
        }

        @Override
        protected void onPostExecute(Consell result) {

            super.onPostExecute(result);

            if (!isCancelled()) {
                if (error) {
                    // KO is set here, on the main thread, for every failed path, including a
                    // server answer that parsed but was not OK, so error always receives a KO
                    // result when one exists.
                    if (result != null)
                        result.setStrResult(KO);
                    error(result, listener, null);
                } else {
                    completion(result, listener);
                }
            }
        }

    }

    /**
     * Asks menu/pdf for the PDF of a menu category. There is no database involvement, so the
     * answer is the server's alone.
     */
    private class GetPdfMenu extends AsyncTask<Void, Void, PdfMenu> {

        private SDataManagerListener listener;
        private boolean error = false;
        List<NameValuePair> pairs;

        public GetPdfMenu() {
            pairs = new ArrayList<NameValuePair>(commonParams);
        }

        @Override
        protected PdfMenu doInBackground(Void... voids) {

            PdfMenu pdfMenu = new PdfMenu();
            String strJson;

            if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {

                strJson = getJSON(pairs, "menu/pdf", HttpMethod.POST);
                pdfMenu = parseJSONPdfMenu(strJson);

                // Unlike the other tasks, failure here means a result equal to KO, rather than
                // anything other than OK.
                if ((pdfMenu != null) && (pdfMenu.getStrResult().equals(KO))) {
                    error = true;
                }
            } else {
                error = true;
                // This message is a fixed string, not the no_connection_available_text resource
                // used by the other tasks, so callers that compare messages must expect it.
                pdfMenu.setStrMsg("internetConnectionFailed");
            }
            // On failure the URL is cleared, so no link is carried on a KO answer.
            if (error) {
                pdfMenu.setStrResult(KO);
                pdfMenu.setStrUrlPdf("");
            }

            return pdfMenu;
        }

        @Override
        protected void onPostExecute(PdfMenu pdfMenu) {
            super.onPostExecute(pdfMenu);

            if (!isCancelled()) {
                if (error) {
                    error(pdfMenu, listener, null);
                } else {
                    completion(pdfMenu, listener);
                }
            }
        }

    }

    /**
     * URL_BASE is a superclass field assigned after super(context), so anything the superclass
     * constructor does runs before it holds this base address. The endpoint names passed to
     * getJSON, such as "menu/list", have no host of their own.
     */
    public DataManagerPukono(Context context) {
        super(context);
        mContext = context;
        URL_BASE = "https://www.service.example/admin/api/";
    }

    /**
     * Linear search for the first pair whose name matches strParam, ignoring case. It returns that
     * pair's value, or "" when none matches. For example, pairs lang=ca and idCategory=7 with
     * strParam "IDCATEGORY" give "7" on the second iteration. A later duplicate name is never
     * reached, so a value appended after commonParams cannot override a common parameter of the
     * same name.
     */
    private String getValueOfParam(List<NameValuePair> pairs, String strParam) {

        boolean end = false;

        int pos = 0;

        String strValue = "";

        // end stops the loop at the first match; without it the last matching pair would win
        // instead.
        while ((!end) && (pos < pairs.size())) {

            // Es miren tots els parèmetres de crida fins que s'indica que s'ha trobat el parèmetre,
            // O bé s'han acabat de revisar tots els parèmetres

            NameValuePair param = pairs.get(pos);
            if (param.getName().equalsIgnoreCase(strParam)) {
                // Parèmetre trobat
                end = true;
                strValue = param.getValue();
            }

            pos++;
        }

        return strValue;
    }

    /**
     * listener and pairs are assigned before executeOnExecutor because doInBackground reads pairs
     * on a pool thread, and only writes made before the task is submitted are guaranteed visible
     * there.
     */
    public void getMenus(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, String idCategory, final SDataManagerListener listener) {

        if (taskGetMenus != null) {
            // cancel(true) only prevents the old callback and may interrupt its thread; work
            // already done in its doInBackground, such as a database update, stays done.
            taskGetMenus.cancel(true);
        }

        taskGetMenus = new GetMenusTask();
        taskGetMenus.listener = listener;
        taskGetMenus.pairs = getParamsGetMenus(lang, predialisi, dialisi, hipertensio, idCategory);
        taskGetMenus.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds commonParams plus lang, ver 1.1, idCategory and three flags. For example, predialisi
     * true, dialisi false and hipertensio true give predialisi=1, dialisi=0 and hipertensio=1.
     */
    private List<NameValuePair> getParamsGetMenus(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, String idCategory) {

        String ver = "1.1";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));
        pairs.add(new BasicNameValuePair("ver", ver));
        pairs.add(new BasicNameValuePair("idCategory", idCategory));
        pairs.add(new BasicNameValuePair("predialisi", predialisi ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("dialisi", dialisi ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("hipertensio", hipertensio ? TRUE : FALSE));

        return pairs;

    }

    /**
     * Yields one of three outcomes that the caller tests for: null for a null or empty string, the
     * parsed object for valid JSON, and a fresh KO result when Gson throws on malformed JSON or
     * mismatched types.
     */
    private MenusListResult parseJSONMenusListResult(String strJSON) {

        MenusListResult menusListResult;
        try {
            Gson gson = new Gson();
            menusListResult = gson.fromJson(strJSON, MenusListResult.class);
        } catch (Exception e) {
            menusListResult = new MenusListResult();
            Log.d("pukonodroid", "ERROR: " + e);
            menusListResult.setStrResult(KO);
        }

        return menusListResult;
    }

    /**
     * Same cancel-and-restart pattern as getMenus; no idCategory is sent, and GetCatsMenusTask
     * needs none.
     */
    public void getCatsMenus(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, final SDataManagerListener listener) {

        if (taskGetCatsMenus != null) {
            taskGetCatsMenus.cancel(true);
        }

        taskGetCatsMenus = new GetCatsMenusTask();
        taskGetCatsMenus.listener = listener;
        taskGetCatsMenus.pairs = getParamsGetCatsMenus(lang, predialisi, dialisi, hipertensio);
        taskGetCatsMenus.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same parameters as getParamsGetMenus minus idCategory; each call returns a new list, so the
     * shared commonParams is never modified.
     */
    private List<NameValuePair> getParamsGetCatsMenus(String lang, boolean predialisi, boolean dialisi, boolean hipertensio) {

        String ver = "1.1";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));
        pairs.add(new BasicNameValuePair("ver", ver));
        pairs.add(new BasicNameValuePair("predialisi", predialisi ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("dialisi", dialisi ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("hipertensio", hipertensio ? TRUE : FALSE));

        return pairs;

    }

    /**
     * An exception becomes a KO result and a null body stays null; GetCatsMenusTask treats both as
     * failure.
     */
    private CatMenuListResult parseJSONCatMenuListResult(String strJSON) {

        CatMenuListResult catMenuListResult;
        try {
            Gson gson = new Gson();
            catMenuListResult = gson.fromJson(strJSON, CatMenuListResult.class);
        } catch (Exception e) {
            catMenuListResult = new CatMenuListResult();
            Log.d("pukonodroid", "ERROR: " + e);
            catMenuListResult.setStrResult(KO);
        }

        return catMenuListResult;
    }

    /**
     * Starts GetReceptesTask, which reads idType and idCategory back from these parameters, so
     * both must be passed for the database calls to match the request.
     */
    public void getReceptes(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, String idType, String idCategory, final SDataManagerListener listener) {

        if (taskGetReceptes != null) {
            taskGetReceptes.cancel(true);
        }

        taskGetReceptes = new GetReceptesTask();
        taskGetReceptes.listener = listener;
        taskGetReceptes.pairs = getParamsGetReceptes(lang, predialisi, dialisi, hipertensio, idType, idCategory);
        taskGetReceptes.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends ver 1.2, where most requests send 1.1.
     */
    private List<NameValuePair> getParamsGetReceptes(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, String idType, String idCategory) {

        String ver = "1.2";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));
        pairs.add(new BasicNameValuePair("ver", ver));
        pairs.add(new BasicNameValuePair("idType", idType));
        pairs.add(new BasicNameValuePair("idCategory", idCategory));
        pairs.add(new BasicNameValuePair("predialisi", predialisi ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("dialisi", dialisi ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("hipertensio", hipertensio ? TRUE : FALSE));

        return pairs;

    }

    /**
     * Failed parsing is logged at debug level under the pukonodroid tag and returned as a KO
     * result instead of being thrown.
     */
    private ReceptesListResult parseJSONReceptesListResult(String strJSON) {

        ReceptesListResult receptesListResult;
        try {
            Gson gson = new Gson();
            receptesListResult = gson.fromJson(strJSON, ReceptesListResult.class);
        } catch (Exception e) {
            receptesListResult = new ReceptesListResult();
            Log.d("pukonodroid", "ERROR: " + e);
            receptesListResult.setStrResult(KO);
        }

        return receptesListResult;
    }

    /**
     * Cancels any running category request for receptes before starting the new one; the idType
     * given here also filters the stored categories.
     */
    public void getCatsReceptes(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, String idType, final SDataManagerListener listener) {

        if (taskGetCatsReceptes != null) {
            taskGetCatsReceptes.cancel(true);
        }

        taskGetCatsReceptes = new GetCatsReceptesTask();
        taskGetCatsReceptes.listener = listener;
        taskGetCatsReceptes.pairs = getParamsGetCatsReceptes(lang, predialisi, dialisi, hipertensio, idType);
        taskGetCatsReceptes.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends ver 1.1 alongside idType and the three flags; there is no idCategory, since this asks
     * for the categories themselves.
     */
    private List<NameValuePair> getParamsGetCatsReceptes(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, String idType) {

        String ver = "1.1";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));

        pairs.add(new BasicNameValuePair("ver", ver));

        pairs.add(new BasicNameValuePair("idType", idType));

        pairs.add(new BasicNameValuePair("predialisi", predialisi ? TRUE : FALSE));

        pairs.add(new BasicNameValuePair("dialisi", dialisi ? TRUE : FALSE));

        pairs.add(new BasicNameValuePair("hipertensio", hipertensio ? TRUE : FALSE));

        return pairs;

    }

    /**
     * Same three outcomes as the other parse methods: a parsed object, null for empty input, or a
     * KO result on exception.
     */
    private CatReceptaListResult parseJSONCatReceptaListResult(String strJSON) {

        CatReceptaListResult catReceptaListResult;
        try {
            Gson gson = new Gson();
            catReceptaListResult = gson.fromJson(strJSON, CatReceptaListResult.class);
        } catch (Exception e) {
            catReceptaListResult = new CatReceptaListResult();
            Log.d("pukonodroid", "ERROR: " + e);
            catReceptaListResult.setStrResult(KO);
        }

        return catReceptaListResult;
    }

    /**
     * k, p and na are sent as three extra flags; only the server sees them, since
     * GetCatsConsellsTask passes no filter to the database.
     */
    public void getCatsConsells(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, boolean k, boolean p, boolean na, final SDataManagerListener listener) {

        if (taskGetCatsConsells != null) {
            taskGetCatsConsells.cancel(true);
        }

        taskGetCatsConsells = new GetCatsConsellsTask();
        taskGetCatsConsells.listener = listener;
        taskGetCatsConsells.pairs = getParamsGetCatsConsells(lang, predialisi, dialisi, hipertensio, k, p, na);
        taskGetCatsConsells.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * ver is appended last here; pair order does not matter to getValueOfParam, which matches by
     * name.
     */
    private List<NameValuePair> getParamsGetCatsConsells(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, boolean k, boolean p, boolean na) {

        String ver = "1.1";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));

        pairs.add(new BasicNameValuePair("predialisi", predialisi ? TRUE : FALSE));

        pairs.add(new BasicNameValuePair("dialisi", dialisi ? TRUE : FALSE));

        pairs.add(new BasicNameValuePair("hipertensio", hipertensio ? TRUE : FALSE));

        pairs.add(new BasicNameValuePair("k", k ? TRUE : FALSE));

        pairs.add(new BasicNameValuePair("p", p ? TRUE : FALSE));

        pairs.add(new BasicNameValuePair("na", na ? TRUE : FALSE));

        pairs.add(new BasicNameValuePair("ver", ver));

        return pairs;

    }

    /**
     * Parses the category answer for Consell; any Gson exception becomes a KO result, which
     * GetCatsConsellsTask treats as failure.
     */
    private CatConsellListResult parseJSONCatConsellListResult(String strJSON) {

        CatConsellListResult catConsellListResult;
        try {
            Gson gson = new Gson();
            catConsellListResult = gson.fromJson(strJSON, CatConsellListResult.class);
        } catch (Exception e) {
            catConsellListResult = new CatConsellListResult();
            Log.d("pukonodroid", "ERROR: " + e);
            catConsellListResult.setStrResult(KO);
        }

        return catConsellListResult;
    }

    /**
     * Cancels the previous Consell list request even if it was for another category, so only the
     * latest category's listener is called.
     */
    public void getConsells(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, String idCategory, final SDataManagerListener listener) {

        if (taskGetConsells != null) {
            taskGetConsells.cancel(true);
        }

        taskGetConsells = new GetConsellsTask();
        taskGetConsells.listener = listener;
        taskGetConsells.pairs = getParamsGetConsells(lang, predialisi, dialisi, hipertensio, idCategory);
        taskGetConsells.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * idCategory is placed last, and GetConsellsTask reads it back by name for the database update
     * and read.
     */
    private List<NameValuePair> getParamsGetConsells(String lang, boolean predialisi, boolean dialisi, boolean hipertensio, String idCategory) {

        String ver = "1.1";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));
        pairs.add(new BasicNameValuePair("predialisi", predialisi ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("dialisi", dialisi ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("hipertensio", hipertensio ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("ver", ver));
        pairs.add(new BasicNameValuePair("idCategory", idCategory));

        return pairs;

    }

    /**
     * A KO result from here makes GetConsellsTask skip the update and fall back to the stored
     * list.
     */
    private ConsellsListResult parseJSONConsellListResult(String strJSON) {

        ConsellsListResult consellsListResult;
        try {
            Gson gson = new Gson();
            consellsListResult = gson.fromJson(strJSON, ConsellsListResult.class);
        } catch (Exception e) {
            consellsListResult = new ConsellsListResult();
            Log.d("pukonodroid", "ERROR: " + e);
            consellsListResult.setStrResult(KO);
        }

        return consellsListResult;
    }

    /**
     * Only lang comes from the caller; the three flags come from the stored Settings, read on the
     * calling thread while the parameters are built.
     */
    public void getAlimentsList(String lang, final SDataManagerListener listener) {

        if (taskGetAliments != null) {
            taskGetAliments.cancel(true);
        }

        taskGetAliments = new GetAlimentsAsyncTask();
        taskGetAliments.listener = listener;
        taskGetAliments.pairs = getParamsGetAliments(lang);
        taskGetAliments.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private List<NameValuePair> getParamsGetAliments(String lang) {

        String ver = "1.2";
        // Used without a null check, so stored Settings must exist before getAlimentsList is
        // called.
        Settings settings = SettingsHelper.getSettings(mContext);

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);
        pairs.add(new BasicNameValuePair("lang", lang));
        pairs.add(new BasicNameValuePair("ver", ver));
        pairs.add(new BasicNameValuePair("dialisi", (settings.isDialisi()) ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("predialisi", (settings.isPredialisi()) ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("hipertensio", (settings.isHipertensio()) ? TRUE : FALSE));

        return pairs;

    }


    /**
     * Turns a Gson exception into a KO result, so a malformed answer leaves the stored Aliments
     * untouched.
     */
    private AlimentsListResult parseJSONAlimentsListResult(String strJSON) {

        AlimentsListResult alimentsListResult;
        try {
            Gson gson = new Gson();
            alimentsListResult = gson.fromJson(strJSON, AlimentsListResult.class);
        } catch (Exception e) {
            alimentsListResult = new AlimentsListResult();
            Log.d("pukonodroid", "ERROR: " + e);
            alimentsListResult.setStrResult(KO);
        }

        return alimentsListResult;
    }

    /**
     * The previous banner request is cancelled even when it was for another screen, so only the
     * latest screen's listener is called.
     */
    public void getBanner(String lang, String screen, final SDataManagerListener listener) {

        if (taskGetBanner != null) {
            taskGetBanner.cancel(true);
        }

        taskGetBanner = new GetBannerAsyncTask();
        taskGetBanner.listener = listener;
        taskGetBanner.pairs = getParamsGetBanner(lang, screen);
        taskGetBanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * screen reaches only the server, as the banner read in GetBannerAsyncTask takes no screen.
     */
    private List<NameValuePair> getParamsGetBanner(String lang, String screen) {

        String ver = "1.1";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));

        pairs.add(new BasicNameValuePair("ver", ver));

        pairs.add(new BasicNameValuePair("screen", screen));

        return pairs;

    }

    /**
     * Returns a KO Banner when Gson throws, so GetBannerAsyncTask falls back to the stored banner.
     */
    private Banner parseJSONBanner(String strJSON) {
        Banner banner;

        try {
            Gson gson = new Gson();
            banner = gson.fromJson(strJSON, Banner.class);
        } catch (Exception e) {
            banner = new Banner();
            Log.d("pukonodroid", "ERROR: " + e);
            banner.setStrResult(KO);
        }

        return banner;
    }

    /**
     * Returns a KO Consell on exception; GetDetallConsellTask then skips the database write and
     * reports error.
     */
    private Consell parseJSONDetallConsellResult(String strJSON) {
        Consell consell;
        try {
            Gson gson = new Gson();
            consell = gson.fromJson(strJSON, Consell.class);
        } catch (Exception e) {
            consell = new Consell();
            Log.d("pukonodroid", "ERROR: " + e);
            consell.setStrResult(KO);
        }
        return consell;
    }

    /**
     * Starts GetDetallConsellTask, which stores the answer itself but returns no database copy, so
     * offline calls fail even for a Consell already stored.
     */
    public void getDetallConsell(String lang, String idConsell, final SDataManagerListener listener) {

        if (taskGetDetallConsell != null) {
            taskGetDetallConsell.cancel(true);
        }

        taskGetDetallConsell = new GetDetallConsellTask();
        taskGetDetallConsell.listener = listener;
        taskGetDetallConsell.pairs = getParamsGetDetallConsell(lang, idConsell);
        taskGetDetallConsell.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private List<NameValuePair> getParamsGetDetallConsell(String lang, String idConsell) {

        String ver = "1.1";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));

        pairs.add(new BasicNameValuePair("idConsell", idConsell));

        pairs.add(new BasicNameValuePair("ver", ver));

        return pairs;
    }

    /**
     * score and idReceipt are sent as the given strings. idReceipt must be numeric, because
     * SetScore parses it for the database calls.
     */
    public void setScore(String lang, String score, String idReceipt, final SDataManagerListener listener) {

        if (taskSetScore != null) {
            taskSetScore.cancel(true);
        }

        taskSetScore = new SetScore();
        taskSetScore.listener = listener;
        taskSetScore.pairs = getParamsSetScore(lang, score, idReceipt);
        taskSetScore.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unlike the other builders, no ver parameter is added for this endpoint.
     */
    private List<NameValuePair> getParamsSetScore(String lang, String score, String idReceipt) {

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));
        pairs.add(new BasicNameValuePair("score", score));
        pairs.add(new BasicNameValuePair("idReceipt", idReceipt));

        return pairs;
    }

    /**
     * A KO Score from an exception makes SetScore skip the update and end with its generic KO
     * result.
     */
    private Score parseJSONScore(String strJSON) {
        Score score;
        try {
            Gson gson = new Gson();
            score = gson.fromJson(strJSON, Score.class);
        } catch (Exception e) {
            score = new Score();
            Log.d("pukonodroid", "ERROR: " + e);
            score.setStrResult(KO);
        }
        return score;
    }

    /**
     * idReceipt must be numeric, because GetReceptaDetall parses it for the stored read whether or
     * not the post succeeds.
     */
    public void getReceptaDetall(String lang, String idReceipt, final SDataManagerListener listener) {

        if (taskGetReceptaDetall != null) {
            taskGetReceptaDetall.cancel(true);
        }

        taskGetReceptaDetall = new GetReceptaDetall();
        taskGetReceptaDetall.listener = listener;
        taskGetReceptaDetall.pairs = getParamsGetReceptaDetall(lang, idReceipt);
        taskGetReceptaDetall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * lang, idReceipt and ver 1.1 on top of commonParams; GetReceptaDetall reads idReceipt back by
     * name.
     */
    private List<NameValuePair> getParamsGetReceptaDetall(String lang, String idReceipt) {

        String ver = "1.1";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));
        pairs.add(new BasicNameValuePair("idReceipt", idReceipt));
        pairs.add(new BasicNameValuePair("ver", ver));

        return pairs;
    }

    /**
     * A KO Recepta from an exception keeps the stored detail unchanged, and that stored detail is
     * still returned, through error.
     */
    private Recepta parseJSONReceptaDetall(String strJSON) {
        Recepta recepta;
        try {
            Gson gson = new Gson();
            recepta = gson.fromJson(strJSON, Recepta.class);
        } catch (Exception e) {
            recepta = new Recepta();
            Log.d("pukonodroid", "ERROR: " + e);
            recepta.setStrResult(KO);
        }

        return recepta;
    }

    /**
     * idMenu must be numeric, because GetMenuDetall parses it for MenuHelper.getMenu even when
     * offline.
     */
    public void getMenuDetall(String lang, String idMenu, final SDataManagerListener listener) {

        if (taskGetMenuDetall != null) {
            taskGetMenuDetall.cancel(true);
        }

        taskGetMenuDetall = new GetMenuDetall();
        taskGetMenuDetall.listener = listener;
        taskGetMenuDetall.pairs = getParamsGetMenuDetall(lang, idMenu);
        taskGetMenuDetall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * idMenu is appended last; GetMenuDetall finds it by name, so its position does not matter.
     */
    private List<NameValuePair> getParamsGetMenuDetall(String lang, String idMenu) {

        String ver = "1.1";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));
        pairs.add(new BasicNameValuePair("ver", ver));
        pairs.add(new BasicNameValuePair("idMenu", idMenu));


        return pairs;
    }

    /**
     * The server's menu detail answer is parsed into MenuDetallResult, not MenuPlats;
     * GetMenuDetall only stores it and copies its message.
     */
    private MenuDetallResult parseJSONMenuDetall(String strJSON) {
        MenuDetallResult menuDetallResult;
        try {
            Gson gson = new Gson();
            menuDetallResult = gson.fromJson(strJSON, MenuDetallResult.class);
        } catch (Exception e) {
            menuDetallResult = new MenuDetallResult();
            Log.d("pukonodroid", "ERROR: " + e);
            menuDetallResult.setStrResult(KO);
        }

        return menuDetallResult;
    }

    /**
     * The parameter order here is lang, idCategory, then the flags, while getMenus takes
     * idCategory after the flags; both send the same parameter names.
     */
    public void getPdfMenu(String lang, String idCategory, boolean predialisi, boolean dialisi, boolean hipertensio, final SDataManagerListener listener) {

        if (taskGetPdfMenu != null) {
            taskGetPdfMenu.cancel(true);
        }

        taskGetPdfMenu = new GetPdfMenu();
        taskGetPdfMenu.listener = listener;
        taskGetPdfMenu.pairs = getParamsGetPdfMenu(lang, idCategory, predialisi, dialisi, hipertensio);
        taskGetPdfMenu.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Same flags and idCategory as getParamsGetMenus, with ver 1.1 placed last.
     */
    private List<NameValuePair> getParamsGetPdfMenu(String lang, String idCategory, boolean predialisi, boolean dialisi, boolean hipertensio) {

        String ver = "1.1";


        List<NameValuePair> pairs = new ArrayList<NameValuePair>(commonParams);

        pairs.add(new BasicNameValuePair("lang", lang));

        pairs.add(new BasicNameValuePair("idCategory", idCategory));
        pairs.add(new BasicNameValuePair("predialisi", predialisi ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("dialisi", dialisi ? TRUE : FALSE));
        pairs.add(new BasicNameValuePair("hipertensio", hipertensio ? TRUE : FALSE));

        pairs.add(new BasicNameValuePair("ver", ver));

        return pairs;

    }

    /**
     * A Gson exception becomes a KO PdfMenu, which the KO test in GetPdfMenu reports as an error
     * with an empty URL.
     */
    private PdfMenu parseJSONPdfMenu(String strJSON) {
        PdfMenu pdfMenu;
        try {
            Gson gson = new Gson();
            pdfMenu = gson.fromJson(strJSON, PdfMenu.class);
        } catch (Exception e) {
            pdfMenu = new PdfMenu();
            Log.d("pukonodroid", "ERROR: " + e);
            pdfMenu.setStrResult(KO);
        }

        return pdfMenu;
    }

}
