/*
 * Binds a list of Aliment items to rows that show only each item's title in the app font. getCount
 * and getView read a private copy of the constructor's list, and refill replaces that copy's
 * contents and notifies the list. Each row caches its TextView in a ViewHolder stored as the
 * view's tag.
 */
package com.alletia.pukonodroid.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.models.Aliment;

import java.util.ArrayList;
import java.util.List;

/**
 *  Adapter Aliments.
 */
public class AlimentsAdapter extends ArrayAdapter<Aliment> {

    /**
     * Attached to each new row with setTag, so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public TextView textviewTitle;
    }

    private ArrayList<Aliment> arrayObjects;

    private Context context;

    public AlimentsAdapter(Context context, int textViewResourceId, List<Aliment> objects) {
        super(context, textViewResourceId, objects);

        // getView and getCount read this copy and refill rewrites it.
        arrayObjects = new ArrayList<>(objects);
        this.context = context;
    }

    public ArrayList<Aliment> getArrayObjects() {
        return arrayObjects;
    }

    /**
     * Replaces the list that getCount and getView read, without notifying the list view; the
     * change shows on its next redraw.
     */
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
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against parent with attachToRoot false, so the row layout's parameters
            // apply while the ListView still adds the row itself.
            convertView = inflater.inflate(R.layout.item_aliment_list, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.textviewTitle = convertView.findViewById(R.id.textviewTitle);
            viewHolder.textviewTitle.setTypeface(FontsHelper.getInstance(this.context).proximaNovaRegular);

            // millorar el aspecte quan es tablet
            boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
            if (isTablet) {
                // Applied only on first inflation, so a recycled row is not enlarged again. The
                // value read is in px and multiplied by 1.25, e.g. 16 px becomes 20 px.
                viewHolder.textviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (viewHolder.textviewTitle.getTextSize() * 1.25));
            }

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (_item != null) {

            // Omple les dades de l'Aliment
            viewHolder.textviewTitle.setText(_item.getStrTitle());
        }
        return convertView;
    }

    //actualitza l'adaptador
    public void refill(ArrayList<Aliment> items) {
        this.arrayObjects.clear();
        this.arrayObjects.addAll(items);
        this.notifyDataSetChanged();
    }

}
