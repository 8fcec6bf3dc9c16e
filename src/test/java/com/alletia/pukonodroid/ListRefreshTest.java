/*
 * Drives the app's list screens and checks three list behaviours: a tips list that goes empty
 * after a refresh and then comes back with more rows, a meal's rows bound again by the adapter
 * onto a recycled view, and row title sizes under a large-screen configuration. The helpers rows
 * and open read rows straight from the adapter and tap one by its title. Each test goes from start
 * through a tab and one or more opened activities before it asserts, and two of them change the
 * saved profile partway.
 */
package com.alletia.pukonodroid;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.models.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Lists refilled with another number of rows, rows bound again when recycled, and tablet text sizes. */
public class ListRefreshTest extends AppTestBase {

    /** The title of each row the list shows. */
    private static List<String> rows(ListView list, int titleId) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh row for each
            // position, so titles are read for every item the adapter holds, not only for rows the
            // list has laid out.
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    /** Taps the row with this title in a list that shows it, and opens what it starts. */
    private static <T extends Activity> T open(Activity from, ListView list, int titleId, String title) throws Exception {
        // The rows are read again on each check, so the wait ends only once an adapter exists and
        // its rows include the title; indexOf below then cannot give -1.
        waitFor(() -> list.getAdapter() != null && rows(list, titleId).contains(title));
        int position = rows(list, titleId).indexOf(title);
        // The position is passed as both position and id, and the clicked view is a freshly built
        // row rather than a child of the list.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return follow(from);
    }

    @Test
    public void tipsRefilledWithMoreRowsAfterARefreshThatFoundNone() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = (MenuTabbarActivity) start();
        tabs.getSupportActionBar().getTabAt(1).select();
        waitFor(() -> tabs.fragmentConsells.getView() != null);
        ConsellsActivity tips = open(tabs, tabs.fragmentConsells.getView().findViewById(R.id.listCatConsells),
                R.id.txtCatTitle, "Potassi i fòsfor");
        ListView list = tips.findViewById(R.id.listConsells);
        waitFor(() -> list.getAdapter() != null && downloadsEnded());
        // With the first profile, dialysis only, this category holds two tips.
        assertEquals(2, list.getAdapter().getCount());

        // hypertension only: the category has no tips for this profile
        saveProfile(false, true);
        clickMenu(tips, R.id.action_consells_refresh);
        // For a profile with no matching tips the list is hidden rather than left showing old
        // rows, so the wait is on GONE together with the end of the download.
        waitFor(() -> list.getVisibility() == View.GONE && downloadsEnded());

        // dialysis and predialysis: one tip more than the first list had
        Settings both = saveProfile(true, false);
        // Predialysis is set on top of the dialysis profile and stored again, so the next refresh
        // runs with both flags.
        both.setPredialisi(true);
        SettingsHelper.saveSettings(RuntimeEnvironment.getApplication(), both);
        clickMenu(tips, R.id.action_consells_refresh);
        // The list must come back visible and hold three rows, one more than the two it had before
        // it was emptied.
        waitFor(() -> list.getVisibility() == View.VISIBLE && downloadsEnded());
        assertEquals(List.of("Compte amb els fosfats afegits", "Modera la proteïna", "Remull i doble cocció"),
                rows(list, R.id.txtElementTitle));
    }

    @Test
    public void recycledRowsOfAMealKeepTheirPadding() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = (MenuTabbarActivity) start();
        tabs.getSupportActionBar().getTabAt(3).select();
        waitFor(() -> tabs.fragmentMenus.getView() != null);
        MenusActivity menus = open(tabs, tabs.fragmentMenus.getView().findViewById(R.id.listCatMenus), R.id.txtCatTitle, "Menús d'hivern");
        MenuDetallActivity detall = open(menus, menus.findViewById(R.id.listMenus), R.id.txtElementTitle, "Menú d'hivern 1");
        ListView courses = detall.findViewById(R.id.listMealCartes);
        waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
        assertEquals(List.of("Primer plat", "Crema de carbassa"), rows(courses, R.id.txtElementTitle).subList(0, 2));

        // row 1 is a recipe, row 0 a course: the same view bound again as the list recycles it
        ListAdapter adapter = courses.getAdapter();
        // Binding the recipe row fresh gives the padding a recipe title should have; it is kept to
        // compare against.
        View row = adapter.getView(1, null, courses);
        int recipe = row.findViewById(R.id.txtElementTitle).getPaddingRight();
        // Binding the same position twice onto the same view must leave the padding unchanged, so
        // padding applied on each bind cannot build up.
        adapter.getView(1, row, courses);
        adapter.getView(1, row, courses);
        assertEquals(recipe, row.findViewById(R.id.txtElementTitle).getPaddingRight());
        // The view is then bound as the course row at position 0, and its padding must equal that
        // of a course row built from nothing, so nothing of the recipe look carries over.
        adapter.getView(0, row, courses);
        assertEquals(adapter.getView(0, null, courses).findViewById(R.id.txtElementTitle).getPaddingRight(),
                row.findViewById(R.id.txtElementTitle).getPaddingRight());
    }

    @Test
    @Config(qualifiers = "large-xhdpi")
    public void onATabletRowTitlesAreAQuarterLarger() throws Exception {
        saveProfile(true, false);
        MenuTabbarActivity tabs = (MenuTabbarActivity) start();
        ListView list = tabs.findViewById(R.id.listAliments);
        waitFor(() -> list.getAdapter() != null);
        TextView layout = LayoutInflater.from(tabs).inflate(R.layout.item_aliment_list, list, false).findViewById(R.id.textviewTitle);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.textviewTitle);
        // The row title must be 1.25 times the size the layout gives when inflated on its own,
        // within 0.01 px; for example a layout size of 32 px must show as 40 px.
        assertEquals(layout.getTextSize() * 1.25, title.getTextSize(), 0.01);
    }
}
