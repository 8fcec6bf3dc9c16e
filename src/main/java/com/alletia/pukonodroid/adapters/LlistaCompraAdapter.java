/*
 * Backs an editable shopping list of AlimentComprar items. Edit mode lives not in the adapter but
 * in the static LlistaCompraFragment.isEditing flag, which the constructor resets to false and
 * setEdit changes; getView reads it on every bind to show either a selected indicator or a delete
 * button per row. Deleting a row removes the item from the adapter's list and from storage through
 * AlimentComprarHelper, refreshes the activity's options menu and redraws. updateData reloads the
 * whole list from that helper.
 */
package com.alletia.pukonodroid.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletia.pukonodroid.LlistaCompraFragment;
import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.database.AlimentComprarHelper;
import com.alletia.pukonodroid.models.AlimentComprar;

import java.util.ArrayList;
import java.util.List;

public class LlistaCompraAdapter extends BaseAdapter {

    private Activity mActivity;

    private ArrayList<AlimentComprar> arrayObjects = new ArrayList<>();

    public LlistaCompraAdapter (Activity activity, List<AlimentComprar> objects) {
        this.arrayObjects = new ArrayList<>(objects);
        mActivity = activity;

        // Creating any adapter resets the shared flag, so a new list always starts out of edit
        // mode.
        LlistaCompraFragment.isEditing = false;
    }

    @Override
    public int getCount() {
        return arrayObjects.size();
    }

    @Override
    public AlimentComprar getItem(int position) {
        return arrayObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the item's own id, not its position.
        return arrayObjects.get(position).getIdAliment();
    }

    public ArrayList<AlimentComprar> getArrayObjects() {
        return arrayObjects;
    }

    public void setArrayObjects(ArrayList<AlimentComprar> arrayObjects) {
        // Clears the old list first, which also empties it for anyone holding it from
        // getArrayObjects, then adopts the given list by reference without a redraw.
        this.arrayObjects.clear();
        this.arrayObjects = arrayObjects;
    }

    public void addObject(AlimentComprar alimentComprar){
        arrayObjects.add(alimentComprar);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final AlimentComprar alimentComprar = arrayObjects.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_llista_compra_list, null);
            holder = new ViewHolder();
            holder.tvNomIngredient = convertView.findViewById(R.id.tvNomIngredient);
            holder.ivSelected = convertView.findViewById(R.id.ivSelected);
            holder.ivDelete = convertView.findViewById(R.id.ivDelete);

            holder.tvNomIngredient.setTypeface(FontsHelper.getInstance(mActivity).proximaNovaRegular);
            if(mActivity.getResources().getBoolean(R.bool.isTablet)) {
                holder.tvNomIngredient.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (holder.tvNomIngredient.getTextSize() * 1.25));
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (alimentComprar!=null){
            holder.tvNomIngredient.setText(alimentComprar.getStrTitle());
            holder.ivSelected.setSelected(alimentComprar.isSelected());
            if (LlistaCompraFragment.isEditing){
                holder.ivDelete.setVisibility(View.VISIBLE);
                // The listener is set on each bind in edit mode and captures this row's item, so a
                // recycled row deletes the item it now shows.
                holder.ivDelete.setOnClickListener(v -> {
                    arrayObjects.remove(alimentComprar);
                    AlimentComprarHelper.removeAlimentCompra(v.getContext(), alimentComprar);
                    mActivity.invalidateOptionsMenu();
                    notifyDataSetChanged();
                });
                // In edit mode the indicator is GONE and the delete button shows; outside it the
                // delete button is INVISIBLE, which keeps its space in the row.
                holder.ivSelected.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.INVISIBLE);
                holder.ivSelected.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    public void refill(ArrayList<AlimentComprar> objects){
        arrayObjects.clear();
        arrayObjects.addAll(objects);
        notifyDataSetChanged();
    }

    public void setEdit(boolean isEditing){
        // Writes the shared static flag, then redraws so every visible row switches mode.
        LlistaCompraFragment.isEditing = isEditing;
        notifyDataSetChanged();
    }

    public void updateData() {
        arrayObjects.clear();
        // Replaces the list with a fresh one from storage after emptying the old one.
        arrayObjects = AlimentComprarHelper.getAlimentsComprar(mActivity);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView tvNomIngredient;
        public ImageView ivSelected;
        public ImageView ivDelete;
    }
}
