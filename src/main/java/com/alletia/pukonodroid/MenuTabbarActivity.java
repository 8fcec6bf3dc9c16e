/*
 * Shows six screens as action-bar tabs kept in step with a ViewPager, and sends each options-menu
 * action to the fragment of the selected tab. Swiping the pager selects the matching tab.
 * Selecting a tab moves the pager, stores the index in intSelectedTab and rebuilds the options
 * menu. onCreateOptionsMenu then inflates the menu for that index. The pager adapter creates each
 * fragment the first time it is asked for it and keeps it in a public field, which the menu
 * handlers read. Those fields stay null until then, so every handler checks them first. On tablets
 * a header above the pager shows the selected tab's title.
 */
package com.alletia.pukonodroid;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.objects.BannerView;
import com.alletia.pukonodroid.objects.PukonoFragmentActivity;

import java.util.Locale;

/**
 * Mateixa classe usada en phones i tablets.
 * Els tabs es representen amb ActionBar; en els tablets es mostra també una capçalera amb el títol.
 */
public class MenuTabbarActivity extends PukonoFragmentActivity implements ActionBar.TabListener {


    /**
     * Index 0 to 5 of the selected tab, written only in onTabSelected and read by
     * onCreateOptionsMenu to choose the menu. It starts at 0, which matches the tab that
     * initTabs(true) selects.
     */
    private int intSelectedTab=0;       //Actualment seleccionat

    //TABBAR
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Looked up again on every initTabs call, so it always holds the pager that the current
     * adapter was set on.
     */
    ViewPager mViewPager;

    //FRAGMENTS
    public AlimentsFragment fragmentAliments;
    /**
     * Each fragment field is filled by SectionsPagerAdapter.getItem and stays null until the pager
     * first asks for that position.
     */
    public CatConsellsFragment fragmentConsells;
    public CatsReceptesFragment fragmentReceptes;
    public CatsMenusFragment fragmentMenus;
    public PerfilFragment fragmentPerfil;
    public LlistaCompraFragment fragmentLlistaCompra;


    //TABBAR TABLETS
    private BannerView bannerView;
    /**
     * Made visible on tablets by onTabSelected and hidden again for the profile tab (index 4).
     */
    private RelativeLayout layoutHeader;
    private TextView txtviewTitle;                  //Títol de la pantalla

    //Tipus de tabs
    private String TIPUS_ALIMENTS = "TabAliments";
    /**
     * These keys are only passed to getViewTabPersonalitzat and compared there with equals to
     * choose the tab icon.
     */
    private String TIPUS_CONSELLS = "TabConsells";
    private String TIPUS_RECEPTES = "TabReceptes";
    private String TIPUS_MENUS = "TabMenus";
    private String TIPUS_PERFIL = "TabPerfil";
    private String TIPUS_LLISTACOMPRA = "TabLlistaCompra";

    //Menus
    private MenuItem searchMenuItemAliments;
    /**
     * Both are replaced each time the food menu is inflated, so they point at the current menu's
     * search widget. Other tabs' menus leave the old values in place.
     */
    private SearchView searchViewAliments;




    //region [ CICLE DE VIDA DE L'ACTIVITAT ]
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are not restored: the pager builds them again through getItem, which
        // keeps the fields the menus use.
        super.onCreate(null);

        // Without saved settings the user is sent to PerfilActivity. finish() only schedules the
        // close, so onCreate returns before building the tabs, which need the settings.
        if (!SettingsHelper.isSettingsSaved(mContext)) {

            Intent myIntent = new Intent(mContext, PerfilActivity.class);
            startActivity(myIntent);
            finish();
            return;
        }

        setContentView(R.layout.activity_menu_tabbar);

        initControls();
        initTabs(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Needed because invalidateOptionsMenu calls this method again on every tab change.
        // Without the clear, the previous tab's items would remain beside the new ones.
        menu.clear();

        if (intSelectedTab == 0) {
            getMenuInflater().inflate(R.menu.fragment_aliments_menu, menu);

            //Obtenir el searchview del menu i connectar-lo amb el fragment
            searchMenuItemAliments = menu.findItem(R.id.action_aliments_cercar);
            searchViewAliments = (SearchView) searchMenuItemAliments.getActionView();

            // The menu can be inflated before or after the food fragment exists. This handles the
            // case where the fragment already exists, and getItem wires the listener in the other
            // case.
            if (fragmentAliments != null && searchViewAliments != null) {
                searchViewAliments.setOnQueryTextListener(fragmentAliments.onQueryTextListener);
            }

        }
        else if (intSelectedTab == 1) {
            getMenuInflater().inflate(R.menu.fragment_cat_consells_menu, menu);
        }
        else if (intSelectedTab == 2) {
            getMenuInflater().inflate(R.menu.fragment_cats_receptes_menu, menu);
        }
        else if (intSelectedTab == 3) {
            getMenuInflater().inflate(R.menu.fragment_cats_menus_menu, menu);
        }
        else if (intSelectedTab == 4) {
            getMenuInflater().inflate(R.menu.activity_perfil_menu, menu);

            MenuItem guardarMenuItem = menu.findItem(R.id.action_perfil_guardar_settings);
            if (guardarMenuItem!=null) {
                //Si no hi ha settings guardats, posar icona de 'guardar'
                if (SettingsHelper.getSettings(mContext) == null) {
                    guardarMenuItem.setIcon(R.drawable.icon_menu_guardar_down);
                }
            }

        }
        else if (intSelectedTab == 5) {
            // The shopping-list fragment supplies its own menu resource, and 0 means it wants no
            // menu. Nothing is inflated then, so the bar is left empty.
            int menuId = fragmentLlistaCompra.getMenuId();
            if (menuId != 0) {
                getMenuInflater().inflate(menuId, menu);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dispatches on the item id alone, not on intSelectedTab. This works because only the selected
     * tab's items are in the menu. Every path returns true, including the edit and close items,
     * which reach the final return.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //region [ Aliments ]
        if (item.getItemId() == R.id.action_aliments_cercar) {
            if (fragmentAliments != null)
                fragmentAliments.actionMenuSearch();

            return true;
        }
        else if (item.getItemId() == R.id.action_aliments_refresh) {
            // The refresh only runs when internet() is true, but the item is consumed either way,
            // so nothing else handles it.
            if (fragmentAliments != null && internet())
                fragmentAliments.actionMenuRefresh();

            return true;
        }
        else if (item.getItemId() == R.id.action_aliments_favs) {
            if (fragmentAliments != null)
                fragmentAliments.actionMenuFavs();

            return true;
        }
        //endregion

        //region [ Perfil ]
        else if (item.getItemId() == R.id.action_perfil_text_legal) {
            if (fragmentPerfil != null)
                fragmentPerfil.openTextLegal();

            return true;
        }
        else if (item.getItemId() == R.id.action_perfil_guardar_settings) {
            if (fragmentPerfil != null) {
                fragmentPerfil.saveSettings();
            }

            return true;
        }
        //endregion

        //region [ Receptes ]
        else if (item.getItemId() == R.id.action_cats_receptes_refresh) {
            if (fragmentReceptes != null) {
                fragmentReceptes.actionMenuRefresh();
            }
            return true;
        }
        else if (item.getItemId() == R.id.action_cats_receptes_favs) {
            if (fragmentReceptes != null) {
                fragmentReceptes.actionMenuFavs();
            }
            return true;
        }
        //endregion

        //region [ Consells ]
        else if (item.getItemId() == R.id.action_cat_consells_refresh) {
            if (fragmentConsells != null) {
                fragmentConsells.actionMenuRefresh();
            }
            return true;
        }
        else if (item.getItemId() == R.id.action_cat_consells_favs) {
            if (fragmentConsells != null) {
                fragmentConsells.actionMenuFavs();
            }
            return true;
        }
        //endregion

        //region [ Menus ]
        else if (item.getItemId() == R.id.action_cats_menus_refresh) {
            if (fragmentMenus != null) {
                fragmentMenus.actionMenuRefresh();
            }
            return true;
        }
        else if (item.getItemId() == R.id.action_cats_menus_favs) {
            if (fragmentMenus != null) {
                fragmentMenus.actionMenuFavs();
            }
            return true;
        }
        //endregion

        //region [ Llista Compra ]
        else if (item.getItemId() == R.id.menu_edit) {
            if (fragmentLlistaCompra != null) {
                // The edit and close items only switch the shopping-list fragment's editing flag.
                // Any menu change has to come from that fragment's getMenuId on the next rebuild.
                fragmentLlistaCompra.setIsEditing(true);
            }
        }
        else if (item.getItemId() == R.id.menu_close) {
            if (fragmentLlistaCompra != null) {
                fragmentLlistaCompra.setIsEditing(false);
            }
        }
        //endregion

        return true;
    }
    //endregion

    //region [ TABS ]
    private void initControls() {

        // This must run after setContentView, because findViewById finds nothing before the layout
        // is set. The header fields are used later by onTabSelected.
        bannerView = findViewById(R.id.bannerView);
        layoutHeader  = findViewById(R.id.layoutHeader);
        txtviewTitle =findViewById(R.id.txtviewTitle);
        txtviewTitle.setTypeface(FontsHelper.getInstance(mContext).proximaNovaBold);
    }

    /**
     * Rebuilds the whole tab bar with a new adapter. When firstTabSelected is true, as from
     * onCreate, tab 0 is selected. When it is false, the profile tab (4) is selected, so a rebuild
     * triggered from the profile lands back on it with strings reloaded in the current locale.
     */
    public void initTabs(boolean firstTabSelected) {

        // The first build applies the language saved in the preferences. A rebuild from the
        // profile keeps the locale the profile has just set, saved or not.
        String currentLang = Preferences.getLang(mContext);
        if (currentLang != null && firstTabSelected) {
            Resources res = getBaseContext().getResources();
            // Change locale settings in the app.
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = new Locale(currentLang.toLowerCase());
            res.updateConfiguration(conf, dm);
        }

        //Delete tabs
        getSupportActionBar().removeAllTabs();

        //Config
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        //Crear adapter
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        //Find viewpager i set adapter
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        //Listener de viewpager
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getSupportActionBar().setSelectedNavigationItem(position);
            }
        });


        //Build tabs
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {

            View tabPersonalitzat = null;
            if (i == 0) {
                tabPersonalitzat = getViewTabPersonalitzat(getResources().getString(R.string.tabbar_aliments_title), TIPUS_ALIMENTS);
            }
            else if (i == 1) {
                tabPersonalitzat = getViewTabPersonalitzat(getResources().getString(R.string.tabbar_consells_title), TIPUS_CONSELLS);
            }
            else if (i == 2) {
                tabPersonalitzat = getViewTabPersonalitzat(getResources().getString(R.string.tabbar_receptes_title), TIPUS_RECEPTES);
            }
            else if (i == 3) {
                tabPersonalitzat = getViewTabPersonalitzat(getResources().getString(R.string.tabbar_menus_title), TIPUS_MENUS);
            }
            else if (i == 4) {
                tabPersonalitzat = getViewTabPersonalitzat(getResources().getString(R.string.tabbar_perfil_title), TIPUS_PERFIL);
            }
            else if (i == 5) {
                tabPersonalitzat = getViewTabPersonalitzat(getResources().getString(R.string.tabbar_llista_title), TIPUS_LLISTACOMPRA);
            }

            ActionBar.Tab tab = getSupportActionBar().newTab();
            tab.setCustomView(tabPersonalitzat);
            tab.setTabListener(this);

            // Exactly one tab is added with selection true. For example, initTabs(false) selects
            // index 4 as it is added, which moves the pager to the profile and sets intSelectedTab
            // to 4 through onTabSelected.
            if ((firstTabSelected && i == 0) || (!firstTabSelected && i == 4)) {
                getSupportActionBar().addTab(tab, true);
            }
            else {
                getSupportActionBar().addTab(tab, false);
            }

        }

    }


    /**
     * Inflates a tab view with no parent, since the action bar attaches it. The title is set but
     * hidden on tablets, so only the icon shows there. The icon is picked by comparing the key; an
     * unknown key leaves the image unset.
     */
    private View getViewTabPersonalitzat(String title, String tipus) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.tab_personalitzat,null);

        TextView txtviewTabNomActivitat = v.findViewById(R.id.tabsText);
        txtviewTabNomActivitat.setText(title);
        txtviewTabNomActivitat.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);

        if (mResources.getBoolean(R.bool.isTablet)) {
            txtviewTabNomActivitat.setVisibility(View.GONE);
        }

        ImageView imageViewIcone = v.findViewById(R.id.tabsImage);

        if (tipus.equals(TIPUS_ALIMENTS)) {
            imageViewIcone.setImageResource(R.drawable.icon_food_on);
        }
        else if (tipus.equals(TIPUS_CONSELLS)) {
            imageViewIcone.setImageResource(R.drawable.icon_advice_on);
        }
        else if (tipus.equals(TIPUS_RECEPTES)) {
            imageViewIcone.setImageResource(R.drawable.icon_recipe_on);
        }
        else if (tipus.equals(TIPUS_MENUS)) {
            imageViewIcone.setImageResource(R.drawable.icon_menu_on);
        }
        else if (tipus.equals(TIPUS_PERFIL)) {
            imageViewIcone.setImageResource(R.drawable.icon_profile_on);
        }
        else if (tipus.equals(TIPUS_LLISTACOMPRA)) {
            imageViewIcone.setImageResource(R.drawable.icon_llistacompra_on);
        }

        return v;
    }


    //region [ ActionBar.TabListener ]
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Moves the pager when the user taps a tab. After a swipe the pager is already on this
        // position, so the call does nothing new and no loop forms.
        mViewPager.setCurrentItem(tab.getPosition());
        intSelectedTab = tab.getPosition();

        // On tablets the header is shown first, then the switch either fills in the upper-cased
        // title or, for the profile, hides the header again.
        if ( mResources.getBoolean(R.bool.isTablet)) {

            layoutHeader.setVisibility(View.VISIBLE);


            switch (intSelectedTab) {
                case 0:
                    txtviewTitle.setText(mResources.getString(R.string.tabbar_aliments_title).toUpperCase());
                    break;

                case 1:
                    txtviewTitle.setText(mResources.getString(R.string.tabbar_consells_title).toUpperCase());
                    break;

                case 2:
                    txtviewTitle.setText(mResources.getString(R.string.tabbar_receptes_title).toUpperCase());
                    break;

                case 3:
                    txtviewTitle.setText(mResources.getString(R.string.tabbar_menus_title).toUpperCase());
                    break;

                case 4:
                    //Perfil: amagar la capçalera
                    layoutHeader.setVisibility(View.GONE);
                    break;

                case 5:
                    txtviewTitle.setText(mResources.getString(R.string.tabbar_llista_title).toUpperCase());
                    break;
            }
        }

        //Per controlar quin menu mostrar
        invalidateOptionsMenu();
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }
    //endregion

    //endregion

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Serves the six pages from the activity's fragment fields, so the pager and the menu
         * handlers work with the same instances.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
         * position. onCreate passes null to super.onCreate, so no old fragments are restored, and
         * the cached field or a new instance becomes the page.
         */
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    if (fragmentAliments == null) {
                        fragmentAliments = AlimentsFragment.newInstance();
                    }
                    // This covers the case where the food menu was inflated before this fragment
                    // existed. Without it the search box would have no query listener.
                    if (searchViewAliments != null) {
                        searchViewAliments.setOnQueryTextListener(fragmentAliments.onQueryTextListener);
                    }

                    return fragmentAliments;
                case 1:
                    if (fragmentConsells == null) {
                        fragmentConsells = CatConsellsFragment.newInstance();
                    }
                    return fragmentConsells;
                case 2:

                    if (fragmentReceptes == null) {
                        fragmentReceptes = CatsReceptesFragment.newInstance();
                    }

                    return fragmentReceptes;
                case 3:

                    if (fragmentMenus == null) {
                        fragmentMenus = CatsMenusFragment.newInstance();
                    }

                    return fragmentMenus;

                case 4:
                    if (fragmentPerfil == null) {
                        fragmentPerfil = PerfilFragment.newInstance();
                    }

                    return fragmentPerfil;
                case 5:
                    if (fragmentLlistaCompra == null) {
                        fragmentLlistaCompra = LlistaCompraFragment.newInstance();
                    }

                    return fragmentLlistaCompra;
            }
            // Positions outside 0 to 5 fall through to null. getCount keeps the pager from asking
            // for them.
            return null;
        }

        @Override
        public int getCount() {
            // The number 6 must match the index cases in initTabs, onTabSelected,
            // onCreateOptionsMenu, getItem and getPageTitle. A seventh page would need a branch in
            // each of them.
            return 6;
        }

        /**
         * Returns the same strings that initTabs passes to the custom tab views, so both show the
         * same title for each position.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return getString(R.string.tabbar_aliments_title);
                case 1:
                    return getString(R.string.tabbar_consells_title);
                case 2:
                    return getString(R.string.tabbar_receptes_title);
                case 3:
                    return getString(R.string.tabbar_menus_title);
                case 4:
                    return getString(R.string.tabbar_perfil_title);
                case 5:
                    return getString(R.string.tabbar_llista_title);
            }
            return null;
        }


    }


}
