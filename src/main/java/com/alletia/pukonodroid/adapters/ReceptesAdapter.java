/*
 * Shows recipe titles in a list, styling each row once when it is inflated and only rebinding the
 * title when a row is recycled. refill swaps the whole content in one step, so the list redraws
 * once per swap.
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
import com.alletia.pukonodroid.models.Recepta;

import java.util.ArrayList;

/**
 * List adapter that shows the title of each recipe, using the item_element_list layout.
 */
public class ReceptesAdapter extends ArrayAdapter<Recepta> {

    public ReceptesAdapter(Context context, int resource, ArrayList<Recepta> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_element_list, parent, false);
            TextView txtElementTitle = convertView.findViewById(R.id.txtElementTitle);
            txtElementTitle.setTypeface(FontsHelper.getInstance(getContext()).proximaNovaRegular);
            // Scaled only on inflation. Scaling on each bind would grow a recycled row's text
            // again, e.g. 16px to 20px to 25px.
            if (getContext().getResources().getBoolean(R.bool.isTablet))
                txtElementTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (txtElementTitle.getTextSize() * 1.25));
        }
        ((TextView) convertView.findViewById(R.id.txtElementTitle)).setText(getItem(position).getStrTitle());
        return convertView;
    }

    /**
     * Shows the given rows instead of the current ones.
     */
    public void refill(ArrayList<Recepta> objects) {
        // Turned off so clear and addAll don't each notify the list. notifyDataSetChanged then
        // sends a single update and, in ArrayAdapter, turns automatic notifying back on.
        setNotifyOnChange(false);
        clear();
        addAll(objects);
        notifyDataSetChanged();
    }
}
