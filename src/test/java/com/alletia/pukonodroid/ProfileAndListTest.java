/*
 * Exercises the profile form, the shopping list, the banner and the offline foods tab through
 * Robolectric, checking results both on screen and in the stored settings, preferences and
 * shopping-list rows. Small helpers select a tab, build an options menu, tap views in order and
 * read the title of the alert a save shows. saveIngredient carries the editor activity's result
 * back to the tab activity by hand, so the list sees the saved name. Shopping-list rows are stored
 * through the helper before the tabs start, and each test then compares the list with storage.
 */
package com.alletia.pukonodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.AlimentComprarHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.models.AlimentComprar;
import com.alletia.pukonodroid.models.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The profile, the shopping list, the banner and offline use. */
public class ProfileAndListTest extends AppTestBase {

    /**
     * Application context used to read and write stored settings, preferences and shopping-list
     * rows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static MenuTabbarActivity tab(Activity start, int position) {
        MenuTabbarActivity tabs = (MenuTabbarActivity) start;
        tabs.getSupportActionBar().getTabAt(position).select();
        // The condition is always true; the call serves as a pause after the tab change before the
        // caller reads the tab.
        waitFor(() -> true);
        return tabs;
    }

    private static RoboMenu optionsMenu(Activity activity) {
        // The menu is inflated into a fresh RoboMenu, so a test can check which items the activity
        // offers in its current state.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Taps the profile's save item and gives the title of the alert it shows, or null. */
    private static String saveAlert(Activity activity) {
        // Clearing the recorded alerts first means a save that shows no alert gives null instead
        // of the title of an older one.
        ShadowAlertDialog.reset();
        clickMenu(activity, R.id.action_perfil_guardar_settings);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getTitle().toString();
    }

    private static void tap(Activity activity, int... ids) {
        // Each id is clicked once in the given order; a toggle tapped again in a later call is
        // turned back off, which the validation test relies on.
        for (int id : ids) activity.findViewById(id).performClick();
    }

    private static String tabLabel(MenuTabbarActivity tabs, int position) {
        View tab = tabs.getSupportActionBar().getTabAt(position).getCustomView();
        // The tabs use a custom view, so the label is read from its text view rather than from the
        // tab's own text.
        return ((TextView) tab.findViewById(R.id.tabsText)).getText().toString();
    }

    private static ListView shoppingList(MenuTabbarActivity tabs) {
        return tabs.fragmentLlistaCompra.getView().findViewById(R.id.lvLlistaCompra);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Titles come from the adapter's items, not from row views, so rows outside the
            // laid-out area count too.
            rows.add(((AlimentComprar) list.getAdapter().getItem(i)).getStrTitle());
        }
        return rows;
    }

    private static void tapRow(ListView list, int position) {
        // The row view must already be a child of the list, so this only works for rows the list
        // has laid out.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        waitFor(() -> true);
    }

    /**
     * Types the name in the ingredient screen the list opened, saves, and hands the result back
     * to the list. Gives the name the screen showed when it opened.
     */
    private static String saveIngredient(MenuTabbarActivity tabs, String name) throws Exception {
        // The request is peeked, not consumed, before follow takes the editor, so it can be passed
        // to receiveResult below.
        Intent request = shadowOf(tabs).peekNextStartedActivity();
        NouIngredientActivity editor = follow(tabs);
        EditText field = editor.findViewById(R.id.etNouIngredient);
        // Read before typing: empty for a new item, the item's current name when a row was opened
        // in edit mode.
        String shown = field.getText().toString();
        field.setText(name);
        clickMenu(editor, R.id.action_save_nou_ingredient);
        assertTrue(editor.isFinishing());
        // Robolectric does not deliver a finishing activity's result by itself, so the editor's
        // code and intent are handed to the tab activity here.
        shadowOf(tabs).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> true);
        return shown;
    }

    private void addToList(long id, String name) {
        // The id is used as given, and the item is stored unticked.
        AlimentComprarHelper.addAlimentComprar(context, new AlimentComprar(id, name, false));
    }

    @Test
    public void profileSavedFromItsTabShowsTheOkAlertAndStoresItsFlags() throws Exception {
        // first run: patient with the preset hypertension, on dialysis, watching potassium
        Activity first = start();
        // On the first run hypertension is already chosen, so these taps add renal failure,
        // dialysis and potassium to a patient profile.
        tap(first, R.id.btnPacient, R.id.btnInsuficiencia, R.id.btnDialisi, R.id.btnPotassi);
        // A valid first-run save shows no alert; the screen moves on to the tabs, which follow
        // picks up.
        assertNull(saveAlert(first));
        MenuTabbarActivity tabs = tab(follow(first), 4);
        assertTrue(SettingsHelper.getSettings(context).isDialisi());

        // no longer renal: hypertension only
        tabs.fragmentPerfil.getView().findViewById(R.id.btnInsuficiencia).performClick();
        assertEquals(tabs.getString(R.string.perfil_ok_save_settings_title), saveAlert(tabs));
        Settings saved = SettingsHelper.getSettings(context);
        assertTrue(saved.isPacient() && saved.isHipertensio() && saved.isNa());
        // Dropping renal failure on save also clears dialysis, predialysis and the potassium and
        // phosphorus indicators, while hypertension keeps sodium.
        assertFalse(saved.isInsufRenal() || saved.isDialisi() || saved.isPredialisi() || saved.isK() || saved.isP());
    }

    @Test
    public void eachMissingChoiceFailsValidationAndStoresNothing() throws Exception {
        Activity first = start();
        String failed = first.getString(R.string.perfil_error_save_settings_title);
        // Nothing is chosen yet, so the first save fails on the user type.
        assertEquals("no user type", failed, saveAlert(first));
        // Tapping the preset hypertension turns it off, leaving a patient with no condition.
        tap(first, R.id.btnPacient, R.id.btnHipertensio);
        assertEquals("no condition", failed, saveAlert(first));
        // Hypertension goes back on and sodium, chosen along with it, is turned off.
        tap(first, R.id.btnHipertensio, R.id.btnSodi);
        assertEquals("hypertension without sodium", failed, saveAlert(first));
        // Sodium is back on and renal failure is added, but neither dialysis state is picked.
        tap(first, R.id.btnSodi, R.id.btnInsuficiencia);
        assertEquals("renal without dialysis state", failed, saveAlert(first));
        // Predialysis is picked and hypertension dropped, so a renal profile is left with no
        // indicator.
        tap(first, R.id.btnNoDialisi, R.id.btnHipertensio);
        assertEquals("renal without indicator", failed, saveAlert(first));
        // Five failed saves in a row leave nothing stored.
        assertFalse(SettingsHelper.isSettingsSaved(context));

        // Phosphorus is the last missing choice; the save passes with no alert and closes the
        // first-run screen.
        tap(first, R.id.btnFosfor);
        assertNull(saveAlert(first));
        Settings saved = SettingsHelper.getSettings(context);
        assertTrue(saved.isInsufRenal() && saved.isPredialisi() && saved.isP());
        assertTrue(first.isFinishing());
    }

    @Test
    public void chosenLanguageRelabelsTheTabsAtOnceAndIsStoredOnSave() throws Exception {
        saveProfile(false, true);
        MenuTabbarActivity tabs = tab(start(), 4);
        assertEquals("Aliments", tabLabel(tabs, 0));

        tabs.fragmentPerfil.getView().findViewById(R.id.txtIdiomaText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The option is found by its tag, the language code.
        dialog.findViewById(R.id.layoutSelectIdioma).findViewWithTag("en").performClick();
        waitFor(() -> tabs.fragmentPerfil.getView() != null);
        assertFalse(dialog.isShowing());
        assertEquals("Foods", tabLabel(tabs, 0));
        assertEquals("Profile", tabLabel(tabs, 4));
        TextView language = tabs.fragmentPerfil.getView().findViewById(R.id.txtIdiomaText);
        assertEquals("ENGLISH", language.getText().toString());
        // The pick relabels the tabs and the profile's language field at once, but the stored
        // language stays Catalan until the profile is saved.
        assertEquals("ca", Preferences.getLang(context));

        // The save alert's title is already in English, and only now is the new code stored.
        assertEquals("Profile saved", saveAlert(tabs));
        assertEquals("en", Preferences.getLang(context));
        assertEquals("Foods", tabLabel(tabs, 0));
    }

    @Test
    public void legalTextOpensFromTheProfileMenu() throws Exception {
        saveProfile(false, true);
        MenuTabbarActivity tabs = tab(start(), 4);
        // The legal text item must be in the menu the tabs build, not only reachable by its id.
        assertNotNull(optionsMenu(tabs).findItem(R.id.action_perfil_text_legal));
        clickMenu(tabs, R.id.action_perfil_text_legal);
        TextLegalActivity legal = follow(tabs);
        TextView text = legal.findViewById(R.id.txtTextLegal);
        assertEquals(legal.getString(R.string.text_legal_text), text.getText().toString());
    }

    @Test
    public void tappingAnItemTicksAndUnticksIt() throws Exception {
        saveProfile(true, false);
        addToList(1, "Poma");
        addToList(2, "Arròs");
        MenuTabbarActivity tabs = tab(start(), 5);
        ListView list = shoppingList(tabs);
        // Rows keep the order in which the items were stored.
        assertEquals(List.of("Poma", "Arròs"), rows(list));

        // Position 1 holds the item stored with id 2; a tap ticks it in storage and marks its
        // row's icon selected, leaving the other item alone.
        tapRow(list, 1);
        assertTrue(AlimentComprarHelper.getAlimentComprar(context, 2).isSelected());
        assertTrue(list.getChildAt(1).findViewById(R.id.ivSelected).isSelected());
        assertFalse(AlimentComprarHelper.getAlimentComprar(context, 1).isSelected());

        // A second tap on the same row reverses both.
        tapRow(list, 1);
        assertFalse(AlimentComprarHelper.getAlimentComprar(context, 2).isSelected());
        assertFalse(list.getChildAt(1).findViewById(R.id.ivSelected).isSelected());
    }

    @Test
    public void newItemIsAddedAndAnEmptyNameCancels() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = tab(start(), 5);
        View nouIngredient = tabs.fragmentLlistaCompra.getView().findViewById(R.id.nouIngredient);
        // An empty list shows its empty message.
        assertEquals(View.VISIBLE, tabs.fragmentLlistaCompra.getView().findViewById(R.id.tvEmpty).getVisibility());

        nouIngredient.performClick();
        // The editor opens blank, and saving an empty name adds nothing to the list or to storage.
        assertEquals("", saveIngredient(tabs, ""));
        assertEquals(0, shoppingList(tabs).getAdapter().getCount());
        assertTrue(AlimentComprarHelper.getAlimentsComprar(context).isEmpty());

        nouIngredient.performClick();
        saveIngredient(tabs, "Pa integral");
        assertEquals(List.of("Pa integral"), rows(shoppingList(tabs)));
        assertEquals("Pa integral", AlimentComprarHelper.getAlimentsComprar(context).get(0).getStrTitle());
        // Once the list holds an item, the options menu offers the edit item.
        assertNotNull(optionsMenu(tabs).findItem(R.id.menu_edit));
    }

    @Test
    public void editModeRenamesAndDeletesItems() throws Exception {
        saveProfile(true, false);
        addToList(1, "Poma");
        addToList(2, "Arròs");
        MenuTabbarActivity tabs = tab(start(), 5);
        ListView list = shoppingList(tabs);

        clickMenu(tabs, R.id.menu_edit);
        waitFor(() -> true);
        // In edit mode the menu offers close, and the first row shows its delete icon.
        assertNotNull(optionsMenu(tabs).findItem(R.id.menu_close));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ivDelete).getVisibility());

        // In edit mode a row tap opens the editor on that item instead of ticking it; the editor
        // shows the current name, and the rename keeps id 2 and the row's place.
        tapRow(list, 1);
        assertEquals("Arròs", saveIngredient(tabs, "Arròs integral"));
        assertEquals(List.of("Poma", "Arròs integral"), rows(list));
        assertEquals("Arròs integral", AlimentComprarHelper.getAlimentComprar(context, 2).getStrTitle());

        // The delete icon removes the row from both the list and storage.
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> true);
        assertEquals(List.of("Arròs integral"), rows(list));
        assertEquals(1, AlimentComprarHelper.getAlimentsComprar(context).size());

        clickMenu(tabs, R.id.menu_close);
        waitFor(() -> true);
        assertNotNull(optionsMenu(tabs).findItem(R.id.menu_edit));
        // Leaving edit mode brings back the edit item and hides the delete icons with INVISIBLE,
        // not GONE, so they still take up their space.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void bannerShowsItsImageAndATapOpensItsLink() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = (MenuTabbarActivity) start();
        View banner = tabs.findViewById(R.id.bannerView);
        ImageView image = banner.findViewById(R.id.imgBanner);
        // The image arrives after start, so the test waits for a drawable before checking the
        // banner.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());

        image.performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        // A tap starts a view intent on the banner's link.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/campanya", intent.getDataString());
    }

    @Test
    public void offlineTheFoodsTabKeepsTheCachedListAndTellsSo() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity online = (MenuTabbarActivity) start();
        ListView onlineList = online.fragmentAliments.getView().findViewById(R.id.listAliments);
        waitFor(() -> onlineList.getAdapter() != null);
        // The online start fills the foods list; its count is what the offline start must show
        // from the cache.
        int cached = onlineList.getAdapter().getCount();

        // With no active network info, the connectivity manager reports no connection to the
        // second activity.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MenuTabbarActivity offline = (MenuTabbarActivity) start();
        ListView list = offline.fragmentAliments.getView().findViewById(R.id.listAliments);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(cached, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Refreshing offline shows the no-connection dialog and leaves the cached rows in place.
        clickMenu(offline, R.id.action_aliments_refresh);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialog);
        assertEquals(offline.getString(R.string.no_connection_available_text), message.getText().toString());
        assertEquals(cached, list.getAdapter().getCount());
    }
}
