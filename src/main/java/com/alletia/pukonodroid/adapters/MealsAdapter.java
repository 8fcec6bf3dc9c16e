/*
 * Adapts Meal items for a widget with a drop-down list, building a plain TextView for each item
 * rather than inflating a layout. getView and getDropDownView both create a fresh view on every
 * call and ignore convertView; the closed view is tinted with menu_detall_meal_text, while the
 * drop-down row keeps the default colour and adds 30 px padding on every side.
 */
package com.alletia.pukonodroid.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.models.Meal;

import java.util.ArrayList;
import java.util.List;

public class MealsAdapter extends ArrayAdapter<Meal> {
	private ArrayList<Meal> arrayObjects;
	private Context context;

	public MealsAdapter(Context context, int resource, List<Meal> objects) {
		super(context, resource, objects);
		arrayObjects = new ArrayList<Meal>(objects);
		this.context = context;
	}

	@Override
	public int getCount() {
		return arrayObjects.size();
	}

	@Override
	public Meal getItem(int position) {
		return arrayObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtTitle = new TextView(context);
		txtTitle.setText(arrayObjects.get(position).getStrTitle());
		txtTitle.setTextColor(context.getResources().getColor(R.color.menu_detall_meal_text));

		// setTextSize with one argument uses scaled pixels: 21 on tablets, 17 otherwise.
		if (context.getResources().getBoolean(R.bool.isTablet))
			txtTitle.setTextSize(21);
		else
			txtTitle.setTextSize(17);

		txtTitle.setTypeface(FontsHelper.getInstance(context).proximaNovaRegular);
		return txtTitle;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView txtTitle = new TextView(context);
		txtTitle.setText(arrayObjects.get(position).getStrTitle());

		if (context.getResources().getBoolean(R.bool.isTablet))
			txtTitle.setTextSize(21);
		else
			txtTitle.setTextSize(17);

		txtTitle.setTypeface(FontsHelper.getInstance(context).proximaNovaRegular);
		txtTitle.setPadding(30, 30, 30, 30);
		return txtTitle;
	}
}
