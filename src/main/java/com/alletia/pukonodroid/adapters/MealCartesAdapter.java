/*
 * Shows a menu card as a flat list of MealCarte rows whose look depends on each item's type:
 * course headings, meals and detail lines. getView inflates item_mealcarte_list once per row,
 * caches its title, arrow and background layout in a ViewHolder, and on every bind sets colour,
 * typeface, right padding, arrow visibility and background from the type. Because rows are
 * recycled, each handled type sets every one of these properties, so no styling carries over from
 * the row's previous item.
 */
package com.alletia.pukonodroid.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.models.MealCarte;

import java.util.ArrayList;
import java.util.List;

public class MealCartesAdapter extends ArrayAdapter<MealCarte> {

    private ArrayList<MealCarte> arrayObjects;
    /**
     * Holds the item of the most recent getView call; it is overwritten on every bind and read
     * only within that call.
     */
    private MealCarte mealCarte;
    private Context context;

    public MealCartesAdapter(Context context, int resource, List<MealCarte> objects) {
        super(context, resource, objects);
        arrayObjects = new ArrayList<>(objects);
        this.context = context;
    }

    public ArrayList<MealCarte> getArrayObjects() {
        return arrayObjects;
    }

    public void setArrayObjects(ArrayList<MealCarte> arrayObjects) {
        this.arrayObjects = arrayObjects;
    }

    @Override
    public int getCount() {
        return arrayObjects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        mealCarte = arrayObjects.get(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_mealcarte_list, null);
            holder = new ViewHolder();
            holder.textviewTitle = convertView.findViewById(R.id.txtElementTitle);
            // This typeface lasts only until the switch below, which replaces it for types 1, 2
            // and 3.
            holder.textviewTitle.setTypeface(FontsHelper.getInstance(context).gothamMedium);
            if (context.getResources().getBoolean(R.bool.isTablet))
                holder.textviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (holder.textviewTitle.getTextSize() * 1.25));
            holder.layoutMealCarte = convertView.findViewById(R.id.layoutMealCarte);
            holder.imgNextarrow = convertView.findViewById(R.id.imgNextArrow);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        // A null item leaves the recycled row's text and style as they were.
        if (mealCarte!=null){
            holder.textviewTitle.setText(mealCarte.getStrTitle());

            // Any type other than 1, 2 or 3 skips the styling, so the row keeps whatever a
            // recycled view last had, or the inflated layout's look.
            switch (mealCarte.getIdType()){
                // Type 1 is a heading: course colour and background, bold text, no arrow and zero
                // right padding.
                case 1://COURSE
                    holder.textviewTitle.setTextColor(context.getResources().getColor(R.color.menu_detall_course_title));
                    holder.textviewTitle.setTypeface(FontsHelper.getInstance(context).proximaNovaBold);
                    holder.textviewTitle.setPadding(holder.textviewTitle.getPaddingLeft(),
                            holder.textviewTitle.getPaddingTop(),
                            0,
                            holder.textviewTitle.getPaddingBottom());
                    holder.imgNextarrow.setVisibility(View.GONE);
                    holder.layoutMealCarte.setBackgroundColor(context.getResources().getColor(R.color.menu_detall_course_background));
                    break;
                case 2://MEAL
                    holder.textviewTitle.setTextColor(context.getResources().getColor(android.R.color.black));
                    holder.textviewTitle.setTypeface(FontsHelper.getInstance(context).proximaNovaRegular);
                    // Sets the right padding to 30 px, the layout's 0 plus room for the arrow, so a
                    // recycled row does not grow. This is the only type that shows the arrow.
                    holder.textviewTitle.setPadding(holder.textviewTitle.getPaddingLeft(),
                            holder.textviewTitle.getPaddingTop(),
                            30,
                            holder.textviewTitle.getPaddingBottom());
                    holder.imgNextarrow.setVisibility(View.VISIBLE);
                    holder.layoutMealCarte.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                    break;
                // Type 3 looks like a meal row but without the arrow, so its right padding goes
                // back to 0.
                case 3://DETALL
                    holder.textviewTitle.setTextColor(context.getResources().getColor(android.R.color.black));
                    holder.textviewTitle.setTypeface(FontsHelper.getInstance(context).proximaNovaRegular);
                    holder.textviewTitle.setPadding(holder.textviewTitle.getPaddingLeft(),
                            holder.textviewTitle.getPaddingTop(),
                            0,
                            holder.textviewTitle.getPaddingBottom());
                    holder.imgNextarrow.setVisibility(View.GONE);
                    holder.layoutMealCarte.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                    break;
            }

        }


        return convertView;
    }

    /**
     * Replaces the rows in place; setArrayObjects, by contrast, swaps the list reference without
     * notifying.
     */
    public void refill(ArrayList<MealCarte> objects){
        arrayObjects.clear();
        arrayObjects.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * Created per inflated row and read back from the view's tag on reuse.
     */
    public static class ViewHolder {
        public TextView textviewTitle;
        public ImageView imgNextarrow;
        public RelativeLayout layoutMealCarte;
    }
}
