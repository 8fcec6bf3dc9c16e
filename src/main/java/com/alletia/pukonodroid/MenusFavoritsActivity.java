package com.alletia.pukonodroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alletia.pukonodroid.adapters.MenusFavoritsAdapter;
import com.alletia.pukonodroid.database.MenuHelper;
import com.alletia.pukonodroid.models.MenuPlats;

import java.util.ArrayList;

/**
 * Lists favourite menus stored locally and lets the user remove them one by one.
 */
public class MenusFavoritsActivity extends FavoritsActivity {
	
	// Adapter per l'activitat
	private MenusFavoritsAdapter adapter;
	
	// Llista de menus favorits
	private ArrayList<MenuPlats> arrayElements;
	
	
	//--------------------------------//
	//-------- ESDEVENIMENTS ---------//
	//--------------------------------//	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Reloaded on every resume so that favourites changed in the detail screen show up.
		loadContent();
	}
	
	private void loadContent() {
		
		// Titlebar
		textviewTitle.setText(R.string.menus_favorits);
		
		// Mostrar elements
		textviewNoElements.setText(R.string.menus_favs_no_disponibles);
		arrayElements = MenuHelper.getFavorits(mContext);
		
		// Si no tenim dades...
		if (arrayElements == null || arrayElements.size() == 0) {
			
			// Mostram el layout
			textviewNoElements.setVisibility(View.VISIBLE);
			listElements.setVisibility(View.GONE);
		}
		else {
			
			// Mostram el layout
			textviewNoElements.setVisibility(View.GONE);
			listElements.setVisibility(View.VISIBLE);
			
			// A new adapter is built on each load over the freshly read list.
			adapter = new MenusFavoritsAdapter(this, R.id.listElements, arrayElements, listenerBtnFav);
			listElements.setAdapter(adapter);
			
			// Control del click dels items
			listElements.setOnItemClickListener(onItemClickListener);
			
		}
	}
	
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// Agafam element clicat
			MenuPlats menu = arrayElements.get(position);
			// Cream un intent per anar a l'activitat del detall del menu clicat
			Intent i = new Intent(mContext, MenuDetallActivity.class);
			i.putExtra("id_menu",  menu.getIdMenu());
			i.putExtra("id_cats_menus", menu.getIdCat());

			startActivity(i);
		}
	};
	
	View.OnClickListener listenerBtnFav = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Posicio element clicat
			int position = (Integer) v.getTag(R.id.tag_position);
			// The position comes from the view tag. Values outside the current list, such as a
			// stale tag after removals, are ignored.
			if (position < 0 || position >= arrayElements.size())
				return;
			
			// Borram el menu dels favorits
			MenuPlats menu = arrayElements.get(position);
			// Removed from storage first, then from the in-memory list at the same index, so both
			// stay in step before the adapter is notified.
			MenuHelper.removeFavorit(mContext, menu.getIdMenu(), menu.getIdCat());
			
			arrayElements.remove(position);

			adapter.notifyDataSetChanged();
			
			// Si ja no tenim dades...
			if (arrayElements == null || arrayElements.size() == 0) {
					
				// Mostram el layout
				textviewNoElements.setVisibility(View.VISIBLE);
				listElements.setVisibility(View.GONE);
			}
		}
	};
}
