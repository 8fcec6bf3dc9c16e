/*
 * Shows the shopping list from storage in a list view, with an empty view and a button for adding
 * an item. Adds and edits go through NouIngredientActivity with request code 42, and
 * onActivityResult writes the change to storage and to the adapter. A static edit flag decides
 * what a row tap does: open the editor, or toggle the item's selected state in memory and in
 * storage. It also decides which options menu getMenuId returns. Most changes end with
 * invalidateOptionsMenu so the menu follows the state.
 */
package com.alletia.pukonodroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alletia.pukonodroid.adapters.LlistaCompraAdapter;
import com.alletia.pukonodroid.database.AlimentComprarHelper;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.models.AlimentComprar;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.PukonoFragment;
import com.alletia.sbaseobjects.views.STextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * LlistaCompraFragment.java - [PukonoDroid] - Fragment per a la LlistaCompra
 */
public class LlistaCompraFragment extends PukonoFragment {

    /**
     * Static, so every instance of this fragment shares one edit state. newInstance, onCreateView
     * and re-showing the fragment reset it to false.
     */
    public static boolean isEditing;

    /* VIEWs */
    private View view;
    private LlistaCompraAdapter adapter;

    private STextView nouIngredient;
    private ListView lvLlistaCompra;
    private TextView tvEmpty;

    /* VARIABLES */
    private Settings settings;
    private ArrayList<AlimentComprar> arrayAlimentsComprar = new ArrayList<>();

    public boolean isEditing() {
        return isEditing;
    }

    /**
     * Redraws the rows and rebuilds the options menu for the new state. The fragment must be
     * attached, because getActivity() is used directly.
     */
    public void setIsEditing(boolean isEditing) {
        LlistaCompraFragment.isEditing = isEditing;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Instànci una nova classe LlistaCompraFragment sense cap argument.
     */
    public static LlistaCompraFragment newInstance() {
        LlistaCompraFragment fragment = new LlistaCompraFragment();
        isEditing = false;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_llistacompra, container, false);
        initControls();
        isEditing = false;
        // Settings are read each time the view is created.
        settings = SettingsHelper.getSettings(mContext);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.d(TAG, getClass().getSimpleName() + " is NOT on screen");
        } else {
            // Showing the fragment again always leaves edit mode.
            isEditing = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            Log.d(TAG, getClass().getSimpleName() + " is on screen");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Mètode per a obtenir el menú de cada fragment en funció de l'estat del botó "Editar".
     *
     * @return un int amb el menú corresponent al que correspon pel fragment i l'estat del botó "Editar".
     */
    public int getMenuId() {
        // Needs onCreateView to have run, because the adapter is read here. For example, 3 items
        // in edit mode give the editing menu, and 0 items clear edit mode and return 0, which
        // means no menu.
        if (adapter.getCount() > 0) {
            if (isEditing) {
                return R.menu.fragment_llista_compra_editant_menu;
            } else {
                return R.menu.fragment_llista_compra_menu;
            }
        } else {
            isEditing = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return 0; //menu buit
        }
    }

    private void initControls() {
        nouIngredient = view.findViewById(R.id.nouIngredient);
        lvLlistaCompra = view.findViewById(R.id.lvLlistaCompra);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        lvLlistaCompra.setEmptyView(tvEmpty);
        arrayAlimentsComprar.clear();
        // The field now refers to the helper's list, and the adapter below is built on that list.
        arrayAlimentsComprar = AlimentComprarHelper.getAlimentsComprar(mContext);

        adapter = new LlistaCompraAdapter(getActivity(), arrayAlimentsComprar);
        lvLlistaCompra.setAdapter(adapter);
        lvLlistaCompra.setOnItemClickListener((parent, view, position, id) -> {
            // In edit mode the tapped item is sent to the editor as the original. Otherwise its
            // selection is toggled.
            if (isEditing) {
                Intent dIntent = new Intent(mContext, NouIngredientActivity.class);
                dIntent.putExtra("objecteOriginal", (Serializable) adapter.getArrayObjects().get(position));
                dIntent.putExtra("isNew", false);
                startActivityForResult(dIntent, 42);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The toggle flips the in-memory flag, for example selected becomes unselected,
                // then persists the change by the item's id.
                adapter.getArrayObjects().get(position).setSelected(!adapter.getArrayObjects().get(position).isSelected());
                adapter.notifyDataSetChanged();
                AlimentComprarHelper.changeSelected(mContext, adapter.getArrayObjects().get(position).getIdAliment());
            }
            // The menu is rebuilt after every tap, because selection or edit state may have
            // changed.
            getActivity().invalidateOptionsMenu();
        });

        setOnClickListeners();
        getActivity().invalidateOptionsMenu();
    }

    public void setOnClickListeners() {
        nouIngredient.setOnClickListener(view -> {
            Intent dIntent = new Intent(mContext, NouIngredientActivity.class);
            dIntent.putExtra("isNew", true);
            // Adding and editing share request code 42. The returned "isNew" extra tells them
            // apart.
            startActivityForResult(dIntent, 42);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 42 is handled. A cancelled result changes nothing but still rebuilds the
        // menu below.
        if (requestCode == 42) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK, data and its extras are read without a null check, so the editor
                // must always return them.
                if (data.getExtras().getBoolean("isNew")) {
                    AlimentComprar objecteNou = (AlimentComprar) data.getExtras().getSerializable("objecteNou");
                    AlimentComprarHelper.addAlimentComprar(mContext, objecteNou);
                    // A new item is saved to storage and added to the adapter separately, so both
                    // hold it without a reload.
                    adapter.addObject(objecteNou);
                    adapter.notifyDataSetChanged();
                } else {
                    AlimentComprar objecteOriginal = (AlimentComprar) data.getExtras().getSerializable("objecteOriginal");
                    String objecteEditat = data.getExtras().getString("strNou");
                    // Only the title is updated in storage, matched by the original item's id.
                    // updateData then refreshes the adapter.
                    AlimentComprarHelper.updateStrTitleAlimentComprar(mContext, objecteOriginal.getIdAliment(), objecteEditat);
                    adapter.updateData();
                }
            }
        }
        getActivity().invalidateOptionsMenu();
    }
}
