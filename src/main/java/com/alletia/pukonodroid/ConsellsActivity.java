/*
 * Lists the tips of one category, given by the id_cat_consells extra. When nothing is shown yet,
 * onResume asks DataManagerPukono to fetch the category. Both listener callbacks then call
 * showOrderedConsells, which replaces arrayConsells with the rows read from ConsellHelper, and
 * showConsells fills the ConsellsAdapter or shows the empty message, then clears isUpdating.
 * Tapping a row opens ConsellDetallActivity with that tip's id and category id.
 */
package com.alletia.pukonodroid;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alletia.pukonodroid.adapters.ConsellsAdapter;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.ConsellHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.Consell;
import com.alletia.pukonodroid.models.ConsellsListResult;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.PukonoActivity;

import java.util.ArrayList;

/**
 * You need to receive the following params via intent:
 * id_cat_consells
 */
public class ConsellsActivity extends PukonoActivity {

	/**
	 * Created once in onCreate and used by every downloadData call.
	 */
	private DataManagerPukono dataManager;
	private ConsellsAdapter adapter;
	private int idCat;

	private RelativeLayout layoutUpdating;
	private TextView textviewUpdating;
	private RelativeLayout layoutDownloading;
	private TextView textviewDownloading;
	private TextView textviewNoElements;
	private ListView listConsells;

	private ArrayList<Consell> arrayConsells;
	/**
	 * True from the start of downloadData until showConsells finishes; it blocks overlapping
	 * fetches.
	 */
	private boolean isUpdating;
	/**
	 * The menu is inflated only on the first onPrepareOptionsMenu; later calls return true without
	 * touching it.
	 */
	private boolean optionsMenuPrepared = false;

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_consells_list);
		
		if (dataManager == null) {
			dataManager = new DataManagerPukono(mContext);
		}

		// Check params
		Bundle b = getIntent().getExtras();
		// Without extras, idCat stays 0 instead of -1.
		if (b != null) {
			if (b.containsKey("id_cat_consells"))
				idCat = b.getInt("id_cat_consells");
			else
				idCat = -1;

		}

		initControls();
		initActionBar();
	}
	
	public void onResume() {
		super.onResume();
		// The first visit, or an empty list, triggers a fetch with the downloading layout;
		// otherwise the list is simply reread from the local store.
		if (arrayConsells == null || arrayConsells.size() == 0) 
		 	downloadData(true);
		else
			showOrderedConsells();
	 }

	// OPTIONS MENU
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (!optionsMenuPrepared) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.activity_consell_menu, menu);
			optionsMenuPrepared = true;
			return super.onPrepareOptionsMenu(menu);
		} else {
			return true;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_consells_favs:
				startActivity(new Intent(mContext, ConsellsFavoritsActivity.class));
				return true;
			case R.id.action_consells_refresh:
				// A refresh starts only when internet() is true, and it uses the animated updating
				// banner instead of the downloading layout.
				if (internet()) {
					downloadData(false);
				}
				return true;
			case android.R.id.home:
				finish();
				// The screen finishes but the method returns false.
				return false;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initControls() {
		isUpdating = false;
		layoutUpdating = findViewById(R.id.layoutUpdating);
		textviewUpdating = findViewById(R.id.textviewUpdating);
		layoutDownloading = findViewById(R.id.layoutDownloading);
		textviewDownloading = findViewById(R.id.textviewDownloading);
		listConsells = findViewById(R.id.listConsells);
		textviewNoElements = findViewById(R.id.textviewNoElements);

		textviewNoElements.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
		textviewUpdating.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
		textviewDownloading.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);

		boolean isTablet = mResources.getBoolean(R.bool.isTablet);
		// Tablets get text 1.25 times larger, so a 16 px size becomes 20 px.
		if (isTablet) {
			// getTextSize() is in pixels, so the new size is set in pixels too
			textviewDownloading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewDownloading.getTextSize() * 1.25));
			textviewNoElements.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewNoElements.getTextSize() * 1.25));
			textviewUpdating.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewUpdating.getTextSize() * 1.25));
		}
	}

	private void showLayoutUpdating(boolean showDownloading) {

		textviewNoElements.setVisibility(View.GONE);

		// true shows the static downloading layout used for the first load; false shows the
		// animated updating banner used for refreshes.
		if (showDownloading) {
			layoutDownloading.setVisibility(View.VISIBLE);
		} else {
			layoutUpdating.setVisibility(View.VISIBLE);
			layoutUpdating.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_show_anim));
		}
	}

	private void hideLayoutUpdating() {
		// The updating banner is hidden first, with a fade whose end sets it to GONE; the
		// downloading layout is hidden only when the banner is already gone.
		if (layoutUpdating.getVisibility() != View.GONE) {
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.view_hide_anim);
			animation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					layoutUpdating.setVisibility(View.GONE);
				}
			});
			layoutUpdating.startAnimation(animation);
		} else if (layoutDownloading.getVisibility() != View.GONE) {
			layoutDownloading.setVisibility(View.GONE);
		}
	}

	// RECEIVE DATA
	private void downloadData(final boolean showDownloading) {

		// Guards against overlapping requests. isUpdating is cleared only in showConsells, which also
		// ends a call made without settings.
		if (isUpdating)
			return;

		isUpdating = true;

		showLayoutUpdating(showDownloading);

		Settings settings = SettingsHelper.getSettings(mContext);
		// Without stored settings no request is sent; showConsells shows whatever arrayConsells
		// already holds.
		if (settings == null) {
			showConsells();
			return;
		}

		SDataManagerListener dataManagerListener = new SDataManagerListener() {

			@Override
			public void onError(Object response) {
				ConsellsListResult aRes = (ConsellsListResult) response;
				// On a KO result with a message, its list is copied in, but showOrderedConsells
				// then replaces arrayConsells with the stored rows.
				if (aRes != null && aRes.getStrResult().equalsIgnoreCase("KO") && !aRes.getStrMsg().equals("")) {
					internet();
					if (arrayConsells != null) {
						arrayConsells.clear();
						arrayConsells.addAll(aRes.getArrayConsells());
					} else
						arrayConsells = aRes.getArrayConsells();
				}
				showOrderedConsells();
			}

			@Override
			public void onCompletion(Object response) {
				ConsellsListResult aRes = (ConsellsListResult) response;
				if (aRes != null) {
					if (arrayConsells != null) {
						arrayConsells.clear();
						arrayConsells.addAll(aRes.getArrayConsells());
					} else
						arrayConsells = aRes.getArrayConsells();
				}
				showOrderedConsells();
			}
		};

		// The request filters by language, the three settings flags and the category id, passed as
		// a string.
		dataManager.getConsells(Preferences.getLang(mContext), settings.isPredialisi(), settings.isDialisi(), settings.isHipertensio(), String.valueOf(idCat), dataManagerListener);
	}

	/**
	 * The list shown always comes from the local store, whichever path led here.
	 */
	public void showOrderedConsells() {
		arrayConsells = ConsellHelper.getConsellsOfCategory(mContext, String.valueOf(idCat));
		showConsells();
	}

	/**
	 * It should be called from showOrderedConsells()
	 */
	public void showConsells() {

		// Hide layout updating
		hideLayoutUpdating();

		// A null or empty list shows the no-elements text instead of the list.
		if (arrayConsells == null || arrayConsells.size() == 0) {
			textviewNoElements.setVisibility(View.VISIBLE);
			listConsells.setVisibility(View.GONE);
		} else {
			textviewNoElements.setVisibility(View.GONE);
			listConsells.setVisibility(View.VISIBLE);

			// The adapter is created once and refilled after that; the adapter and click listener
			// are set again each time.
			if (adapter == null)
				adapter = new ConsellsAdapter(mContext, R.id.listConsells, arrayConsells);
			else
				adapter.refill(arrayConsells);

			listConsells.setAdapter(adapter);
			listConsells.setOnItemClickListener(onItemClickListener);
		}

		// Cleared last, so a new downloadData call can start only after the list has been drawn.
		isUpdating = false;
	}

	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// position indexes arrayConsells, which is the same list that was passed to the
			// adapter.
			Consell consell = arrayConsells.get(position);

			Intent intentC = new Intent(mContext, ConsellDetallActivity.class);
			intentC.putExtra("id_consell", consell.getIdConsell());
			intentC.putExtra("id_cat_consells", consell.getIdCat());
			startActivity(intentC);
		}
	};

	private void initActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back_full);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.screen_background_light_transparent));
	}
	
}
