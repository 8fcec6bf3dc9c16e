/*
 * Shows a list of Consell items as single-title rows inflated from item_element_list. The
 * constructor copies the given list, getCount and getView read that copy, and refill replaces its
 * contents in place and notifies the widget. Row views are found once at inflation and cached in a
 * ViewHolder kept in the view's tag.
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
import com.alletia.pukonodroid.models.Consell;

import java.util.ArrayList;
import java.util.List;

public class ConsellsAdapter extends ArrayAdapter<Consell> {

    private ArrayList<Consell> arrayObjects;
    private Context context;

    public ConsellsAdapter(Context context, int resource, List<Consell> objects) {
        super(context, resource, objects);
        // Copying keeps later changes to the caller's list out of this adapter's rows.
        arrayObjects = new ArrayList<>(objects);
        this.context = context;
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
        Consell consell = arrayObjects.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_element_list, null);
            holder = new ViewHolder();
            holder.txtElementTitle = convertView.findViewById(R.id.txtElementTitle);
            holder.txtElementTitle.setTypeface(FontsHelper.getInstance(context).proximaNovaRegular);
            // Tablet scaling multiplies the layout's pixel size by 1.25 once, at inflation, never
            // on reuse.
            if (context.getResources().getBoolean(R.bool.isTablet))
                holder.txtElementTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (holder.txtElementTitle.getTextSize() * 1.25));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves a recycled row showing its previous title.
        if (consell!=null){
            holder.txtElementTitle.setText(consell.getStrTitle());
        }
        return convertView;
    }

    /**
     * Empties and refills the internal list in place, so an empty argument leaves zero rows.
     */
    public void refill(ArrayList<Consell> objects){
        arrayObjects.clear();
        arrayObjects.addAll(objects);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView txtElementTitle;
    }
}
