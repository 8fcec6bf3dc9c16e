/*
 * Lists MenuPlats items as one-line titles, using the same item_element_list row layout as the
 * Consell adapter. The constructor copies the given list; getCount and getView read that copy, and
 * refill clears and refills it in place before notifying the widget. Each row's title view is
 * looked up once when inflated and kept in a ViewHolder set as the view's tag.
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
import com.alletia.pukonodroid.models.MenuPlats;

import java.util.ArrayList;
import java.util.List;

public class MenusAdapter extends ArrayAdapter<MenuPlats> {

	private ArrayList<MenuPlats> arrayObjects;
	private Context context;

	public MenusAdapter(Context context, int resource, List<MenuPlats> objects) {
		super(context, resource, objects);
		arrayObjects = new ArrayList<MenuPlats>(objects);
		this.context = context;
	}

	public ArrayList<MenuPlats> getArrayObjects() {
		return arrayObjects;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged; later refill calls act on
	 * the new list.
	 */
	public void setArrayObjects(ArrayList<MenuPlats> arrayObjects) {
		this.arrayObjects = arrayObjects;
	}

	@Override
	public int getCount() {
		return arrayObjects.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		MenuPlats menu = arrayObjects.get(position);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_element_list, null);
			holder = new ViewHolder();
			holder.txtElementTitle = convertView.findViewById(R.id.txtElementTitle);
			holder.txtElementTitle.setTypeface(FontsHelper.getInstance(context).proximaNovaRegular);
			// Text size is scaled by 1.25 only when a row is first inflated.
			if (context.getResources().getBoolean(R.bool.isTablet))
				holder.txtElementTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (holder.txtElementTitle.getTextSize() * 1.25));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null item keeps a recycled row's old title.
		if (menu!=null){
			holder.txtElementTitle.setText(menu.getStrTitle());
		}
		return convertView;
	}

	public void refill(ArrayList<MenuPlats> objects){
		arrayObjects.clear();
		arrayObjects.addAll(objects);
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		public TextView txtElementTitle;
	}
}
