package com.alletia.pukonodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TabHost;

import androidx.viewpager.widget.ViewPager;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

public class TabsTest extends AppTestBase {

    @Before
    public void savedProfile() {
        saveProfile(true, false);
    }

    private static RoboMenu optionsMenu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void eachTabShowsItsPageWithItsMenu() throws Exception {
        MenuTabbarActivity activity = (MenuTabbarActivity) start();
        ViewPager pager = activity.findViewById(R.id.pager);
        int[] itemOfTab = {R.id.action_aliments_refresh, R.id.action_cat_consells_refresh, R.id.action_cats_receptes_refresh,
                R.id.action_cats_menus_refresh, R.id.action_perfil_guardar_settings, 0};
        for (int tab = 5; tab >= 0; tab--) {
            activity.getSupportActionBar().getTabAt(tab).select();
            assertEquals(tab, pager.getCurrentItem());
            RoboMenu menu = optionsMenu(activity);
            // the shopping list has no menu while it is empty
            if (itemOfTab[tab] == 0) assertEquals(0, menu.size());
            else assertNotNull(menu.findItem(itemOfTab[tab]));
        }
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
}
