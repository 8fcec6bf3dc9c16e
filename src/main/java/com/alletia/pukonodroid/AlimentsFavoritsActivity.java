/*
 * Shows the user's favourite aliments, reloaded from AlimentHelper on every onResume so that
 * changes made on other screens appear on return. loadContent chooses between the no-elements text
 * and the list. When there are rows, the adapter gets the same arrayElements list and
 * listenerBtnFav. Tapping a row opens the detail screen. The favourite button removes the aliment
 * from storage and from arrayElements, then refreshes the adapter.
 */
package com.alletia.pukonodroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alletia.pukonodroid.adapters.AlimentsFavoritsAdapter;
import com.alletia.pukonodroid.database.AlimentHelper;
import com.alletia.pukonodroid.models.Aliment;
import com.alletia.pukonodroid.objects.BannerView;

import java.util.ArrayList;

public class AlimentsFavoritsActivity extends FavoritsActivity {
	
	private BannerView bannerView;
	
	private ArrayList<Aliment> arrayElements;
	private AlimentsFavoritsAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bannerView = findViewById(R.id.bannerView);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		loadContent();
	}
	
	
	private void loadContent() {
		textviewTitle.setText(R.string.aliments_favorits);
		textviewNoElements.setText(R.string.aliments_favs_no_disponibles);
		
		arrayElements = AlimentHelper.getFavorits(mContext);
		
		// Null and empty both mean no favourites: the text is shown, the list is hidden, and no
		// adapter or click listener is set.
		if ((arrayElements==null) || (arrayElements.size()==0)) {
			
			textviewNoElements.setVisibility(View.VISIBLE);
			listElements.setVisibility(View.GONE);
			
		} else {
			
			textviewNoElements.setVisibility(View.GONE);
			listElements.setVisibility(View.VISIBLE);
		
			adapter = new AlimentsFavoritsAdapter(this, R.id.listElements, arrayElements, listenerBtnFav);
			listElements.setAdapter(adapter);
		
			listElements.setOnItemClickListener(onItemClickListener);
			
		}
	}
	
	
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Aliment aliment = arrayElements.get(position);
            Intent intent = new Intent(mContext, AlimentDetallActivity.class);
            intent.putExtra("id_aliment", aliment.getIdAliment());
            startActivity(intent);
            
		}
	};
	
	
	View.OnClickListener listenerBtnFav = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// The tag under R.id.tag_position is read as the aliment id, not a row index, and that
			// id drives both the storage removal and the in-memory search.
			int idAliment = (Integer)v.getTag(R.id.tag_position);
			AlimentHelper.removeFavorit(mContext, idAliment);
			
			removeAlimentWithId(idAliment);
			adapter.notifyDataSetChanged();
			
			// Si no hi ha ningun element, mostram el "No disponible"
			if (arrayElements.size()==0) {
				textviewNoElements.setVisibility(View.VISIBLE);
				listElements.setVisibility(View.GONE);
			}
			
		}
	};
	
	
	/**
	 * Linear search for the first entry with the given id; if none matches, the list is left
	 * unchanged. For ids [4, 7, 9] and idAliment 7 the loop stops at position 1 and the list
	 * becomes [4, 9].
	 */
	private void removeAlimentWithId(int idAliment) {
		
		boolean found = false;
		int position = 0;
		
		// Cercam la posicio de l'aliment amb id_aliment=idAliment
		while (!found && (position<arrayElements.size())) {
			
			Aliment aliment = arrayElements.get(position);
			
			if (aliment.getIdAliment()==idAliment) {
				found = true;
			} else {
				position++;
			}
				
		}
		
		// Si l'hem trobat esborram l'element
		if (found) {
			arrayElements.remove(position);
		}
		
	}
	
	
}
