/*
 * Binds CatRecepta categories to rows with a title and an optional image fetched from the
 * category's URL, sharing the item_categoria_list layout with CatConsellsAdapter. getCount and
 * getView work on a private copy of the constructor's list, which refill empties, refills and
 * announces. New rows cache their title and image views in a ViewHolder tag. Every bind sets the
 * image's visibility from whether the URL is empty, so a recycled row never keeps the previous
 * item's visibility.
 */
package com.alletia.pukonodroid.adapters;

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
import com.alletia.pukonodroid.models.CatRecepta;
import com.alletia.pukonodroid.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  Adapter categories de receptes
 */
public class CatReceptesAdapter extends ArrayAdapter<CatRecepta> {

    public static class ViewHolder {
        public TextView txtCatTitle;
        public ImageView imgCat;
    }

    private ArrayList<CatRecepta> arrayObjects;

    private Context context;

    public CatReceptesAdapter(Context context, int textViewResourceId, List<CatRecepta> objects) {
        super(context, textViewResourceId, objects);

        // This copy is what getView and getCount read and refill rewrites.
        arrayObjects = new ArrayList<>(objects);
        this.context = context;
    }

    public ArrayList<CatRecepta> getArrayObjects() {
        return arrayObjects;
    }

    /**
     * Swaps the list used by getCount and getView without telling the list view.
     */
    public void setArrayObjects(ArrayList<CatRecepta> arrayObjects) {
        this.arrayObjects = arrayObjects;
    }

    @Override
    public int getCount() {
        return arrayObjects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CatRecepta _item = arrayObjects.get(position);

        ViewHolder viewHolder = null;

        if (null == convertView) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is given, so the row root's layout attributes are not applied as params.
            convertView = inflater.inflate(R.layout.item_categoria_list, null);

            viewHolder = new ViewHolder();
            viewHolder.txtCatTitle = convertView.findViewById(R.id.txtCatTitle);
            viewHolder.txtCatTitle.setTypeface(FontsHelper.getInstance(this.context).proximaNovaRegular);

            // millorar el aspecte quan es tablet
            boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
            if (isTablet) {
                // Runs only on inflation, so a recycled row is not scaled twice; e.g. 16 px
                // becomes 20 px.
                viewHolder.txtCatTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (viewHolder.txtCatTitle.getTextSize() * 1.25));
            }

            viewHolder.imgCat = convertView.findViewById(R.id.imgCat);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (_item != null) {

            viewHolder.txtCatTitle.setText(_item.getStrTitle());

            // Carega la imatge si existeix
            if (_item.getStrUrlImg() != null && !_item.getStrUrlImg().equalsIgnoreCase("")) {
                // una vista reciclada pot tenir la imatge amagada
                viewHolder.imgCat.setVisibility(View.VISIBLE);
                // Reached only when the URL is non-null and non-empty; otherwise the else branch
                // hides the view and no load is requested.
                UrlImageViewHelper.setUrlDrawable(viewHolder.imgCat, _item.getStrUrlImg());

            }
            else {
                // The old drawable of a recycled row stays in place but hidden.
                viewHolder.imgCat.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * The copy is cleared first, so items must not be the list returned by getArrayObjects, or the
     * adapter is left with no rows.
     */
    public void refill(ArrayList<CatRecepta> items) {
        this.arrayObjects.clear();
        this.arrayObjects.addAll(items);
        this.notifyDataSetChanged();
    }

}
