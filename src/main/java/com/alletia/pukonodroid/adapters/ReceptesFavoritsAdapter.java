/*
 * Binds each favourite recipe's title into a row and gives the row's button the shared listener
 * passed at construction. That listener maps a touch back to a recipe by reading the button's
 * position tag and calling getItem, so the positions are only valid for the list the adapter holds
 * now.
 */
package com.alletia.pukonodroid.adapters;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.models.Recepta;

import java.util.ArrayList;

/**
 * Favourite recipes list: a title and a button per row; all buttons share the caller's click listener and
 * carry their row's position under R.id.tag_position.
 */
public class ReceptesFavoritsAdapter extends ArrayAdapter<Recepta> {

    private Activity activity;
    private OnClickListener listenerFavTouched;

    public ReceptesFavoritsAdapter(Activity activity, int viewId, ArrayList<Recepta> arrayObjects, OnClickListener listener) {
        super(activity, viewId, arrayObjects);
        this.activity = activity;
        this.listenerFavTouched = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Typeface and the 1.25 tablet factor are set only for new rows. A reused row already has
        // them, and scaling again would compound, e.g. 16px to 20px to 25px.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_favorit_list, parent, false);
            TextView textviewTitle = convertView.findViewById(R.id.textviewTitle);
            textviewTitle.setTypeface(FontsHelper.getInstance(activity).proximaNovaRegular);
            if (activity.getResources().getBoolean(R.bool.isTablet))
                textviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewTitle.getTextSize() * 1.25));
        }
        ((TextView) convertView.findViewById(R.id.textviewTitle)).setText(getItem(position).getStrTitle());
        ImageView btnFav = convertView.findViewById(R.id.btnFav);
        // Rewritten on every bind, since a recycled row's button would otherwise report the
        // position of its previous row.
        btnFav.setTag(R.id.tag_position, position);
        btnFav.setOnClickListener(listenerFavTouched);
        return convertView;
    }
}
