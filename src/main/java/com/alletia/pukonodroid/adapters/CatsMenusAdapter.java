/*
 * Binds a list of CatMenu items to list rows, each showing a title and, when an image URL is
 * present, an image loaded by UrlImageViewHelper. getView inflates item_categoria_list once per
 * new row and caches its views in a ViewHolder stored as the row's tag, so recycled rows skip the
 * lookup. The adapter keeps its own list: getCount and getView read it, and refill replaces its
 * contents and notifies the widget.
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
import com.alletia.pukonodroid.models.CatMenu;
import com.alletia.pukonodroid.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CatsMenusAdapter extends ArrayAdapter<CatMenu> {

    private ArrayList<CatMenu> arrayObjects;
    private Context context;

    public CatsMenusAdapter(Context context, int resource, List<CatMenu> objects) {
        super(context, resource, objects);
        // Rows and their count are read from this copy, not from the list passed to super.
        arrayObjects = new ArrayList<>(objects);
        this.context = context;
    }

    /**
     * Returns the internal list itself, not a copy; edits made through it are not announced to the
     * widget.
     */
    public ArrayList<CatMenu> getArrayObjects() {
        return arrayObjects;
    }

    /**
     * Swaps in the caller's list by reference without calling notifyDataSetChanged, so later
     * refill calls clear and fill that list instead.
     */
    public void setArrayObjects(ArrayList<CatMenu> arrayObjects) {
        this.arrayObjects = arrayObjects;
    }

    @Override
    public int getCount() {
        return arrayObjects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CatMenu catMenu = arrayObjects.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_categoria_list, null);
            holder = new ViewHolder();
            holder.txtCatTitle = convertView.findViewById(R.id.txtCatTitle);
            holder.txtCatTitle.setTypeface(FontsHelper.getInstance(context).proximaNovaRegular);
            // Scaled only when the row is inflated, so a recycled row is never scaled twice. For
            // example, a title whose getTextSize is 16 px is set to 20 px.
            if (context.getResources().getBoolean(R.bool.isTablet))
                holder.txtCatTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (holder.txtCatTitle.getTextSize() * 1.25));
            holder.imgCat = convertView.findViewById(R.id.imgCat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves a recycled row showing the title and image of its previous item.
        if (catMenu!=null){
            holder.txtCatTitle.setText(catMenu.getStrTitle());
            // A null or empty URL hides the image with GONE, so the row collapses to the title
            // alone.
            if (catMenu.getStrUrlImg()!=null && (!catMenu.getStrUrlImg().equalsIgnoreCase(""))) {
                // recycled rows may have had the image hidden
                holder.imgCat.setVisibility(View.VISIBLE);
                UrlImageViewHelper.setUrlDrawable(holder.imgCat, catMenu.getStrUrlImg());
            } else
                holder.imgCat.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Clears and refills the same list instance rather than replacing it, so a reference taken
     * from getArrayObjects stays current, then redraws.
     */
    public void refill(ArrayList<CatMenu> objects){
        arrayObjects.clear();
        arrayObjects.addAll(objects);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView txtCatTitle;
        public ImageView imgCat;
    }
}
