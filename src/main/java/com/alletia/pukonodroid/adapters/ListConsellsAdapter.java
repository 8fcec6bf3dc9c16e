/*
 * Feeds Consell items to a RecyclerView, each row a data-bound row_consell layout whose button
 * shows the item's title. The adapter owns a private list filled from the constructor argument and
 * by addItems; setItems clears and then appends, notifying the view at each step. Taps on a row's
 * button are forwarded to a ConsellClickedListener together with the row's binding, so the caller
 * can act on that row's views.
 */
package com.alletia.pukonodroid.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alletia.pukonodroid.R;
import com.alletia.pukonodroid.databinding.RowConsellBinding;
import com.alletia.pukonodroid.models.Consell;

import java.util.ArrayList;
import java.util.List;

public class ListConsellsAdapter extends RecyclerView.Adapter<ListConsellsAdapter.ViewHolder> {

    /**
     * The reference never changes; only its contents are cleared and appended to, and getItems
     * hands out this same list, so callers can change it without a notification.
     */
    private final List<Consell> mValues = new ArrayList<>();
    private ConsellClickedListener mListener;

    public ListConsellsAdapter(List<Consell> items, ConsellClickedListener listener) {
        mValues.addAll(items);
        this.mListener = listener;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Consell> items) {
        clear();
        addItems(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because the RecyclerView adds the row to itself.
        RowConsellBinding b = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.row_consell,
                parent,
                false);
        return new ViewHolder(b);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.binding.btnConsell.setText(holder.mItem.getStrTitle());
        // The lambda reads holder.mItem at click time, so after the holder is rebound it reports
        // the item it now shows.
        holder.binding.btnConsell.setOnClickListener(
                v -> mListener.onConsellClicked(holder.mItem, holder.binding));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public List<Consell> getItems() {
        return mValues;
    }

    public void addItems(ArrayList<Consell> items) {
        mValues.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mValues.clear();
        notifyDataSetChanged();
    }

    public interface ConsellClickedListener {
        void onConsellClicked(Consell consell, RowConsellBinding binding);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final RowConsellBinding binding;
        Consell mItem;

        ViewHolder(final RowConsellBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + binding.btnConsell.getText() + "'";
        }
    }
}
