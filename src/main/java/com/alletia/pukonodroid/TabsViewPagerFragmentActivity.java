/*
 * Shows six sections as pages of a ViewPager under a TabHost strip and keeps the two in step by
 * index. onCreate builds the tabs first and the pager second, and it adds fragments in the same
 * order as the tabs, so tab i and page i are the same section. A tab change moves the pager
 * through onTabChanged, and a swipe moves the tab strip through onPageSelected. The current tab
 * tag is saved in the instance state and restored once both views exist. Each onResume shows an
 * error dialog when no internet connection is found.
 */
package com.alletia.pukonodroid;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alletia.pukonodroid.adapters.PagerAdapter;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.objects.PukonoFragmentActivity;
import com.alletia.sutils.classes.SNetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class TabsViewPagerFragmentActivity extends PukonoFragmentActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener{

	/**
	 * TabInfo records keyed by tab tag. initialiseTabHost adds one per tab; a repeated tag would
	 * replace the earlier entry.
	 */
	private HashMap<String, TabInfo> mapTabInfo = new HashMap<>();
	private PagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	private TabHost mTabHost;

	/**
	 * Tags passed to newTabSpec. The current one is what onSaveInstanceState stores under "tab",
	 * and getViewTabPersonalitzat compares against these strings to pick an icon.
	 */
	private String TIPUS_ALIMENTS = "TabAliments";
	private String TIPUS_CONSELLS = "TabConsells";
	private String TIPUS_RECEPTES = "TabReceptes";
	private String TIPUS_MENUS = "TabMenus";
	private String TIPUS_PUSH = "TabPush";
	private String TIPUS_PERFIL = "TabPerfil";
	private String TIPUS_LLISTACOMPRA = "TabLlistaCompra";
	
	/**
	 * Gives each tab an empty, zero-size view as its content. TabHost needs content for every
	 * spec, while the ViewPager draws the visible page.
	 */
	class TabFactory implements TabHost.TabContentFactory {

		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	@Override
	protected void onResume(){
		super.onResume();
		
		// Comprovant que existeixi o no internet
		boolean isInternetAvailable = SNetworkUtils.isInternetConnectionAvailable(mContext);

		if(!isInternetAvailable){
			Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			dialog.setContentView(R.layout.dialog_error);
			TextView tvDialog = dialog.findViewById(R.id.tvDialog);
			tvDialog.setText(mContext.getString(R.string.cannot_update_data));
			// Clears the window's default background so only what dialog_error draws is visible.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			dialog.show();	
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_tabs_view_pager);

		// Initialise the TabHost
		this.initialiseTabHost(savedInstanceState);

		// Intialise ViewPager
		this.intialiseViewPager();

		// The tab is restored once the ViewPager exists, since changing tab moves the pager
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the tag, not the index, of the visible tab; onCreate restores it with
		// setCurrentTabByTag.
		outState.putString("tab", mTabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Fragments must be added in the same order as the tabs in initialiseTabHost, because
	 * onTabChanged and onPageSelected map tab index straight to page index; e.g. Menus is tab 3
	 * and page 3.
	 */
	private void intialiseViewPager() {

		List<Fragment> lstFragment = new Vector<>();

		lstFragment.add(Fragment.instantiate(this, AlimentsFragment.class.getName()));

		lstFragment.add(Fragment.instantiate(this, CatConsellsFragment.class.getName()));

		lstFragment.add(Fragment.instantiate(this, CatsReceptesFragment.class.getName()));

		lstFragment.add(Fragment.instantiate(this, CatsMenusFragment.class.getName()));

		lstFragment.add(Fragment.instantiate(this, PerfilFragment.class.getName()));
		
		lstFragment.add(Fragment.instantiate(this, LlistaCompraFragment.class.getName()));

		mPagerAdapter  = new PagerAdapter(super.getSupportFragmentManager(), lstFragment);
		mViewPager = super.findViewById(R.id.pager);

		mViewPager.setAdapter(this.mPagerAdapter);

		//ViewPager onchange listener
		mViewPager.setOnPageChangeListener(this);
	}

	/**
	 * setup() is needed because the TabHost is found by id rather than supplied by a TabActivity,
	 * and it must run before any addTab. Each tab is built the same way: an indicator view, a spec
	 * named by its tag, and a TabInfo with the fragment class and the bundle. The tab is then
	 * added and recorded in mapTabInfo.
	 */
	private void initialiseTabHost(Bundle args) {

		mTabHost = findViewById(android.R.id.tabhost);
		mTabHost.setup();
		TabInfo tabInfo;
		TabHost.TabSpec tabSpec;

		String strTitol = "";
		View item_tab;

		// Aliments
		strTitol = getResources().getString(R.string.tabbar_aliments_title);
		item_tab = getViewTabPersonalitzat(strTitol, TIPUS_ALIMENTS);
		tabSpec = mTabHost.newTabSpec(TIPUS_ALIMENTS).setIndicator(item_tab);
		// args is the Bundle handed to onCreate, so it is null on a first launch.
		tabInfo = new TabInfo(TIPUS_ALIMENTS, AlimentsFragment.class, args);
		TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, tabSpec, tabInfo);
		this.mapTabInfo.put(tabInfo.tag, tabInfo);

		// Consells
		strTitol = getResources().getString(R.string.tabbar_consells_title);
		item_tab = getViewTabPersonalitzat(strTitol, TIPUS_CONSELLS);
		tabSpec = mTabHost.newTabSpec(TIPUS_CONSELLS).setIndicator(item_tab);
		tabInfo = new TabInfo(TIPUS_CONSELLS, CatConsellsFragment.class, args);
		TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, tabSpec, tabInfo);
		this.mapTabInfo.put(tabInfo.tag, tabInfo);

		// Receptes
		strTitol = getResources().getString(R.string.tabbar_receptes_title);
		item_tab = getViewTabPersonalitzat(strTitol, TIPUS_RECEPTES);
		tabSpec = mTabHost.newTabSpec(TIPUS_RECEPTES).setIndicator(item_tab);
		tabInfo = new TabInfo(TIPUS_RECEPTES, CatsReceptesFragment.class, args);
		TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, tabSpec, tabInfo);
		this.mapTabInfo.put(tabInfo.tag, tabInfo);

		// Menus
		strTitol = getResources().getString(R.string.tabbar_menus_title);
		item_tab = getViewTabPersonalitzat(strTitol, TIPUS_MENUS);
		tabSpec = mTabHost.newTabSpec(TIPUS_MENUS).setIndicator(item_tab);
		tabInfo = new TabInfo(TIPUS_MENUS, CatsMenusFragment.class, args);
		TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, tabSpec, tabInfo);
		this.mapTabInfo.put(tabInfo.tag, tabInfo);
		
		
		// Perfil
		strTitol = getResources().getString(R.string.tabbar_perfil_title);
		item_tab = getViewTabPersonalitzat(strTitol, TIPUS_PERFIL);
		tabSpec = mTabHost.newTabSpec(TIPUS_PERFIL).setIndicator(item_tab);
		tabInfo = new TabInfo(TIPUS_PERFIL, PerfilFragment.class, args);
		TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, tabSpec, tabInfo);
		this.mapTabInfo.put(tabInfo.tag, tabInfo);
		
		// Llista compra
		strTitol = getResources().getString(R.string.tabbar_llista_title);
		item_tab = getViewTabPersonalitzat(strTitol, TIPUS_LLISTACOMPRA);
		tabSpec = mTabHost.newTabSpec(TIPUS_LLISTACOMPRA).setIndicator(item_tab);
		tabInfo = new TabInfo(TIPUS_LLISTACOMPRA, LlistaCompraFragment.class, args);
		TabsViewPagerFragmentActivity.AddTab(this, this.mTabHost, tabSpec, tabInfo);
		this.mapTabInfo.put(tabInfo.tag, tabInfo);
		

		// Registered only after all tabs are added. Adding the first tab makes it current, and
		// with the listener already set, onTabChanged would run while mViewPager is still null,
		// since the pager is created after this method returns.
		mTabHost.setOnTabChangedListener(this);
	}

	/**
	 * Builds one tab's indicator: a tab_personalitzat view with the title in the app font and an
	 * icon chosen by tipus. On tablets the title is hidden, so only the icon shows. A tipus
	 * matching none of the branches keeps whatever image the layout itself sets.
	 */
	private View getViewTabPersonalitzat(String strTitol, String tipus){

		View item_tab;

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent, since TabHost attaches the indicator itself when the tab is
		// added.
		item_tab = inflater.inflate(R.layout.tab_personalitzat, null);
		TextView tvtabText = item_tab.findViewById(R.id.tabsText);
		tvtabText.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);

		tvtabText.setText(strTitol);
		
		boolean isTablet = mResources.getBoolean(R.bool.isTablet);
		if (isTablet){
			tvtabText.setVisibility(View.GONE);
		}
		
		ImageView imgTabs = item_tab.findViewById(R.id.tabsImage);
		if (tipus.equals(TIPUS_ALIMENTS)){
			imgTabs.setImageResource(R.drawable.icon_food_on);
			
		} else if (tipus.equals(TIPUS_CONSELLS)){
			imgTabs.setImageResource(R.drawable.icon_advice_on);
			
		} else if (tipus.equals(TIPUS_RECEPTES)) {
			imgTabs.setImageResource(R.drawable.icon_recipe_on);
			
		} else if (tipus.equals(TIPUS_MENUS)) {
			imgTabs.setImageResource(R.drawable.icon_menu_on);
			
		} else if (tipus.equals(TIPUS_PUSH)) {
			imgTabs.setImageResource(R.drawable.icon_notification_on);
			
		} else if (tipus.equals(TIPUS_PERFIL)) {
			imgTabs.setImageResource(R.drawable.icon_profile_on);
		
		} else if (tipus.equals(TIPUS_LLISTACOMPRA)){
			imgTabs.setImageResource(R.drawable.icon_llistacompra_on);
		}

		return item_tab;
	}


	/**
	 * Gives the spec a new TabFactory as its content before adding it, since TabHost rejects a
	 * spec that has no content.
	 */
	private static void AddTab(TabsViewPagerFragmentActivity activity,TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {

		tabSpec.setContent(activity.new TabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tag) {

		int pos = this.mTabHost.getCurrentTab();
		this.mViewPager.setCurrentItem(pos);	
	}

	@Override
	public void onPageScrollStateChanged(int state) {	
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	
	}

	@Override
	public void onPageSelected(int position) {

		this.mTabHost.setCurrentTab(position);	
	}

	/**
	 * Per-tab record built in initialiseTabHost and stored in mapTabInfo under its tag.
	 */
	public class TabInfo {
		private Bundle args;
		private Fragment fragment;
		private String tag;
		private Class<?> clss;
		TabInfo(String theTag, Class<?> theClass, Bundle theArgs) {
			this.tag = theTag;
			this.clss = theClass;
			this.args = theArgs;
		}
	}
}
