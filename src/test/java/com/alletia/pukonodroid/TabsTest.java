/*
 * Checks the tab screens with a saved profile. Each action-bar tab must select its pager page and
 * build its own options menu, and the TabHost screen and its pager must follow each other both
 * ways. Menus must survive recreation and repeated preparation, and texts must grow on large
 * screens. optionsMenu builds a fresh menu on each call, so each assertion sees the menu for the
 * tab selected at that moment.
 */
package com.alletia.pukonodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

public class TabsTest extends AppTestBase {

    @Before
    public void savedProfile() {
        // Without a saved profile, start() would open the profile screen instead of the tabs.
        saveProfile(true, false);
    }

    private static RoboMenu optionsMenu(Activity activity) {
        // A new RoboMenu on each call keeps items left by an earlier tab out of this check.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void eachTabShowsItsPageWithItsMenu() throws Exception {
        MenuTabbarActivity activity = (MenuTabbarActivity) start();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Indexed by tab, each entry is an item that tab's menu must hold, and 0 marks the tab
        // whose menu must be empty.
        int[] itemOfTab = {R.id.action_aliments_refresh, R.id.action_cat_consells_refresh, R.id.action_cats_receptes_refresh,
                R.id.action_cats_menus_refresh, R.id.action_perfil_guardar_settings, 0};
        // Going from the last tab down makes every select a real change of tab, including the
        // final select of tab 0.
        for (int tab = 5; tab >= 0; tab--) {
            activity.getSupportActionBar().getTabAt(tab).select();
            assertEquals(tab, pager.getCurrentItem());
            RoboMenu menu = optionsMenu(activity);
            // the shopping list has no menu while it is empty
            if (itemOfTab[tab] == 0) assertEquals(0, menu.size());
            else assertNotNull(menu.findItem(itemOfTab[tab]));
        }
        // This checks the reverse direction: moving the pager must move the action-bar selection.
        pager.setCurrentItem(3);
        assertEquals(3, activity.getSupportActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void tabHostAndPagerStayInStep() {
        TabsViewPagerFragmentActivity activity = Robolectric.buildActivity(TabsViewPagerFragmentActivity.class).setup().get();
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        ViewPager pager = activity.findViewById(R.id.pager);
        tabHost.setCurrentTab(4);
        assertEquals(4, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, tabHost.getCurrentTab());
    }

    @Test
    public void aRecreatedTabsScreenStillBuildsEachTabsMenu() throws Exception {
        ActivityController<MenuTabbarActivity> controller = Robolectric.buildActivity(MenuTabbarActivity.class).setup();
        controller.get().getSupportActionBar().getTabAt(5).select();
        // recreate replaces this instance with a new one, so the tab must be selected again on the
        // new activity.
        controller.recreate();
        MenuTabbarActivity activity = controller.get();
        activity.getSupportActionBar().getTabAt(5).select();
        assertEquals(0, optionsMenu(activity).size());
    }

    @Test
    public void detailMenusShowEachItemOnceHoweverOftenTheyArePrepared() {
        for (Class<? extends Activity> screen : List.of(ConsellDetallActivity.class, NouIngredientActivity.class,
                ReceptaDetallActivity.class, MenuDetallActivity.class)) {
            // The intent's only extra is named "none", so no id reaches the screen.
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("none", 0)).setup().get();
            RoboMenu menu = optionsMenu(activity);
            int items = menu.size();
            activity.onPrepareOptionsMenu(menu);
            activity.onPrepareOptionsMenu(menu);
            // items > 0 stops the equality below from passing on a menu that was empty from the
            // start.
            assertTrue(screen.getSimpleName(), items > 0);
            assertEquals(screen.getSimpleName(), items, menu.size());
        }
    }

    @Test
    @Config(qualifiers = "large-xhdpi")
    public void onATabletTextsAreAQuarterLarger() throws Exception {
        MenuTabbarActivity tabs = (MenuTabbarActivity) start();
        // The freshly inflated layout gives the size as written in the layout, and the fragment's
        // shown copy must be a quarter larger.
        assertQuarterLarger(tabs.fragmentAliments.getView().findViewById(R.id.textviewNoElements),
                LayoutInflater.from(tabs).inflate(R.layout.fragment_aliments, null).findViewById(R.id.textviewNoElements));
        Activity detail = Robolectric.buildActivity(AlimentDetallActivity.class).setup().get();
        assertQuarterLarger(detail.findViewById(R.id.textviewTitle),
                LayoutInflater.from(detail).inflate(R.layout.activity_aliment_detall, null).findViewById(R.id.textviewTitle));
    }

    private static void assertQuarterLarger(TextView shown, TextView asLaidOut) {
        // The allowed error is one pixel: for a laid-out size of 20 px, the shown size must fall
        // between 24 and 26 px.
        assertEquals(asLaidOut.getTextSize() * 1.25, shown.getTextSize(), 1);
    }
}
