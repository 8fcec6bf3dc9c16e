/*
 * Lists CatConsell entries for the user's stored language and settings, and opens the
 * ConsellsActivity screen for an entry on tap. Each downloadData call that gets past the
 * isUpdating check records the language and Settings it requests with. onResume compares these
 * with the current values and reloads when any differs; otherwise it just redraws. The request
 * passes the language and six settings flags to DataManagerPukono. Both callbacks end in
 * showCatConsells, which binds the adapter and clears isUpdating so that a later download can
 * start.
 */
package com.alletia.pukonodroid;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alletia.pukonodroid.adapters.CatConsellsAdapter;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.CatConsellHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.CatConsell;
import com.alletia.pukonodroid.models.CatConsellListResult;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.PukonoFragment;

import java.util.ArrayList;

public class CatConsellsFragment extends PukonoFragment {

	
	private View view;
	
	private RelativeLayout layoutUpdating;
	private TextView textviewUpdating;
	private ListView listCatConsells;
	private TextView textviewNoElements;
	
	private RelativeLayout layoutDownloading;
	private TextView textviewDownloading;
	
	private ArrayList<CatConsell> arrayCatConsells;
	private CatConsellsAdapter adapter;
	private DataManagerPukono dataManager;
	/**
	 * Set in downloadData after the early-return check and cleared only in showCatConsells.
	 */
	private boolean isUpdating = false;

	private String activityLanguage;
	/**
	 * Settings read by the last request that got past the isUpdating check; onResume compares its
	 * eight flags with the current ones.
	 */
	private Settings lastSettings;
	
	
	public static CatConsellsFragment newInstance() {
		
		return new CatConsellsFragment();
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_cats_consells, container, false);
		
		if (dataManager==null) {
			dataManager = new DataManagerPukono(mContext);
		}
		
		initControls();
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Llegim els paràmetres actuals
		Settings currentSettings = SettingsHelper.getSettings(mContext);
		
		if ((arrayCatConsells==null) || (arrayCatConsells.size()==0)) {
			// A first visit, or a list that came back empty, shows the full downloading layout.
			downloadData(true);
		} else {

			// Si s'ha canviat de idioma o de Settings des de l'últim onResume, fem downloadData
			if (!activityLanguage.equalsIgnoreCase(Preferences.getLang(mContext)) ||
				(lastSettings.isDialisi()!=currentSettings.isDialisi()) ||
				(lastSettings.isHipertensio()!=currentSettings.isHipertensio()) ||
				(lastSettings.isInsufRenal()!=currentSettings.isInsufRenal()) ||
				(lastSettings.isK()!=currentSettings.isK()) ||
				(lastSettings.isNa()!=currentSettings.isNa()) ||
				(lastSettings.isP()!=currentSettings.isP()) ||
				(lastSettings.isPacient()!=currentSettings.isPacient()) ||
				(lastSettings.isPredialisi()!=currentSettings.isPredialisi())) {
				// Reached when the language or any of the eight flags differs. insufRenal and
				// pacient are compared here even though getCatsConsells is not given them. The
				// reload keeps the old rows under the updating overlay.
				downloadData(false);
			} else {
				// Si ja hi hem anat abans, mostrem directament el llistat
				showCatConsells();
			}
			
		}
		
	}
	
	
	public void actionMenuRefresh() {
		// Refreshes with the updating overlay, keeping the current rows visible while the request
		// runs.
		downloadData(false);
	}
	
	
	public void actionMenuFavs() {
		
		Intent intent = new Intent(mContext, ConsellsFavoritsActivity.class);
        startActivity(intent);
		
	}
	
	
	private void showLayoutUpdating(boolean showDownloading) {
		
		textviewNoElements.setVisibility(View.GONE);
		
		if (showDownloading) {
			layoutDownloading.setVisibility(View.VISIBLE);
		} else {
			layoutUpdating.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.view_show_anim);
			layoutUpdating.startAnimation(anim);
		}
		
	}
	
	
	private void hideLayoutUpdating() {
		
		// Only one layout is hidden per call: while the updating layout is visible it runs its
		// hide animation, and the downloading layout is left as it is.
		if (layoutUpdating.getVisibility()!=View.GONE) {
			
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.view_hide_anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override public void onAnimationStart(Animation animation) {}
				@Override public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					layoutUpdating.setVisibility(View.GONE);
				}
				
			});
			layoutUpdating.startAnimation(anim);
			
		} else if (layoutDownloading.getVisibility()!=View.GONE) {
			layoutDownloading.setVisibility(View.GONE);
		}
		
	}
	
	
	private void initControls() {
		
		// Cat Consells
		layoutUpdating = view.findViewById(R.id.layoutUpdating);
		listCatConsells = view.findViewById(R.id.listCatConsells);
		textviewNoElements = view.findViewById(R.id.textviewNoElements);
		textviewNoElements.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
		
		// View downloading
		layoutDownloading = view.findViewById(R.id.layoutDownloading);
		textviewDownloading = view.findViewById(R.id.textviewDownloading);
		textviewUpdating = view.findViewById(R.id.textviewUpdating);
		
		textviewUpdating.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
		textviewDownloading.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);

		// Si és un Tablet, aumentam el fontSize dels textos
		if (mResources.getBoolean(R.bool.isTablet)) {
			// Text sizes are in pixels, scaled by 1.25: 16 px becomes 20 px.
			textviewDownloading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(textviewDownloading.getTextSize()*1.25));
			textviewNoElements.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(textviewNoElements.getTextSize()*1.25));
			textviewUpdating.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(textviewUpdating.getTextSize()*1.25));
		}
		
	}
	
	
	/**
	 * The language and settings are recorded after the isUpdating check, so a call made while a
	 * request is pending keeps the values that request was made with and changes no layout.
	 */
	private void downloadData(boolean showDownloading) {
		
		if (isUpdating) {
			return;
		} else {
			isUpdating = true;
		}
		
		activityLanguage = Preferences.getLang(mContext);
		lastSettings = SettingsHelper.getSettings(mContext);
		
		showLayoutUpdating(showDownloading);
		
		// With no stored settings, no request is made. showCatConsells still runs, so the layout
		// shown above is hidden and isUpdating, just set, is cleared again.
		if (lastSettings==null) {
			showCatConsells();
			return;
		}
		
		// The language comes first, then six flags in the order predialisi, dialisi, hipertensio,
		// K, P, Na; both callbacks cast their result to CatConsellListResult.
		dataManager.getCatsConsells(Preferences.getLang(mContext),
									lastSettings.isPredialisi(),
									lastSettings.isDialisi(),
									lastSettings.isHipertensio(),
									lastSettings.isK(),
									lastSettings.isP(),
									lastSettings.isNa(),
									new SDataManagerListener() {
			
			@Override
			public void onCompletion(Object objResult) {
			
				CatConsellListResult catCoLR = (CatConsellListResult)objResult;
				if (catCoLR!=null) {
					
					// The existing list object is cleared and refilled rather than replaced; a
					// null result keeps the previous rows.
					if (arrayCatConsells!=null) {
						// Fem clear de l'array antic
						arrayCatConsells.clear();
						// Afegim tots els elements descarregats
						arrayCatConsells.addAll(catCoLR.getArrayCats());
					} else {
						arrayCatConsells = catCoLR.getArrayCats();
					}
					
				}
				
				// Mostram les cat. consells
				showCatConsells();
				
			}

			@Override
			public void onError(Object objResult) {
				
				CatConsellListResult catCoLR = (CatConsellListResult)objResult;
				if (catCoLR!=null) {
					// On error the list is replaced only when the result is KO with a non-empty
					// message; otherwise the previous rows are shown unchanged.
					if (catCoLR.getStrResult().equalsIgnoreCase("KO")) {
						if (!catCoLR.getStrMsg().equals("")) {
							
							if (arrayCatConsells!=null) {
								// Fem clear de l'array antic
								arrayCatConsells.clear();
								// Afegim tots els elements descarregats
								arrayCatConsells.addAll(catCoLR.getArrayCats());
							} else {
								arrayCatConsells = catCoLR.getArrayCats();
							}
							
						}
					}
				}
				
				// Mostram les cat. consells
				showCatConsells();
				
			}
			
		});
		
	}
	
	
	public void showAllCatConsellsAfterSearching() {
		
		// Reloads the list from CatConsellHelper, which is given only the context, with no
		// language or settings, then redraws.
		arrayCatConsells = CatConsellHelper.getCatConsells(mContext);
		showCatConsells();
		
	}
	
	
	/**
	 * Shared end of both callbacks, the no-settings path and onResume; it always clears
	 * isUpdating.
	 */
	public void showCatConsells() {
		
		// Amagam el layoutUpdating 
		hideLayoutUpdating();
		
		// Mostram les cat. consells si n'hi ha
		if ((arrayCatConsells==null) || (arrayCatConsells.size()==0)) {
			
			textviewNoElements.setVisibility(View.VISIBLE);
			listCatConsells.setVisibility(View.GONE);
			
		} else {
			
			textviewNoElements.setVisibility(View.GONE);
			listCatConsells.setVisibility(View.VISIBLE);
			
			// Creem l'adaptador o el reomplim amb les dades noves
	        if (adapter==null) {
	        	// Created on the first non-empty list and refilled afterwards; setAdapter and the
	        	// click listener are applied again on each call.
	        	adapter = new CatConsellsAdapter(mContext, R.id.listCats, arrayCatConsells);
	        } else {
	        	adapter.refill(arrayCatConsells);
	        }
	        listCatConsells.setAdapter(adapter);
	        
	        listCatConsells.setOnItemClickListener(onItemClickListener);
			
		}
		
		isUpdating = false;

	}
	
	
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// position indexes arrayCatConsells directly, so the rows must keep the list's order;
			// the id goes to ConsellsActivity under id_cat_consells.
			CatConsell catConsell = arrayCatConsells.get(position);
            Intent intent = new Intent(mContext, ConsellsActivity.class);
            intent.putExtra("id_cat_consells", catConsell.getIdCatConsell());
            startActivity(intent);
            
		}
	};
	
	
}
