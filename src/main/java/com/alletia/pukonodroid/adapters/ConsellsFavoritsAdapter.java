/*
 * Lists favourite Consell items, each row with a title and a favourite button whose clicks all go
 * to one listener supplied by the caller. Unlike the other list adapters, it keeps the caller's
 * list itself rather than a copy, so the caller's additions or removals change getCount once the
 * widget redraws. The row position is stored on the button under R.id.tag_position so the shared
 * listener can tell which item was touched.
 */
package com.alletia.pukonodroid.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.models.Consell;

import java.util.ArrayList;

public class ConsellsFavoritsAdapter extends ArrayAdapter<Consell> {

    private Activity activity;
    private ArrayList<Consell> arrayObjects;
    private OnClickListener listenerFavTouched;

    public ConsellsFavoritsAdapter(Activity activity, int viewId, ArrayList<Consell> arrayObjects, OnClickListener listener) {
        super(activity, viewId, arrayObjects);
        // Shared by reference, not copied; getCount and getView see whatever the caller puts in
        // this list.
        this.arrayObjects = arrayObjects;
        this.activity = activity;
        this.listenerFavTouched = listener;
    }

    public ArrayList<Consell> getArrayObjects() {
        return arrayObjects;
    }

    public void setArrayObjects(ArrayList<Consell> arrayObjects) {
        this.arrayObjects = arrayObjects;
    }

    @Override
    public int getCount() {
        return arrayObjects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Consell consellFav = arrayObjects.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_favorit_list, null);
            holder = new ViewHolder();
            holder.textviewTitle = convertView.findViewById(R.id.textviewTitle);
            holder.textviewTitle.setTypeface(FontsHelper.getInstance(activity).proximaNovaRegular);
            // Tablet scaling is applied once per inflated row, the same 1.25 factor as the other
            // adapters.
            if (activity.getResources().getBoolean(R.bool.isTablet))
                holder.textviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (holder.textviewTitle.getTextSize() * 1.25));
            holder.btnFav = convertView.findViewById(R.id.btnFav);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        if (consellFav != null) {
            holder.textviewTitle.setText(consellFav.getStrTitle());
            // The position tag and listener are set on every bind, so a recycled button carries
            // the position of its current row rather than the one it was inflated for.
            holder.btnFav.setTag(R.id.tag_position, position);
            holder.btnFav.setOnClickListener(this.listenerFavTouched);
        }

        return convertView;
    }


    public static class ViewHolder {
        public TextView textviewTitle;
        public ImageView btnFav;
    }

}
