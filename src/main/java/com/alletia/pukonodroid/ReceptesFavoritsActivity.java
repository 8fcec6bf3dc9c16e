/*
 * Lists the recipes saved as favourites, using the title, empty-message and list views provided by
 * FavoritsActivity. loadContent runs on every resume, so favourites changed on the detail screen
 * are read again from ReceptaHelper and a new adapter is built. A row tap opens the recipe detail,
 * and each row's favourite button removes that recipe from the database and from the displayed
 * list in place.
 */
package com.alletia.pukonodroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alletia.pukonodroid.adapters.ReceptesFavoritsAdapter;
import com.alletia.pukonodroid.database.ReceptaHelper;
import com.alletia.pukonodroid.models.Recepta;
import com.alletia.pukonodroid.objects.BannerView;

import java.util.ArrayList;

public class ReceptesFavoritsActivity extends FavoritsActivity {

    private BannerView bannerView;

    private ArrayList<Recepta> arrayElements;
    private ReceptesFavoritsAdapter adapter;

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

    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Recepta recepta = arrayElements.get(position);

            Intent intent = new Intent(mContext, ReceptaDetallActivity.class);
            intent.putExtra("id_cat_receptes", recepta.getIdCatRecepta());
            intent.putExtra("id_recepta", recepta.getIdRecepta());
            intent.putExtra("idType", recepta.getIdType());

            startActivity(intent);
        }
    };

    private void loadContent() {
        textviewTitle.setText(R.string.receptes_favorits);
        textviewNoElements.setText(R.string.receptes_favs_no_disponibles);
        arrayElements = ReceptaHelper.getFavorits(mContext);

        if (arrayElements == null || arrayElements.size() == 0) {
            textviewNoElements.setVisibility(View.VISIBLE);
            listElements.setVisibility(View.GONE);
        } else {
            textviewNoElements.setVisibility(View.GONE);
            listElements.setVisibility(View.VISIBLE);
            // listenerBtnFav reads the row position from the clicked button's R.id.tag_position
            // tag, so the adapter has to set that tag on each button.
            adapter = new ReceptesFavoritsAdapter(this, R.id.listElements, arrayElements, listenerBtnFav);
            listElements.setAdapter(adapter);

            listElements.setOnItemClickListener(onItemClickListener);
        }
    }

    View.OnClickListener listenerBtnFav = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);

            // The bounds check ignores a position that no longer exists, e.g. position 3 after the
            // list has shrunk to three items.
            if (position >= 0 && position < arrayElements.size()) {
                Recepta recepta = arrayElements.get(position);

                ReceptaHelper.removeFavorit(mContext, recepta.getIdRecepta(), recepta.getIdCatRecepta(), recepta.getIdType());
                // The database row is deleted first, then the item is removed from the same list
                // the adapter shows, so notifyDataSetChanged redraws without reloading.
                arrayElements.remove(position);
                adapter.notifyDataSetChanged();

                // Removing the last favourite switches to the empty message, as loadContent does
                // for an empty result.
                if (arrayElements.size() == 0) {
                    textviewNoElements.setVisibility(View.VISIBLE);
                    listElements.setVisibility(View.GONE);
                }
            }
        }
    };
}
