/*
 * Drives the foods tab end to end under Robolectric: each test saves a profile first, and most
 * then launch the app through AppTestBase.start and wait until the food list's adapter is set.
 * They then tap rows, menu items and views, and open the started activities with follow. The
 * helpers read row titles by building each adapter view and reading its title text, and read image
 * resources through Robolectric shadows. Animations are run to their end by hand, since no frames
 * are drawn. Network loss is made by clearing the active network info, and one test holds
 * AsyncTask work in a list so a refresh can be tapped during the first download.
 */
package com.alletia.pukonodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alletia.pukonodroid.database.AlimentHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.models.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The foods tab: list, search, refresh, detail, linked tips, favourites, shopping list. */
public class FoodsTest extends AppTestBase {

    /**
     * The application context, new for each test instance.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * offline() changes this manager's shadow, and the tip test reads the network from it before
     * going offline so it can put it back later.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    /** A patient on dialysis (and hypertension if asked) watching the given indicators. */
    private static void profile(boolean hipertensio, boolean k, boolean na, boolean p) {
        // Stores a dialysis profile with the chosen hypertension flag, then adds the watched
        // indicators to the same Settings object.
        Settings settings = saveProfile(true, hipertensio);
        settings.setK(k);
        settings.setNa(na);
        settings.setP(p);
        // This second save overwrites the first, so the stored settings end up with both the
        // profile and the indicator flags.
        SettingsHelper.saveSettings(RuntimeEnvironment.getApplication(), settings);
    }

    private void offline() {
        // Affects only this test, because Robolectric resets the shadows between tests.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** The app from its launcher, once the foods tab shows its list. */
    private static MenuTabbarActivity foods() throws Exception {
        // start returns the first activity past the splash that isn't finishing. The cast assumes
        // that this is the tab activity.
        MenuTabbarActivity tabs = (MenuTabbarActivity) start();
        // The adapter stays null until the first food list is ready, so the wait guarantees the
        // rows can be read.
        waitFor(() -> ((ListView) tabs.findViewById(R.id.listAliments)).getAdapter() != null);
        return tabs;
    }

    /** The titles the rows of a list show. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The adapter != null check makes a list with no adapter give an empty result instead of
        // throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // getView with a null convertView builds a new row for each position, so the text read
            // is exactly what that position would show.
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.textviewTitle)).getText().toString());
        }
        return titles;
    }

    /** Taps the row with this title and opens what it starts. */
    private static <T extends Activity> T tapRow(Activity activity, ListView list, String title) throws Exception {
        // A title not in the list gives -1 here, which then reaches getView as the position.
        int position = titles(list).indexOf(title);
        // The position is passed as both the position and the id, and the list's click listener
        // starts the detail activity.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // follow builds the activity that the tap started, from the started intent.
        return follow(activity);
    }

    private static String dialogText() {
        // Reads the text view inside the dialog shown most recently, whichever screen opened it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialog)).getText().toString();
    }

    /** Runs a view's animation to its end, as drawing frames would. */
    private static void endAnimation(View view) {
        Animation animation = view.getAnimation();
        // The first call at time 0 sets the animation's start time.
        animation.getTransformation(0, new Transformation());
        // A time far past any duration ends the animation, so whatever the code does when it ends
        // has run before visibility is checked.
        animation.getTransformation(100000, new Transformation());
    }

    private static int drawableOf(AlimentDetallActivity detail, int imageId) {
        // The shadow records which resource the ImageView's drawable was created from, so the test
        // can compare it with a drawable id.
        return shadowOf(((ImageView) detail.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheProfilesFoodsAndOfflineTheStoredOnesWithTheMessage() throws Exception {
        // Dialysis without hypertension, watching potassium only.
        profile(false, true, false, false);
        MenuTabbarActivity tabs = foods();
        // The five foods come back in alphabetical order.
        List<String> expected = List.of("Arròs blanc bullit", "Formatge curat", "Llenties cuites", "Plàtan", "Poma");
        assertEquals(expected, titles(tabs.findViewById(R.id.listAliments)));

        offline();
        // A second launch while offline shows the same rows from storage and opens the
        // no-connection dialog.
        MenuTabbarActivity again = foods();
        assertEquals(expected, titles(again.findViewById(R.id.listAliments)));
        assertEquals(context.getString(R.string.no_connection_available_text), dialogText());

        // offline the banner stays hidden: the detail still shows the food
        AlimentDetallActivity detail = tapRow(again, again.findViewById(R.id.listAliments), "Plàtan");
        // getGlobalVisibleRect is true only when part of the view lies in the visible area, so the
        // title and the potassium value are really on screen.
        assertTrue(detail.findViewById(R.id.textviewTitle).getGlobalVisibleRect(new Rect()));
        assertTrue(detail.findViewById(R.id.valorPotassi).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void searchFindsTitlesAndDescriptionsWithoutAccents() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = foods();
        // the options menu the action bar shows
        Menu menu = ((Toolbar) tabs.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        // The action view of the search menu item is the SearchView that filters the list.
        SearchView search = (SearchView) menu.findItem(R.id.action_aliments_cercar).getActionView();
        ListView list = tabs.findViewById(R.id.listAliments);

        // Passing false changes the text without submitting it, so the list filters as the text
        // changes.
        search.setQuery("platan", false);
        assertEquals(List.of("Plàtan"), titles(list));
        // "CEREAL" matches no title, so the rice row it returns must have been found through its
        // description.
        search.setQuery("CEREAL", false);
        assertEquals(List.of("Arròs blanc bullit"), titles(list));
        // An empty query brings back all five rows.
        search.setQuery("", false);
        assertEquals(5, titles(list).size());

        // The tap works on the filtered-then-restored list, so row positions match the full list
        // again.
        Activity detail = tapRow(tabs, list, "Poma");
        assertEquals("Poma", ((TextView) detail.findViewById(R.id.textviewTitle)).getText().toString());
    }

    @Test
    public void refreshAsksAgainAndOfflineShowsTheErrorDialog() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = foods();
        ListView list = tabs.findViewById(R.id.listAliments);

        // the profile now adds hypertension: the refresh asks with it and gets its food too
        saveProfile(true, true);
        // The refresh sends the profile that now includes hypertension, and the wait below ends
        // only when the ham row shows up.
        clickMenu(tabs, R.id.action_aliments_refresh);
        waitFor(() -> titles(list).contains("Pernil salat"));

        // Offline, the refresh below fails at once: the dialog is already showing, with no wait.
        offline();
        clickMenu(tabs, R.id.action_aliments_refresh);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.no_connection_available_text), dialogText());
        // The list keeps the six rows from the last good download instead of clearing them.
        assertEquals(6, titles(list).size());
    }

    @Test
    public void detailShowsTheLightsOfTheWatchedIndicatorsWithValuesAndPanels() throws Exception {
        profile(false, true, false, false);
        MenuTabbarActivity tabs = foods();
        AlimentDetallActivity detail = tapRow(tabs, tabs.findViewById(R.id.listAliments), "Plàtan");

        assertEquals("Plàtan", ((TextView) detail.findViewById(R.id.textviewTitle)).getText().toString());
        // Only potassium is watched, so its light shows while the sodium and phosphorus layouts
        // are gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutSemaforPotassi).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layoutSemaforSodi).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layoutSemaforFosfor).getVisibility());
        assertEquals(R.drawable.semafor_vermell, drawableOf(detail, R.id.imgSemaforPotassi));
        // The value is shown as a float's text, so 358 appears as "358.0".
        assertEquals("358.0", ((TextView) detail.findViewById(R.id.valorPotassi)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.textviewDesc)).getText().toString().startsWith("Fruita molt rica en potassi."));

        View info = detail.findViewById(R.id.layoutInfo);
        // Tapping this row opens the information panel straight away; closing it runs an animation
        // first.
        detail.findViewById(R.id.linearMoreInfoSemaforos).performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        detail.findViewById(R.id.btnClose).performClick();
        // The panel only becomes GONE once its closing animation has ended.
        endAnimation(info);
        assertEquals(View.GONE, info.getVisibility());

        View valors = detail.findViewById(R.id.layoutValors);
        // The reference values panel opens the same way, and its hint links out to a web page.
        detail.findViewById(R.id.linearValorsReferencia).performClick();
        assertEquals(View.VISIBLE, valors.getVisibility());
        detail.findViewById(R.id.tvHintValorsOne).performClick();
        // The hint starts a view intent whose data is the page address; it is read from the
        // shadow, not followed.
        assertEquals("https://www.kidney.org/atoz/content/potassium", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.btnCloseValors).performClick();
        // As with the info panel, the reference panel is hidden only when its animation ends.
        endAnimation(valors);
        assertEquals(View.GONE, valors.getVisibility());
    }

    @Test
    public void lightsFollowTheIndicatorsAndThresholdsAndYellowAddsTheNote() throws Exception {
        // All three indicators are watched, and hypertension is on so the ham row is listed too.
        profile(true, true, true, true);
        MenuTabbarActivity tabs = foods();
        ListView list = tabs.findViewById(R.id.listAliments);
        // The note is the string resource formatted with "2". A description ends with it only when
        // a light is yellow.
        String note = String.format(context.getString(R.string.aliment_detall_desc_yellows), "2");

        // potassium: 358 red, 250 yellow, 107 green; sodium: 820 red, 1 green; phosphorus: 690 red, 180 yellow, 43 green
        Object[][] cases = {
                {"Plàtan", R.id.imgSemaforPotassi, R.drawable.semafor_vermell, false},
                {"Pernil salat", R.id.imgSemaforPotassi, R.drawable.semafor_groc, true},
                {"Poma", R.id.imgSemaforPotassi, R.drawable.semafor_verd, false},
                {"Formatge curat", R.id.imgSemaforSodi, R.drawable.semafor_vermell, false},
                {"Poma", R.id.imgSemaforSodi, R.drawable.semafor_verd, false},
                {"Formatge curat", R.id.imgSemaforFosfor, R.drawable.semafor_vermell, false},
                {"Llenties cuites", R.id.imgSemaforFosfor, R.drawable.semafor_groc, true},
                {"Arròs blanc bullit", R.id.imgSemaforFosfor, R.drawable.semafor_verd, false},
        };
        // Each case names a food, the light to read, the drawable expected and whether the note is
        // expected. For example, "Pernil salat" at 250 potassium gives the yellow drawable and the
        // note.
        for (Object[] c : cases) {
            AlimentDetallActivity detail = tapRow(tabs, list, (String) c[0]);
            assertEquals(c[0] + " light", (int) c[2], drawableOf(detail, (int) c[1]));
            String desc = ((TextView) detail.findViewById(R.id.textviewDesc)).getText().toString();
            assertEquals(c[0] + " note", c[3], desc.endsWith(note));
        }

        // no indicator watched: no lights at all
        profile(true, false, false, false);
        // The tab activity is reused: the profile saved just above is read when this detail opens,
        // so no relaunch is needed.
        AlimentDetallActivity detail = tapRow(tabs, list, "Plàtan");
        // With no indicator watched, the whole block of lights is gone, not just each light.
        assertEquals(View.GONE, detail.findViewById(R.id.layoutContentSemafors).getVisibility());
    }

    @Test
    public void tipLinkedToAFoodOpensItsDetailAndOfflineShowsTheError() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = foods();
        AlimentDetallActivity detail = tapRow(tabs, tabs.findViewById(R.id.listAliments), "Plàtan");
        RecyclerView tips = detail.findViewById(R.id.llistat_consells);
        // The tips list fills asynchronously, so the wait runs until the first row exists.
        waitFor(() -> tips.getChildCount() > 0);
        TextView row = tips.getChildAt(0).findViewById(R.id.btnConsell);
        assertEquals("Remull i doble cocció", row.getText().toString());
        // The section heading shows the tip string resource once a tip is listed.
        assertEquals(context.getString(R.string.aliment_detall_consell),
                ((TextView) detail.findViewById(R.id.txtConsellTitle)).getText().toString());

        // Saved so the network can be restored after the offline tap.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        row.performClick();
        // The wait ends once the row is enabled again, after the failed request has answered, and
        // only then is the dialog read.
        waitFor(row::isEnabled);
        assertEquals(context.getString(R.string.no_connection_available_text), dialogText());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        row.performClick();
        // Back online, the same tap starts the tip's detail, but only after its request answers,
        // hence the wait.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ConsellDetallActivity tip = follow(detail);
        assertEquals("Remull i doble cocció", ((TextView) tip.findViewById(R.id.txtTitleConsell)).getText().toString());

        // the other tips of its category stay linked to their foods
        AlimentDetallActivity cheese = tapRow(tabs, tabs.findViewById(R.id.listAliments), "Formatge curat");
        // The cheese's detail still lists its own tip, so fetching one tip of the category didn't
        // drop the links of the others.
        RecyclerView cheeseTips = cheese.findViewById(R.id.llistat_consells);
        waitFor(() -> cheeseTips.getChildCount() > 0);
        assertEquals("Compte amb els fosfats afegits",
                ((TextView) cheeseTips.getChildAt(0).findViewById(R.id.btnConsell)).getText().toString());
    }

    @Test
    public void favouritesAreMarkedInTheDetailListedOpenedAndRemoved() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = foods();
        ListView list = tabs.findViewById(R.id.listAliments);
        // Each food is marked from its own detail screen, and the star turns on straight away.
        for (String title : new String[]{"Poma", "Plàtan", "Llenties cuites"}) {
            AlimentDetallActivity detail = tapRow(tabs, list, title);
            detail.findViewById(R.id.imgFavorite).performClick();
            assertEquals(R.drawable.icon_star_white_on_receptes, drawableOf(detail, R.id.imgFavorite));
        }

        // The favourites menu item starts a separate favourites activity, opened here with follow.
        clickMenu(tabs, R.id.action_aliments_favs);
        AlimentsFavoritsActivity favs = follow(tabs);
        ListView favList = favs.findViewById(R.id.listElements);
        // Marked as Poma, Plàtan, Llenties cuites, but listed alphabetically.
        assertEquals(List.of("Llenties cuites", "Plàtan", "Poma"), titles(favList));

        // unmarked in the detail opened from the favourites
        AlimentDetallActivity detail = tapRow(favs, favList, "Plàtan");
        detail.findViewById(R.id.imgFavorite).performClick();
        // In this screen, icon_star_on is the drawable for a food that is not a favourite.
        assertEquals(R.drawable.icon_star_on, drawableOf(detail, R.id.imgFavorite));

        // The favourites screen is opened again so its list is rebuilt without the removed food.
        clickMenu(tabs, R.id.action_aliments_favs);
        favs = follow(tabs);
        favList = favs.findViewById(R.id.listElements);
        assertEquals(List.of("Llenties cuites", "Poma"), titles(favList));
        // The tapped button sits in a newly built row, yet the removal still reaches the adapter:
        // the next read shows one row fewer.
        favList.getAdapter().getView(0, null, favList).findViewById(R.id.btnFav).performClick();
        assertEquals(List.of("Poma"), titles(favList));
        favList.getAdapter().getView(0, null, favList).findViewById(R.id.btnFav).performClick();
        // Once the last favourite is removed, the empty-list message shows and the database holds
        // no favourites.
        assertEquals(View.VISIBLE, favs.findViewById(R.id.textviewNoElements).getVisibility());
        assertTrue(AlimentHelper.getFavorits(context).isEmpty());
    }

    @Test
    public void foodAddedFromTheDetailAppearsInTheShoppingList() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = foods();
        AlimentDetallActivity detail = tapRow(tabs, tabs.findViewById(R.id.listAliments), "Poma");
        TextView add = detail.findViewById(R.id.tvAfegirAliment);
        assertEquals(context.getString(R.string.llistaCompra_add_to_cart), add.getText().toString());

        // Tapping the bottom bar adds the food and changes the bar's label to the added text.
        detail.findViewById(R.id.layoutBottom).performClick();
        assertEquals(context.getString(R.string.llistaCompra_added_to_cart), add.getText().toString());

        AlimentDetallActivity again = tapRow(tabs, tabs.findViewById(R.id.listAliments), "Poma");
        // A fresh detail for the same food shows the bar selected, so the added state comes from
        // storage.
        assertTrue(again.findViewById(R.id.layoutBottom).isSelected());

        // Tab 5 is the shopping list. Its fragment is created on demand, so the next line waits
        // for it and its view.
        tabs.getSupportActionBar().getTabAt(5).select();
        waitFor(() -> tabs.fragmentLlistaCompra != null && tabs.fragmentLlistaCompra.getView() != null);
        ListView shopping = tabs.fragmentLlistaCompra.getView().findViewById(R.id.lvLlistaCompra);
        // The list holds exactly one row, the food added above.
        assertEquals(1, shopping.getAdapter().getCount());
        assertEquals("Poma", ((TextView) shopping.getAdapter().getView(0, null, shopping)
                .findViewById(R.id.tvNomIngredient)).getText().toString());
    }

    @Test
    public void aRefreshDuringTheFirstDownloadLeavesNoOverlay() throws Exception {
        saveProfile(true, false);
        // the first download is held until the refresh is tapped
        List<Runnable> held = new ArrayList<>();
        // While this override is set, AsyncTask work goes into held instead of running, so the
        // first download stays pending.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // The tab activity is built directly, skipping the splash, so nothing waits for a
        // download.
        MenuTabbarActivity tabs = Robolectric.buildActivity(MenuTabbarActivity.class).setup().get();
        View page = tabs.fragmentAliments.getView();
        // The downloading overlay is visible while the first download is held.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutDownloading).getVisibility());
        clickMenu(tabs, R.id.action_aliments_refresh);
        // The real pool is restored before the held work is released, so the refresh's task and
        // the held one both run on it.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        // Once the pool is idle, the extra wait below idles the main looper again so the results
        // posted by both tasks are handled.
        waitFor(AppTestBase::downloadsEnded);
        waitFor(() -> true);
        // The updating overlay is hidden at the end of its animation, so it is run to completion
        // before being checked.
        endAnimation(page.findViewById(R.id.layoutUpdating));
        assertEquals(View.GONE, page.findViewById(R.id.layoutUpdating).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layoutDownloading).getVisibility());
        // After both tasks, the page shows the five foods with neither overlay covering it.
        assertEquals(5, titles(page.findViewById(R.id.listAliments)).size());
    }

    @Test
    public void aFoodThatIsNotStoredOffersNoShoppingListBar() {
        saveProfile(true, false);
        // Built with a bare intent that names no food, so the detail has no stored food and hides
        // the shopping list bar.
        AlimentDetallActivity detail = Robolectric.buildActivity(AlimentDetallActivity.class).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.layoutBottom).getVisibility());
    }
}
