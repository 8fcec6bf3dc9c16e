/*
 * Lists every aliment, fetched through DataManagerPukono for the current language, and lets the
 * user filter it, refresh it or open an item's detail. onResume chooses the path. An empty list
 * triggers a download with the full downloading layout, and a language change since the last
 * download triggers one with the animated updating overlay; otherwise the current list is redrawn.
 * Both request callbacks and the local reloads end in showAliments, which hides the overlays,
 * binds the adapter and clears isUpdating, the flag that stops a second request while one is
 * pending. The search listener refills the same list from AlimentHelper.
 */
package com.alletia.pukonodroid;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.alletia.pukonodroid.adapters.AlimentsAdapter;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.database.AlimentHelper;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.Aliment;
import com.alletia.pukonodroid.models.AlimentsListResult;
import com.alletia.pukonodroid.objects.BannerView;
import com.alletia.pukonodroid.objects.PukonoFragment;
import com.alletia.pukonodroid.objects.PukonoFragmentActivity;
import com.alletia.sutils.classes.SNetworkUtils;

import java.util.ArrayList;

public class AlimentsFragment extends PukonoFragment {

	
	private View view;
	
	private RelativeLayout layoutUpdating;
	private TextView textviewUpdating;
	private ListView listAliments;
	private TextView textviewNoElements;
	private BannerView bannerView;
	
	private RelativeLayout layoutDownloading;
	private TextView textviewDownloading;
	
	private ArrayList<Aliment> arrayAliments;
	private AlimentsAdapter adapter;
	private DataManagerPukono dataManager;
	/**
	 * Set when a request starts and cleared only in showAliments, so until showAliments runs,
	 * later downloadData calls return before sending anything.
	 */
	private boolean isUpdating = false;
	
	/**
	 * Language used by the last downloadData call; onResume compares it with the stored preference
	 * to decide whether to reload.
	 */
	private String activityLanguage;
	
	
	public static AlimentsFragment newInstance() {
		
		return new AlimentsFragment();
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_aliments, container, false);
		
		// Kept across view recreations, so a fragment whose view is rebuilt reuses the same data
		// manager.
		if (dataManager==null) {
			dataManager = new DataManagerPukono(mContext);
		}
		
		initControls();
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		if ((arrayAliments==null) || (arrayAliments.size()==0)) {
			downloadData(true);
		} else {
			
			// Si s'ha canviat de idioma des de l'últim onResume, fem downloadData
			if (!activityLanguage.equalsIgnoreCase(Preferences.getLang(mContext))) {
				// A language change keeps the old rows under the updating overlay (false) rather
				// than switching to the full downloading layout.
				downloadData(false);
			} else {
				// Si ja hi hem anat abans, mostrem directament el llistat
				showAliments();
			}
			
		}
		
	}
	
	
	public void actionMenuSearch() {
	}
	
	
	public void actionMenuRefresh() {
		
		// Offline, no request is made; a dialog built from dialog_error shows the no-connection
		// text on a transparent window background.
		if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
			downloadData(false);
		} else {
			
			Dialog dialog = new Dialog(mContext);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.dialog_error);
	        TextView tvDialog = dialog.findViewById(R.id.tvDialog);
	        tvDialog.setText(getString(R.string.no_connection_available_text));
	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        dialog.show();
	        
		}
	}
	
	
	public void actionMenuFavs() {
		
		Intent intent = new Intent(mContext, AlimentsFavoritsActivity.class);
        startActivity(intent);
		
	}
	
	
	private void initControls() {
		
		// Aliments
		layoutUpdating = view.findViewById(R.id.layoutUpdating);
		listAliments = view.findViewById(R.id.listAliments);
		textviewNoElements = view.findViewById(R.id.textviewNoElements);
		textviewNoElements.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
		bannerView = view.findViewById(R.id.bannerView);
		
		// View downloading
		layoutDownloading = view.findViewById(R.id.layoutDownloading);
		textviewDownloading = view.findViewById(R.id.textviewDownloading);
		textviewUpdating = view.findViewById(R.id.textviewUpdating);
		
		textviewUpdating.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
		textviewDownloading.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
		
		// Si és un Tablet, aumentam el fontSize dels textos
		if (mResources.getBoolean(R.bool.isTablet)) {
			// getTextSize returns pixels, so the size is scaled and set back in pixels: 16 px
			// becomes 20 px. The views are freshly inflated in onCreateView, so the factor is
			// applied once per view.
			textviewDownloading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(textviewDownloading.getTextSize()*1.25));
			textviewNoElements.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(textviewNoElements.getTextSize()*1.25));
			textviewUpdating.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(textviewUpdating.getTextSize()*1.25));
		}
		
	}
	
	
	private void showLayoutUpdating(boolean showDownloading) {
		
		textviewNoElements.setVisibility(View.GONE);
		
		// The downloading layout appears at once and is used when no list exists yet; the updating
		// layout appears over an existing list with view_show_anim.
		if (showDownloading) {
			layoutDownloading.setVisibility(View.VISIBLE);
		} else {
			layoutUpdating.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.view_show_anim);
			layoutUpdating.startAnimation(anim);
		}
		
	}
	
	
	/**
	 * Hides both layouts, as a refresh may have shown the updating layout over the downloading
	 * one. The updating layout is set to GONE only when its animation ends.
	 */
	private void hideLayoutUpdating() {
		
		// Skipped when already GONE, so repeated showAliments calls don't replay the hide
		// animation.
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
			
		}
		if (layoutDownloading.getVisibility()!=View.GONE) {
			layoutDownloading.setVisibility(View.GONE);
		}
		
	}
	
	
	private void downloadData(boolean showDownloading) {
		
		// The language is recorded and the layout shown before the isUpdating check. A call made
		// while a request is pending therefore still shows a layout and updates activityLanguage,
		// but sends no second request.
		activityLanguage = Preferences.getLang(mContext);
		showLayoutUpdating(showDownloading);
		
		if (isUpdating) {
			return;
		} else {
			isUpdating = true;
		}
		
		dataManager.getAlimentsList(Preferences.getLang(mContext), new SDataManagerListener() {
			
			@Override
			public void onCompletion(Object objResult) {

				// timestart is taken inside the callback, so the logged figure is the time spent
				// handling the result and redrawing, not the request time.
				long timestart = System.currentTimeMillis();
				
				AlimentsListResult aliLR = (AlimentsListResult)objResult;
				
				if (aliLR!=null) {
					
					// An existing list object is cleared and refilled rather than replaced, so the
					// same ArrayList stays in arrayAliments. A null result leaves the previous
					// rows as they are.
					if (arrayAliments!=null) {
						// Fem clear de l'array antic
						arrayAliments.clear();
						// Afegim tots els elements descarregats
						arrayAliments.addAll(aliLR.getArrayAliments());
					} else {
						arrayAliments = aliLR.getArrayAliments();
					}
					
				}
				
				// Mostram els aliments
				showAliments();
				
				Log.d("PukonoTimeCompletion", ": "+(System.currentTimeMillis()-timestart));
				
			}

			@Override
			public void onError(Object objResult) {
				
				long timestart = System.currentTimeMillis();
				
				// On error the list is replaced only when the result is "KO" with a non-empty
				// message, and offline internet() shows the no-connection dialog over it.
				// Otherwise the previous list is shown unchanged.
				AlimentsListResult aliLR = (AlimentsListResult)objResult;
				
				if (aliLR!=null) {
					if (aliLR.getStrResult().equalsIgnoreCase("KO")) {
						if (!aliLR.getStrMsg().equals("")) {
							// Comprovam la connexió a internet
							((PukonoFragmentActivity)mContext).internet();
							
							if (arrayAliments!=null) {
								// Fem clear de l'array antic
								arrayAliments.clear();
								// Afegim tots els elements descarregats
								arrayAliments.addAll(aliLR.getArrayAliments());
							} else {
								arrayAliments = aliLR.getArrayAliments();
							}
							
						}
					}
				}
				
				// Mostram els aliments
				showAliments();
				
				Log.d("PukonoTimeError", ": "+(System.currentTimeMillis()-timestart));
				
			}
			
		});
		
	}
	
	
	public void showAllAlimentsAfterSearching() {
		
		// Reloads the full list from AlimentHelper, replacing the list reference; showAliments
		// then creates or refills the adapter and resets isUpdating.
		arrayAliments = AlimentHelper.getAliments(mContext);
		showAliments();
		
	}
	
	
	public void showAllAliments() {
		
		// Same steps as showAllAlimentsAfterSearching.
		arrayAliments = AlimentHelper.getAliments(mContext);
		showAliments();
		
	}
	
	
	/**
	 * Shared end point of both request callbacks, onResume and the local reloads. It always clears
	 * isUpdating, which is what lets the next downloadData send a request.
	 */
	public void showAliments() {
		
		// Amagam el layoutUpdating 
		hideLayoutUpdating();
		
		// Mostram els aliments si n'hi ha
		if ((arrayAliments==null) || (arrayAliments.size()==0)) {
			
			textviewNoElements.setVisibility(View.VISIBLE);
			listAliments.setVisibility(View.GONE);
			
		} else {
			
			textviewNoElements.setVisibility(View.GONE);
			listAliments.setVisibility(View.VISIBLE);
			
			// Creem l'adaptador o el reomplim amb les dades noves
	        if (adapter==null) {
	        	// The adapter is created on the first non-empty list and refilled afterwards;
	        	// setAdapter and the click listener are applied again on every call.
	        	adapter = new AlimentsAdapter(mContext, R.id.listAliments, arrayAliments);
	        } else {
	        	adapter.refill(arrayAliments);
	        }
	        listAliments.setAdapter(adapter);
	        
	        listAliments.setOnItemClickListener(onItemClickListener);
	        
		}
		
		isUpdating = false;
		
	}
	
	
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// position indexes arrayAliments directly, so the list must stay in the same order as
			// the adapter's rows; the id goes to the detail screen under id_aliment.
			Aliment aliment = arrayAliments.get(position);
            Intent intent = new Intent(mContext, AlimentDetallActivity.class);
            intent.putExtra("id_aliment", aliment.getIdAliment());
            startActivity(intent);
            
		}
	};


	public SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean onQueryTextSubmit(String query) {
			
			refreshAfterSearching(query);
			
			// Returning false leaves SearchView's default handling in place; both submit and every
			// text change filter the list.
			return false;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			
			refreshAfterSearching(newText);
			
			return false;
		}
		
	};
	
	
	private void refreshAfterSearching(String query) {
		
		// Filters through AlimentHelper, not the data manager, and the result replaces the list's
		// contents.
		ArrayList<Aliment> arrayFilterAliments = AlimentHelper.getAlimentsWithQuery(mContext, query);

        // Afegim els valors filtrats
        if (arrayAliments!=null) {
        	// Fem clear de l'array antic
        	arrayAliments.clear();
        	// Afegim tots els elements filtrats
        	arrayAliments.addAll(arrayFilterAliments);
		} else {
			arrayAliments = arrayFilterAliments; 
		}
		
		// Notificam al adaptador que les seves dades han canviat
        if ((arrayAliments!=null) && (adapter!=null)) {
        	adapter.refill(arrayAliments);
        }
	}
	
	
}
