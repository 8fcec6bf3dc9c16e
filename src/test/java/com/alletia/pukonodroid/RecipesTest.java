/*
 * Checks the recipes part of the app: the two category sections, a category's recipe list, a
 * recipe's detail screen with its links, rating, favourites and ingredients, and how the screens
 * behave offline or when a recipe is missing. Each test starts from a profile with dialysis saved
 * before it runs, goes to the recipes tab and opens categories and recipes through the helpers,
 * which lay out list children with populateItems before reading or tapping them. Rows and dialogs
 * are compared by the joined text of their shown text views, and hearts and icons by the drawable
 * resource each image was created from. Some tests change the profile or cut the network partway
 * and then refresh or rate.
 */
package com.alletia.pukonodroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alletia.pukonodroid.database.ReceptaHelper;
import com.alletia.pukonodroid.models.Recepta;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class RecipesTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void savedProfile() {
        // a patient on dialysis
        saveProfile(true, false);
    }

    /** The tabs with the recipes tab selected and its first section loaded. */
    private static MenuTabbarActivity recipesTab() throws Exception {
        MenuTabbarActivity tabs = (MenuTabbarActivity) start();
        tabs.getSupportActionBar().getTabAt(2).select();
        // The recipes fragment is created on tab selection, so the wait checks it, its view and
        // the category list's adapter in turn, each before the next is read.
        waitFor(() -> tabs.fragmentReceptes != null && tabs.fragmentReceptes.getView() != null
                && ((ListView) tabs.fragmentReceptes.getView().findViewById(R.id.listCats)).getAdapter() != null);
        return tabs;
    }

    /** The recipes of one of the Fundació section's categories. */
    private static ReceptesActivity openCategory(MenuTabbarActivity tabs, int position) throws Exception {
        View page = tabs.fragmentReceptes.getView();
        ListView cats = page.findViewById(R.id.listCats);
        // The Fundació section is chosen first; its three categories must be shown before a
        // position can be tapped.
        page.findViewById(R.id.btnFundacioAlicia).performClick();
        waitFor(() -> cats.isShown() && cats.getCount() == 3);
        click(cats, position);
        ReceptesActivity receptes = follow(tabs);
        ListView list = receptes.findViewById(R.id.listReceptes);
        // The recipe list fills after the activity starts, so the wait is for a non-empty adapter.
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        return receptes;
    }

    private static ReceptaDetallActivity openRecipe(ReceptesActivity receptes, int position) throws Exception {
        click(receptes.findViewById(R.id.listReceptes), position);
        return follow(receptes);
    }

    private static void click(ListView list, int position) {
        // Robolectric lays out no list children by itself; populating them lets getChildAt return
        // the row to click.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** What each row of the list shows. */
    private static List<String> rows(ListView list) {
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        // Each row becomes the text of all its shown text views joined with no separator, trimmed
        // at both ends.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim());
        return rows;
    }

    /** The titles of a favourites list's rows, without the words of their controls. */
    private static List<String> titles(ListView list) {
        shadowOf(list).populateItems();
        List<String> titles = new ArrayList<>();
        // Only the title view is read, so the favourite button's text stays out.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(texts(list.getChildAt(i).findViewById(R.id.textviewTitle)));
        return titles;
    }

    private static String texts(View view) {
        // Hidden views, and everything inside them, give an empty string, so text that is set but
        // not shown never counts.
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are joined in layout order with no separator: a row with title A and a
            // shown subtitle B gives AB.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static int drawableOf(Activity activity, int id) {
        // Images are compared by the resource id the drawable was built from, which Robolectric
        // records.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The filled hearts of the score shown on the recipe's image. */
    private static int hearts(Activity activity) {
        int hearts = 0;
        // These are the small hearts on the image; a heart counts only if shown and drawn from the
        // solid heart, so the result runs from 0 to 5.
        for (int id : new int[]{R.id.rateOneLittle, R.id.rateTwoLittle, R.id.rateThreeLittle, R.id.rateFourLittle, R.id.rateFiveLittle}) {
            if (activity.findViewById(id).isShown() && drawableOf(activity, id) == R.drawable.icon_heart_solid) hearts++;
        }
        return hearts;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be open; its text is gathered from its whole window.
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void categoriesComeInTwoSectionsAndRefresh() throws Exception {
        MenuTabbarActivity tabs = recipesTab();
        View page = tabs.fragmentReceptes.getView();
        ListView cats = page.findViewById(R.id.listCats);
        // The users' section is chosen on opening and holds one category for this profile.
        assertTrue(page.findViewById(R.id.btnUsuaris).isSelected());
        assertEquals(List.of("Receptes dels usuaris"), rows(cats));

        // the profile now adds hypertension: a refresh brings the section's salt-free category
        saveProfile(true, true);
        clickMenu(tabs, R.id.action_cats_receptes_refresh);
        // The refresh refills the same list view, so the wait is on its count.
        waitFor(() -> cats.getCount() == 2);
        assertEquals(List.of("Receptes dels usuaris", "Plats sense sal"), rows(cats));

        page.findViewById(R.id.btnFundacioAlicia).performClick();
        waitFor(() -> cats.isShown() && cats.getCount() == 3);
        // Switching section moves the selection off the users' button and replaces the rows with
        // the Fundació's three categories.
        assertFalse(page.findViewById(R.id.btnUsuaris).isSelected());
        assertEquals(List.of("Primers plats", "Segons plats", "Postres"), rows(cats));
    }

    @Test
    public void sendUsYourRecipeOpensTheMailWithWhatToInclude() throws Exception {
        MenuTabbarActivity tabs = recipesTab();
        tabs.fragmentReceptes.getView().findViewById(R.id.layoutBottom).performClick();

        // The bottom bar starts a send-to intent with a bare mailto data, one recipient in the
        // address extra and a fixed body text.
        Intent mail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"recipes@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Envia'ns la teva recepta! \nRecorda que hi has d'indicar:\n- Els ingredients i les quantitats\n"
                + "- Els passos per a l'elaboració\n- Qualsevol altra informació rellevant\n"
                + "Si vols, hi pots adjuntar una imatge o un vídeo.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void categoryListsItsRecipesAndRefresh() throws Exception {
        ReceptesActivity receptes = openCategory(recipesTab(), 0);
        ListView list = receptes.findViewById(R.id.listReceptes);
        // Category 0 holds two recipes for the dialysis profile; the second is a dialysis recipe.
        assertEquals(List.of("Crema de carbassa", "Arròs amb verdures de doble cocció"), rows(list));

        // with hypertension and no dialysis, the dialysis recipe is no longer offered
        saveProfile(false, true);
        clickMenu(receptes, R.id.action_receptes_refresh);
        // The refresh reloads the same list, so the wait is on its count dropping to one.
        waitFor(() -> list.getCount() == 1);
        assertEquals(List.of("Crema de carbassa"), rows(list));
    }

    @Test
    public void recipeShowsItsSectionsAndActions() throws Exception {
        ReceptesActivity receptes = openCategory(recipesTab(), 0);
        ReceptaDetallActivity detall = openRecipe(receptes, 0);
        assertEquals("Crema de carbassa", text(detall, R.id.txtviewTitle));
        assertEquals("Equip de cuina", text(detall, R.id.txtviewAuthor));
        assertEquals("400 g de carbassa\n1 ceba\n1 cullerada d'oli d'oliva\nPebre blanc", text(detall, R.id.txtIngredients));
        assertEquals("Pela i talla la carbassa i la ceba.\nBull-les en dues aigües.\nTritura-ho amb l'oli i el pebre.",
                text(detall, R.id.txtElaboracio));
        assertEquals("Per ració: potassi 240 mg, sodi 10 mg, fòsfor 45 mg.", text(detall, R.id.txtInformacionNutricional));
        assertEquals("Es pot congelar en racions.", text(detall, R.id.txtInformacionAdicional));
        // The first recipe shows no suitability block; the second one below does.
        assertFalse(detall.findViewById(R.id.linearApte).isShown());
        // The hearts on the image show a score of 4.
        assertEquals(4, hearts(detall));
        waitFor(() -> ((ImageView) detall.findViewById(R.id.imgRecepta)).getDrawable() != null);

        detall.findViewById(R.id.ivVideo).performClick();
        assertEquals("https://example.org/videos/recepta-1", shadowOf(detall).getNextStartedActivity().getDataString());
        detall.findViewById(R.id.txtAuthorEmail).performClick();
        // The author's address opens through a chooser: the started intent carries the mail intent
        // in its EXTRA_INTENT extra.
        Intent mail = shadowOf(detall).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("cuina@example.org", mail.getData().getSchemeSpecificPart());
        detall.findViewById(R.id.imgPdf).performClick();
        // The PDF opens after a step off the main thread, so the wait is for a started activity;
        // its link points at the local test server's port.
        waitFor(() -> shadowOf(detall).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1:" + ws.port() + "/files/recepta_1.pdf", shadowOf(detall).getNextStartedActivity().getDataString());
        clickMenu(detall, R.id.action_recepta_detall_share);
        Intent share = shadowOf(detall).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text begins with the title, the recipe's link and a blank line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Crema de carbassa\nhttps://example.org/receptes/1\n\n"));

        // a dialysis recipe says so
        ReceptaDetallActivity other = openRecipe(receptes, 1);
        assertEquals(detall.getString(R.string.patologia_receipt_detail_dialisi), text(other, R.id.txtApte));
        // The second recipe has no video, so its icon is hidden.
        assertFalse(other.findViewById(R.id.ivVideo).isShown());
    }

    @Test
    public void recipeStoredWithoutItsTextIsFetched() {
        // what a menu's course stores of its recipes, and how its recipe row opens one
        Recepta known = new Recepta();
        known.setIdRecepta(3);
        known.setStrTitle("Pollastre al forn amb herbes");
        // Only the id and title are stored, through the course update under the two ids given, so
        // the elaboration text is missing locally.
        ReceptaHelper.updateReceptesOfCourse(context, "1", "1", new ArrayList<>(List.of(known)));
        Intent intent = new Intent(context, ReceptaDetallActivity.class).putExtra("id_recepta", 3);
        // Built and set up straight away, with no tabs in front of it.
        ReceptaDetallActivity detall = Robolectric.buildActivity(ReceptaDetallActivity.class, intent).setup().get();

        // The elaboration is empty at first and fills once the screen fetches the full recipe.
        waitFor(() -> !text(detall, R.id.txtElaboracio).isEmpty());
        assertTrue(text(detall, R.id.txtElaboracio).startsWith("Unta el pollastre"));
        // Both suitability lines are shown, one per line, for a recipe suited to dialysis and
        // hypertension.
        assertEquals(detall.getString(R.string.patologia_receipt_detail_dialisi) + "\n"
                + detall.getString(R.string.patologia_receipt_detail_hipertensio), text(detall, R.id.txtApte));
        assertEquals(4, hearts(detall));
    }

    @Test
    public void ratingStoresTheServersScore() throws Exception {
        ReceptaDetallActivity detall = openRecipe(openCategory(recipesTab(), 0), 1);
        // Before rating, this recipe's hearts show 5.
        assertEquals(5, hearts(detall));
        detall.findViewById(R.id.imgRate).performClick();
        // Tapping the rate icon shows the row of large hearts to pick from.
        assertTrue(detall.findViewById(R.id.layoutRate).isShown());

        detall.findViewById(R.id.imgRateOne).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // the recipe had one 5; with this 1 the server answers the mean, 3
        assertEquals(detall.getString(R.string.score_updated_ok), dialogText());
        assertEquals(3, hearts(detall));
        // The new mean is stored locally under the recipe's id, 2, as well as drawn.
        assertEquals(3, ReceptaHelper.getScore(context, 2).getScore());
    }

    @Test
    public void aRecipePdfWithoutAViewerLeavesNoLoadingScreen() throws Exception {
        ReceptaDetallActivity detall = openRecipe(openCategory(recipesTab(), 0), 0);
        waitFor(() -> detall.findViewById(R.id.imgPdf).isEnabled());
        // With this check on, starting an activity that nothing can handle throws, as on a device
        // without a PDF viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        detall.findViewById(R.id.imgPdf).performClick();
        // the tap opens the viewer on a thread of its own
        Thread.sleep(500);
        // The loading overlay must be hidden again after the failed start.
        waitFor(() -> detall.findViewById(R.id.relativeLoading).getVisibility() == View.GONE);
    }

    @Test
    public void aRecipeThatIsNotStoredLeavesNoLoadingScreen() {
        saveProfile(true, false);
        ReceptaDetallActivity detall = Robolectric.buildActivity(ReceptaDetallActivity.class, new Intent().putExtra("id_recepta", 999)).setup().get();
        // Id 999 matches no stored recipe; the screen must not stay on its downloading layout.
        assertEquals(View.GONE, detall.findViewById(R.id.layoutDownloading).getVisibility());
    }

    @Test
    public void ratingOfflineShowsTheErrorAndKeepsTheHeartsUsable() throws Exception {
        ReceptaDetallActivity detall = openRecipe(openCategory(recipesTab(), 0), 0);
        // The network goes away after the recipe has loaded, just before rating.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        detall.findViewById(R.id.imgRate).performClick();
        detall.findViewById(R.id.imgRateFive).performClick();

        assertEquals(detall.getString(R.string.no_connection_available_text), dialogText());
        // After the error the tapped heart still takes clicks, so the rating can be tried again.
        assertTrue(detall.findViewById(R.id.imgRateFive).isClickable());
    }

    @Test
    public void ingredientsGoToTheShoppingList() throws Exception {
        MenuTabbarActivity tabs = recipesTab();
        ReceptaDetallActivity detall = openRecipe(openCategory(tabs, 0), 0);
        detall.findViewById(R.id.imgAddIngredients).performClick();
        // The dialog confirms the add.
        assertTrue(dialogText().contains(detall.getString(R.string.addIngredient_dialog_body)));

        tabs.getSupportActionBar().getTabAt(5).select();
        waitFor(() -> tabs.fragmentLlistaCompra != null && tabs.fragmentLlistaCompra.getView() != null);
        ListView list = tabs.fragmentLlistaCompra.getView().findViewById(R.id.lvLlistaCompra);
        // Each line of the ingredients text becomes its own shopping-list row, in the same order.
        assertEquals(List.of("400 g de carbassa", "1 ceba", "1 cullerada d'oli d'oliva", "Pebre blanc"), rows(list));
    }

    @Test
    public void favouriteRecipesAreMarkedListedOpenedAndRemoved() throws Exception {
        MenuTabbarActivity tabs = recipesTab();
        ReceptesActivity receptes = openCategory(tabs, 0);
        for (int position : new int[]{0, 1}) {
            ReceptaDetallActivity detall = openRecipe(receptes, position);
            detall.findViewById(R.id.imgFavorite).performClick();
            // A favourite shows the white star used on the recipe screen.
            assertEquals(R.drawable.icon_star_white_on_receptes, drawableOf(detall, R.id.imgFavorite));
        }

        clickMenu(tabs, R.id.action_cats_receptes_favs);
        ReceptesFavoritsActivity favs = follow(tabs);
        ListView list = favs.findViewById(R.id.listElements);
        // The favourites list opened from the tabs' menu holds both recipes, in this order.
        assertEquals(List.of("Crema de carbassa", "Arròs amb verdures de doble cocció"), titles(list));
        click(list, 0);
        ReceptaDetallActivity opened = follow(favs);
        assertEquals("Crema de carbassa", text(opened, R.id.txtviewTitle));
        opened.findViewById(R.id.imgFavorite).performClick();
        // Unmarking switches the icon to the plain star.
        assertEquals(R.drawable.icon_star_on, drawableOf(opened, R.id.imgFavorite));

        clickMenu(receptes, R.id.action_receptes_favs);
        favs = follow(receptes);
        list = favs.findViewById(R.id.listElements);
        assertEquals(List.of("Arròs amb verdures de doble cocció"), titles(list));
        // The row's favourite button removes the last favourite; the list is hidden, the empty
        // message shows and storage holds no favourites.
        list.getChildAt(0).findViewById(R.id.btnFav).performClick();
        assertTrue(favs.findViewById(R.id.textviewNoElements).isShown());
        assertFalse(list.isShown());
        assertEquals(0, ReceptaHelper.getFavorits(context).size());
    }
}
