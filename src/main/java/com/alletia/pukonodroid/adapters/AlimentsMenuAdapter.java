/*
 * Binds AlimentMenu items to rows showing their title, using the same item_aliment_list layout as
 * the plain food list. getCount and getView read a private copy of the constructor's list, and
 * refill replaces its contents and notifies the view. Each row keeps its TextView in a ViewHolder
 * set as the view's tag.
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
import com.alletia.pukonodroid.models.AlimentMenu;

import java.util.ArrayList;
import java.util.List;

/**
 *  Adapter Aliments del menu.
 */
public class AlimentsMenuAdapter extends ArrayAdapter<AlimentMenu> {

    /**
     * Stored with setTag on each new row so a recycled row reuses its TextView.
     */
    public static class ViewHolder {
        public TextView textviewTitle;
    }

    private ArrayList<AlimentMenu> arrayObjects;

    private Context context;

    public AlimentsMenuAdapter(Context context, int textViewResourceId, List<AlimentMenu> objects) {
        super(context, textViewResourceId, objects);

        // getView, getCount and refill work on this copy, not on the list passed to super.
        arrayObjects = new ArrayList<>(objects);
        this.context = context;
    }

    public ArrayList<AlimentMenu> getArrayObjects() {
        return arrayObjects;
    }

    /**
     * Swaps the list that getCount and getView read; no change notification is sent here.
     */
    public void setArrayObjects(ArrayList<AlimentMenu> arrayObjects) {
        this.arrayObjects = arrayObjects;
    }

    @Override
    public int getCount() {
        return arrayObjects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AlimentMenu _item = arrayObjects.get(position);

        ViewHolder viewHolder = null;

        if (null == convertView) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is passed, so layout params from the row's root are not applied when
            // inflating.
            convertView = inflater.inflate(R.layout.item_aliment_list, null);

            viewHolder = new ViewHolder();
            viewHolder.textviewTitle = convertView.findViewById(R.id.textviewTitle);
            viewHolder.textviewTitle.setTypeface(FontsHelper.getInstance(this.context).proximaNovaRegular);

            // millorar el aspecte quan es tablet
            boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
            if (isTablet) {
                // Scaled only on inflation so recycled rows keep their size. The value read is in
                // px and multiplied by 1.25, e.g. 16 px becomes 20 px.
                viewHolder.textviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (viewHolder.textviewTitle.getTextSize() * 1.25));
            }

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (_item != null) {

            viewHolder.textviewTitle.setText(_item.getStrTitle());
        }
        return convertView;
    }

    /**
     * Clears before adding, so items must not be the list returned by getArrayObjects, or the
     * adapter ends up empty.
     */
    public void refill(ArrayList<AlimentMenu> items) {
        this.arrayObjects.clear();
        this.arrayObjects.addAll(items);
        this.notifyDataSetChanged();
    }

}
