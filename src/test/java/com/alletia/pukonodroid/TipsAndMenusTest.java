/*
 * Drives the tips tab (tab 1) and the menus tab (tab 3) end to end against the local web service
 * ws: category lists, the items of a category, detail screens, PDFs, sharing and favourites. The
 * helpers move through the screens as a user would. tab selects a tab after start, rows waits for
 * a list to fill and reads each row's first text, clickRow taps a row by that title, and follow
 * takes the activity the tap started. Each test saves a profile first, and the profile chosen
 * decides which rows come back. Loading happens in the background, so every check on loaded
 * content goes through waitFor.
 */
package com.alletia.pukonodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alletia.pukonodroid.database.ConsellHelper;
import com.alletia.pukonodroid.database.DatabaseHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.datamanager.SDataManager;
import com.alletia.pukonodroid.models.Consell;
import com.alletia.pukonodroid.models.Settings;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TipsAndMenusTest extends AppTestBase {

    /** The tabs after the launcher, with tab i selected. */
    private static MenuTabbarActivity tab(int i) throws Exception {
        // The caller must have saved a profile first; otherwise start() yields the profile screen
        // and this cast throws.
        MenuTabbarActivity activity = (MenuTabbarActivity) start();
        activity.getSupportActionBar().getTabAt(i).select();
        return activity;
    }

    /** The title of each row the list shows, once it shows some. */
    private static List<String> rows(ListView list) {
        // Waits for a visible list with at least one row, so this cannot confirm that a list is
        // empty; the tests read textviewNoElements for that.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> titles = new ArrayList<>();
        // Each row is built afresh from the adapter, with no view to recycle, and its title is the
        // first text found in it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(firstText(list.getAdapter().getView(i, null, list)));
        return titles;
    }

    private static String firstText(View view) {
        // The first TextView found depth first decides the result. An empty one returns an empty
        // string and ends the search, and null means the subtree has no TextView.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private static void clickRow(ListView list, String title) {
        // rows also waits for the list to fill, so the position comes from loaded rows; titles
        // must be unique for the intended row to be hit.
        int position = rows(list).indexOf(title);
        // Passes a built row view, its position and the adapter's id, which are the same arguments
        // a tap gives the item listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static <T extends Activity> T clickMenuAndFollow(Activity activity, int itemId) throws Exception {
        clickMenu(activity, itemId);
        return follow(activity);
    }

    private static void predialysis() {
        // Starts from the profile that saveProfile(false, false) writes, then sets renal
        // insufficiency and predialysis and saves again, so the app reads the second save.
        Settings settings = saveProfile(false, false);
        settings.setInsufRenal(true);
        settings.setPredialisi(true);
        SettingsHelper.saveSettings(RuntimeEnvironment.getApplication(), settings);
    }

    private static String file(String name) {
        // These are addresses of PDFs served by ws, and the detail tests compare started intents
        // against them.
        return "http://127.0.0.1:" + ws.port() + "/files/" + name;
    }

    private static boolean gone(Activity activity, int id) {
        // Only GONE counts; an INVISIBLE view returns false.
        return activity.findViewById(id).getVisibility() == View.GONE;
    }

    /** Tips tab -> the category -> the tips of that category. */
    private static ConsellsActivity tipsOf(MenuTabbarActivity tabs, String category) throws Exception {
        clickRow(tabs.fragmentConsells.getView().findViewById(R.id.listCatConsells), category);
        return follow(tabs);
    }

    private static ConsellDetallActivity tip(ConsellsActivity tips, String title) throws Exception {
        clickRow(tips.findViewById(R.id.listConsells), title);
        ConsellDetallActivity detall = follow(tips);
        // The detail counts as loaded once its scroll view is visible.
        waitFor(() -> detall.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return detall;
    }

    /** Menus tab -> the category -> the menus of that category. */
    private static MenusActivity menusOf(MenuTabbarActivity tabs, String category) throws Exception {
        clickRow(tabs.fragmentMenus.getView().findViewById(R.id.listCatMenus), category);
        return follow(tabs);
    }

    private static MenuDetallActivity menu(MenusActivity menus, String title) throws Exception {
        clickRow(menus.findViewById(R.id.listMenus), title);
        MenuDetallActivity detall = follow(menus);
        // The detail counts as loaded once its downloading layout is gone.
        waitFor(() -> gone(detall, R.id.layoutDownloading));
        return detall;
    }

    // ---- Tips (tab 1) ----

    @Test
    public void tipsOpenedBeforeTheProfileIsSavedLoadOnRefresh() throws Exception {
        // The screen is opened directly with category 2 while no profile is saved, so the first
        // load has no profile to go by.
        ConsellsActivity tips = Robolectric.buildActivity(ConsellsActivity.class, new Intent().putExtra("id_cat_consells", 2)).setup().get();
        waitFor(() -> gone(tips, R.id.layoutDownloading));
        saveProfile(true, false);
        // Refresh must load again now that a profile exists.
        clickMenu(tips, R.id.action_consells_refresh);
        assertEquals(List.of("Compte amb els fosfats afegits", "Remull i doble cocció"), rows(tips.findViewById(R.id.listConsells)));
    }

    @Test
    public void aTipsSecurePdfAddressIsKept() throws Exception {
        saveProfile(true, false);
        ConsellDetallActivity stored = tip(tipsOf(tab(1), "Potassi i fòsfor"), "Remull i doble cocció");
        // The tip is read back with 3 and 2, which are the values the intent below passes as
        // id_consell and id_cat_consells.
        Consell consell = ConsellHelper.getConsell(stored, 3, 2);
        consell.setStrUrlPdf("https://example.org/consell_3.pdf");
        // Writes an https PDF address straight into the database, so the reopened detail reads the
        // address from there.
        OpenHelperManager.getHelper(stored, DatabaseHelper.class).getConsellsDao().update(consell);
        ConsellDetallActivity detall = Robolectric.buildActivity(ConsellDetallActivity.class,
                new Intent().putExtra("id_consell", 3).putExtra("id_cat_consells", 2)).setup().get();
        waitFor(() -> detall.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        detall.findViewById(R.id.imgPdf).performClick();
        waitFor(() -> shadowOf(detall).peekNextStartedActivity() != null);
        // The viewer intent must carry the stored https address unchanged.
        assertEquals("https://example.org/consell_3.pdf", shadowOf(detall).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCategoryPdfWithoutAViewerLeavesTheScreenUsable() throws Exception {
        saveProfile(true, false);
        MenusActivity menus = menusOf(tab(3), "Menús d'hivern");
        rows(menus.findViewById(R.id.listMenus));
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device without a PDF viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menus.findViewById(R.id.txtBottom).performClick();
        waitFor(AppTestBase::downloadsEnded);
        waitFor(() -> true);
        // After the failed start, the download indicator must be hidden and the screen must still
        // be open.
        assertTrue(gone(menus, R.id.layoutDownloading));
        assertFalse(menus.isFinishing());
    }

    @Test
    public void aTipThatIsNotStoredSharesNothing() {
        saveProfile(true, false);
        // Id 999 is not among the stored tips, so share must start no activity.
        ConsellDetallActivity detall = Robolectric.buildActivity(ConsellDetallActivity.class, new Intent().putExtra("id_consell", 999)).setup().get();
        clickMenu(detall, R.id.action_consell_detall_share);
        assertNull(shadowOf(detall).getNextStartedActivity());
    }

    @Test
    public void tipCategoriesFollowTheProfileAndRefresh() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = tab(1);
        ListView list = tabs.fragmentConsells.getView().findViewById(R.id.listCatConsells);
        // With profile (true, false), the category list holds exactly these two entries.
        assertEquals(List.of("Consells generals", "Potassi i fòsfor"), rows(list));

        saveProfile(false, true);
        // The changed profile takes effect only when refresh loads again, and the wait holds until
        // the new category arrives.
        clickMenu(tabs, R.id.action_cat_consells_refresh);
        waitFor(() -> rows(list).contains("Sal i hipertensió"));
        assertEquals(List.of("Consells generals", "Sal i hipertensió"), rows(list));
    }

    @Test
    public void tipCategoriesFollowAProfileChangedWhileTheyLoad() throws Exception {
        saveProfile(true, false);
        List<Runnable> held = new ArrayList<>();
        // Queues every AsyncTask run instead of executing it, so the load begun at setup is still
        // pending when the profile changes.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<MenuTabbarActivity> controller = Robolectric.buildActivity(MenuTabbarActivity.class).setup();
        saveProfile(false, true);
        controller.pause().resume();
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Restores the real executor, then hands the held tasks to it.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        ListView list = controller.get().fragmentConsells.getView().findViewById(R.id.listCatConsells);
        // Once released, the list shows the categories of the profile saved at setup.
        assertEquals(List.of("Consells generals", "Potassi i fòsfor"), rows(list));

        // A later resume must then load the categories of the changed profile.
        controller.pause().resume();
        waitFor(() -> rows(list).contains("Sal i hipertensió"));
    }

    @Test
    public void tipsOfACategoryAndRefresh() throws Exception {
        saveProfile(true, false);
        ConsellsActivity tips = tipsOf(tab(1), "Potassi i fòsfor");
        ListView list = tips.findViewById(R.id.listConsells);
        assertEquals(List.of("Compte amb els fosfats afegits", "Remull i doble cocció"), rows(list));

        // With a predialysis profile, the refresh drops one tip from this category and adds
        // another.
        predialysis();
        clickMenu(tips, R.id.action_consells_refresh);
        waitFor(() -> rows(list).contains("Modera la proteïna"));
        assertEquals(List.of("Modera la proteïna", "Remull i doble cocció"), rows(list));
    }

    @Test
    public void aTipShowsItselfOpensItsPdfAndIsShared() throws Exception {
        saveProfile(true, false);
        ConsellDetallActivity detall = tip(tipsOf(tab(1), "Potassi i fòsfor"), "Remull i doble cocció");
        assertEquals("Remull i doble cocció", ((TextView) detall.findViewById(R.id.txtTitleConsell)).getText().toString());
        assertNotNull(((ImageView) detall.findViewById(R.id.imgConsell)).getDrawable());
        // The WebView's content is read from the last HTML passed to loadDataWithBaseURL.
        String html = shadowOf((WebView) detall.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<li>Llença l'aigua del remull.</li>"));

        detall.findViewById(R.id.imgPdf).performClick();
        waitFor(() -> shadowOf(detall).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(detall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // With nothing stored over it, tip 3's PDF address points at the file served by ws.
        assertEquals(file("consell_3.pdf"), pdf.getDataString());

        clickMenu(detall, R.id.action_consell_detall_share);
        Intent share = shadowOf(detall).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the title, the link on its own line, a blank line, and then the app's
        // byline string.
        assertEquals("Remull i doble cocció\nhttps://example.org/consells/3\n\n" + detall.getString(R.string.receptaDetail_activity_share_byPukono),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aTipWithoutPdfOpensNone() throws Exception {
        saveProfile(true, false);
        ConsellDetallActivity detall = tip(tipsOf(tab(1), "Consells generals"), "Controla els líquids");
        // The PDF button is disabled, and a click on it still starts nothing.
        assertFalse(detall.findViewById(R.id.imgPdf).isEnabled());
        detall.findViewById(R.id.imgPdf).performClick();
        assertNull(shadowOf(detall).getNextStartedActivity());
    }

    @Test
    public void favouriteTips() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = tab(1);
        ConsellsActivity tips = tipsOf(tabs, "Potassi i fòsfor");
        ConsellDetallActivity detall = tip(tips, "Remull i doble cocció");

        // marked and unmarked again: no favourites
        detall.findViewById(R.id.imgFavorite).performClick();
        detall.findViewById(R.id.imgFavorite).performClick();
        // The favourites are reached here from the tab screen's menu, while the detail screen
        // stays open for the next click.
        ConsellsFavoritsActivity favs = clickMenuAndFollow(tabs, R.id.action_cat_consells_favs);
        assertEquals(View.VISIBLE, favs.findViewById(R.id.textviewNoElements).getVisibility());

        detall.findViewById(R.id.imgFavorite).performClick();
        // This time the favourites are reached from the category's own menu.
        favs = clickMenuAndFollow(tips, R.id.action_consells_favs);
        assertEquals(List.of("Remull i doble cocció"), rows(favs.findViewById(R.id.listElements)));

        // a new start downloads the food list again, where this tip is linked to a food
        MenuTabbarActivity again = (MenuTabbarActivity) start();
        // The favourites are read only after the downloads of the new start have ended.
        waitFor(AppTestBase::downloadsEnded);
        favs = clickMenuAndFollow(again, R.id.action_cat_consells_favs);
        ListView list = favs.findViewById(R.id.listElements);
        assertEquals(List.of("Remull i doble cocció"), rows(list));
        clickRow(list, "Remull i doble cocció");
        ConsellDetallActivity opened = follow(favs);
        waitFor(() -> opened.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals("Remull i doble cocció", ((TextView) opened.findViewById(R.id.txtTitleConsell)).getText().toString());

        // The favourite button in a freshly built row removes the entry; with no favourites left,
        // the list hides and the empty text shows.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnFav).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, favs.findViewById(R.id.textviewNoElements).getVisibility());
    }

    // ---- Menus (tab 3) ----

    @Test
    public void menuCategoriesComeBackWithARefreshOnceTheServiceAnswers() throws Exception {
        saveProfile(true, false);
        // This base address makes loading the categories fail, so the no-elements text shows.
        System.setProperty(SDataManager.PROPERTY_URL_BASE, "http://127.0.0.1:1/admin/api/");
        MenuTabbarActivity tabs;
        try {
            tabs = tab(3);
            View noElements = tabs.fragmentMenus.getView().findViewById(R.id.textviewNoElements);
            waitFor(() -> noElements.getVisibility() == View.VISIBLE);
        } finally {
            // Restored in finally so that the refresh below, and any later test, reach ws again
            // even if the wait fails.
            System.setProperty(SDataManager.PROPERTY_URL_BASE, ws.baseUrl());
        }
        clickMenu(tabs, R.id.action_cats_menus_refresh);
        // Refresh must fetch the categories again now that the service answers.
        assertEquals(List.of("Menús d'hivern", "Menús d'estiu"), rows(tabs.fragmentMenus.getView().findViewById(R.id.listCatMenus)));
    }

    @Test
    public void menusOfACategoryInTheirOrderAndRefresh() throws Exception {
        saveProfile(true, false);
        MenusActivity menus = menusOf(tab(3), "Menús d'hivern");
        ListView list = menus.findViewById(R.id.listMenus);
        assertEquals(List.of("Menú d'hivern 1"), rows(list));

        // Profile (true, true) brings a second winter menu into the list.
        saveProfile(true, true);
        clickMenu(menus, R.id.action_menus_refresh);
        waitFor(() -> rows(list).size() == 2);
        // order 1 before order 2, whatever the titles
        assertEquals(List.of("Menú d'hivern 2", "Menú d'hivern 1"), rows(list));
    }

    @Test
    public void aCategoryPdfIsDownloadedAndOpened() throws Exception {
        saveProfile(true, false);
        MenusActivity menus = menusOf(tab(3), "Menús d'hivern");
        rows(menus.findViewById(R.id.listMenus));
        menus.findViewById(R.id.txtBottom).performClick();
        waitFor(() -> shadowOf(menus).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(menus).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        File downloaded = new File(pdf.getData().getPath());
        assertEquals("menu.pdf", downloaded.getName());
        // ISO-8859-1 maps each byte to one character, so the file's first bytes can be compared
        // with the PDF header.
        assertTrue(new String(Files.readAllBytes(downloaded.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void aCategoryPdfOfflineTellsTheInternetIsNeeded() throws Exception {
        saveProfile(true, false);
        MenusActivity menus = menusOf(tab(3), "Menús d'hivern");
        rows(menus.findViewById(R.id.listMenus));
        // A null active network is what the app sees when it is offline.
        shadowOf((ConnectivityManager) menus.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menus.findViewById(R.id.txtBottom).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvDialog) != null);
        assertEquals(menus.getString(R.string.descarregaPdf_errorInternet),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialog)).getText().toString());
        assertNull(shadowOf(menus).getNextStartedActivity());
    }

    @Test
    public void aMenuShowsItsMealsCoursesRecipesAndPdf() throws Exception {
        saveProfile(true, false);
        MenuDetallActivity detall = menu(menusOf(tab(3), "Menús d'hivern"), "Menú d'hivern 1");
        assertEquals("Menú d'hivern 1", ((TextView) detall.findViewById(R.id.txtTitleMenu)).getText().toString());
        Spinner meals = detall.findViewById(R.id.spinnerMeal);
        // The spinner offers two meals, and the course list holds course headings and their dishes
        // in a single list.
        assertEquals(2, meals.getAdapter().getCount());
        ListView courses = detall.findViewById(R.id.listMealCartes);
        assertEquals(List.of("Primer plat", "Crema de carbassa", "Pa torrat sense sal", "Segon plat",
                "Pollastre al forn amb herbes", "Amanida d'enciam", "Postres", "Poma al forn amb canyella"), rows(courses));

        // Choosing the second meal reloads the courses, and the wait holds until the list has its
        // four rows.
        meals.setSelection(1);
        waitFor(() -> rows(courses).size() == 4);
        assertEquals(List.of("Primer plat", "Arròs amb verdures de doble cocció", "Postres", "Poma"), rows(courses));

        // a course or a food opens nothing, a recipe opens its detail
        clickRow(courses, "Primer plat");
        clickRow(courses, "Poma");
        // peekNextStartedActivity does not consume the intent, so a null here shows that neither
        // click started anything.
        assertNull(shadowOf(detall).peekNextStartedActivity());
        clickRow(courses, "Arròs amb verdures de doble cocció");
        // The peek leaves the intent queued, so follow can open the recipe with id 2.
        assertEquals(2, shadowOf(detall).peekNextStartedActivity().getIntExtra("id_recepta", -1));
        ReceptaDetallActivity recepta = follow(detall);
        TextView title = recepta.findViewById(R.id.txtviewTitle);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Arròs amb verdures de doble cocció", title.getText().toString());

        detall.findViewById(R.id.imgPdf).performClick();
        // Waits both for the viewer intent and for the downloading layout to hide.
        waitFor(() -> shadowOf(detall).peekNextStartedActivity() != null && gone(detall, R.id.layoutDownloading));
        Intent pdf = shadowOf(detall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(file("menu_1.pdf"), pdf.getDataString());
    }

    @Test
    public void favouriteMenus() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = tab(3);
        MenusActivity menus = menusOf(tabs, "Menús d'hivern");
        MenuDetallActivity detall = menu(menus, "Menú d'hivern 1");

        // marked and unmarked again: no favourites
        detall.findViewById(R.id.imgFavorite).performClick();
        detall.findViewById(R.id.imgFavorite).performClick();
        MenusFavoritsActivity favs = clickMenuAndFollow(menus, R.id.action_menus_favs);
        assertEquals(View.VISIBLE, favs.findViewById(R.id.textviewNoElements).getVisibility());

        detall.findViewById(R.id.imgFavorite).performClick();
        favs = clickMenuAndFollow(tabs, R.id.action_cats_menus_favs);
        ListView list = favs.findViewById(R.id.listElements);
        assertEquals(List.of("Menú d'hivern 1"), rows(list));
        clickRow(list, "Menú d'hivern 1");
        MenuDetallActivity opened = follow(favs);
        waitFor(() -> gone(opened, R.id.layoutDownloading));
        assertEquals("Menú d'hivern 1", ((TextView) opened.findViewById(R.id.txtTitleMenu)).getText().toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.btnFav).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, favs.findViewById(R.id.textviewNoElements).getVisibility());
    }

    @Test
    public void aMenuOpenedOfflineLoadsOnRefresh() throws Exception {
        saveProfile(true, false);
        MenusActivity menus = menusOf(tab(3), "Menús d'hivern");
        ConnectivityManager connectivity = (ConnectivityManager) menus.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after the detail is opened offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        clickRow(menus.findViewById(R.id.listMenus), "Menú d'hivern 1");
        // Opened with no network, the detail has loaded nothing yet.
        MenuDetallActivity detall = follow(menus);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, refresh must load the menu.
        clickMenu(detall, R.id.action_menu_detall_refresh);
        waitFor(() -> ((TextView) detall.findViewById(R.id.txtTitleMenu)).getText().length() > 0);
        assertEquals("Menú d'hivern 1", ((TextView) detall.findViewById(R.id.txtTitleMenu)).getText().toString());
    }

    @Test
    public void aCategoryPdfStillOpensWhenTheScreenStoppedMeanwhile() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = tab(3);
        clickRow(tabs.fragmentMenus.getView().findViewById(R.id.listCatMenus), "Menús d'hivern");
        // The screen is built through a controller from the intent the tab started, rather than
        // through follow, so that the test can pause and stop it.
        ActivityController<MenusActivity> controller = Robolectric.buildActivity(MenusActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
        MenusActivity menus = controller.get();
        rows(menus.findViewById(R.id.listMenus));
        menus.findViewById(R.id.txtBottom).performClick();
        // The screen is stopped while the download runs, and the viewer must still be started when
        // the download ends.
        controller.pause().stop();
        waitFor(() -> shadowOf(menus).peekNextStartedActivity() != null);
        assertEquals("application/pdf", shadowOf(menus).getNextStartedActivity().getType());
    }
}
