/*
 * Lists favourite Aliment items, each row with a title and a favourite button. It keeps the
 * caller's list itself rather than a copy, so getCount and getView see whatever that list holds,
 * and the view shows changes once notifyDataSetChanged runs. Each bind tags the button with the
 * item's id under R.id.tag_position and gives it the shared listener, which can read that tag to
 * tell which item was touched.
 */
package com.alletia.pukonodroid.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.models.Aliment;

import java.util.ArrayList;

/**
 *  Adapter Aliments favorits.
 */
public class AlimentsFavoritsAdapter extends ArrayAdapter<Aliment> {

    public static class ViewHolder {
        public TextView textviewTitle;
        public ImageView btnFav;
    }

    private ArrayList<Aliment> arrayObjects;

    /**
     * Used for inflation, fonts and resource lookups.
     */
    private Activity activity;

    /**
     * One listener shared by every row's button; rows are told apart only by the button tag.
     */
    private View.OnClickListener listenerFavTouched;


    public AlimentsFavoritsAdapter(Activity activity, int textViewResourceId,
                                   ArrayList<Aliment> objects,
                                   View.OnClickListener listenerFavTouched) {
        super(activity, textViewResourceId, objects);

        this.arrayObjects = objects;
        this.activity = activity;

        this.listenerFavTouched = listenerFavTouched;
    }

    public ArrayList<Aliment> getArrayObjects() {
        return arrayObjects;
    }

    public void setArrayObjects(ArrayList<Aliment> arrayObjects) {
        this.arrayObjects = arrayObjects;
    }

    @Override
    public int getCount() {
        return arrayObjects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Aliment _item = arrayObjects.get(position);

        ViewHolder viewHolder = null;

        if (null == convertView) {
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row root's width and height attributes are not
            // turned into layout params.
            convertView = inflater.inflate(R.layout.item_favorit_list, null);

            viewHolder = new ViewHolder();
            viewHolder.textviewTitle = convertView.findViewById(R.id.textviewTitle);
            viewHolder.textviewTitle.setTypeface(FontsHelper.getInstance(this.activity).proximaNovaRegular);

            // millorar el aspecte quan es tablet
            boolean isTablet = activity.getResources().getBoolean(R.bool.isTablet);
            if (isTablet) {
                // Done only when the row is inflated, so recycling does not enlarge it again; e.g.
                // a size of 16 px becomes 20 px.
                viewHolder.textviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (viewHolder.textviewTitle.getTextSize() * 1.25));
            }

            viewHolder.btnFav = convertView.findViewById(R.id.btnFav);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (_item != null) {

            // Omple les dades de l'Aliment
            viewHolder.textviewTitle.setText(_item.getStrTitle());

            // crear tag per saber quin aliment s'ha clicat
            viewHolder.btnFav.setTag(R.id.tag_position, _item.getIdAliment());
            // Tag and listener are set on every bind, not only on inflation, because a recycled
            // row must report the id of the item it now shows.
            viewHolder.btnFav.setOnClickListener(listenerFavTouched);
        }
        return convertView;
    }
}
