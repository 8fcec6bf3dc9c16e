/*
 * Shows the user's favourite tips in the list inherited from the base favourites screen, reloading
 * them from storage each time the screen resumes. Tapping a row opens that tip's detail screen
 * with its tip id and category id. Tapping a row's favourite button removes the tip from storage
 * and from the in-memory list. When the list becomes empty, the empty message replaces the list.
 */
package com.alletia.pukonodroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alletia.pukonodroid.adapters.ConsellsFavoritsAdapter;
import com.alletia.pukonodroid.database.ConsellHelper;
import com.alletia.pukonodroid.models.Consell;

import java.util.ArrayList;

/**
 * ConsellsFavoritsActivity.java - [PukonoDroid] - Activity per a mostrar la llistat de consells, favorits
 */
public class ConsellsFavoritsActivity extends FavoritsActivity {

    /* VARIABLES LOCALS */
    private ArrayList<Consell> arrayElements;

    /**
     * Built only in loadContent when favourites exist, so the remove listener can rely on it being
     * set whenever a row is on screen.
     */
    private ConsellsFavoritsAdapter adapter;
    /* LISTENERS */
    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes arrayElements, the same list handed to the adapter, so row
            // order and list order match.
            Consell element = arrayElements.get(position);
            Intent dIntent = new Intent(mContext, ConsellDetallActivity.class);
            dIntent.putExtra("id_consell", element.getIdConsell());
            dIntent.putExtra("id_cat_consells", element.getIdCat());
            startActivity(dIntent);
        }
    };

    View.OnClickListener listenerBtnFav = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button's tag under R.id.tag_position must hold the row index as an Integer, or
            // this cast fails.
            int position = (int) (view.getTag(R.id.tag_position));
            // Out-of-range indexes are ignored, so a stale tag removes nothing.
            if (position >= 0 && position < arrayElements.size()) {
                Consell element = arrayElements.get(position);
                // Storage is updated first, then the shared list, then the adapter is notified so
                // the row disappears.
                ConsellHelper.removeFavorit(mContext, element.getIdConsell(), element.getIdCat());
                arrayElements.remove(position);
                adapter.notifyDataSetChanged();
                // Removing the last favourite (size 1 to 0) switches to the empty message without
                // a reload.
                if (arrayElements.size() == 0) {
                    textviewNoElements.setVisibility(View.VISIBLE);
                    listElements.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up favourites changed on other screens, such as the
        // detail screen.
        loadContent();
    }

    private void loadContent() {
        textviewTitle.setText(R.string.consells_favorits);
        textviewNoElements.setText(R.string.consells_favs_no_disponibles);
        arrayElements = ConsellHelper.getFavorits(mContext);
        // A null result and an empty list are both shown as "no favourites".
        if (arrayElements == null || arrayElements.size() == 0) {
            textviewNoElements.setVisibility(View.VISIBLE);
            listElements.setVisibility(View.GONE);
        } else {
            textviewNoElements.setVisibility(View.GONE);
            listElements.setVisibility(View.VISIBLE);
            adapter = new ConsellsFavoritsAdapter(this, R.id.listElements, arrayElements, listenerBtnFav);
            listElements.setAdapter(adapter);
            listElements.setOnItemClickListener(onItemClickListener);
        }
    }
}
