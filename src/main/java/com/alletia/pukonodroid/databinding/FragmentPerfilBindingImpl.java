/*
 * Builds the concrete binding for fragment_perfil. A static table maps each view id to a slot, and
 * mapBindings fills a 35-slot array by walking the inflated tree. The private constructor then
 * hands each slot, cast to its widget type, to the parent's final fields. The layout declares no
 * variables or expressions, so the rebind cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears a dirty flag. That flag is the only mutable state and is
 * always touched under the instance lock.
 */
package com.alletia.pukonodroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alletia.pukonodroid.R;

public class FragmentPerfilBindingImpl extends FragmentPerfilBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps R.id values to slots 1 to 34 of the bindings array, and slot 0 holds the root.
        // Adding a view here means the slot count passed to mapBindings and the cast indexes in
        // the constructor must change with it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutContent, 1);
        sViewsWithIds.put(R.id.layoutTitle, 2);
        sViewsWithIds.put(R.id.txtTitle, 3);
        sViewsWithIds.put(R.id.txtDescription, 4);
        sViewsWithIds.put(R.id.layoutIdioma, 5);
        sViewsWithIds.put(R.id.txtIdiomaTitle, 6);
        sViewsWithIds.put(R.id.txtIdiomaText, 7);
        sViewsWithIds.put(R.id.layoutTipusUsuariTitle, 8);
        sViewsWithIds.put(R.id.txtTipusUsuariTitle, 9);
        sViewsWithIds.put(R.id.layoutTipusUsuari, 10);
        sViewsWithIds.put(R.id.btnPacient, 11);
        sViewsWithIds.put(R.id.btnCuidador, 12);
        sViewsWithIds.put(R.id.layoutInfoMalaltiaTitle, 13);
        sViewsWithIds.put(R.id.txtInfoMalaltiaTitle, 14);
        sViewsWithIds.put(R.id.layoutHipertensio, 15);
        sViewsWithIds.put(R.id.txtHipertensioTitle, 16);
        sViewsWithIds.put(R.id.btnHipertensio, 17);
        sViewsWithIds.put(R.id.separador1, 18);
        sViewsWithIds.put(R.id.layoutInsuficiencia, 19);
        sViewsWithIds.put(R.id.txtInsuficienciaTitle, 20);
        sViewsWithIds.put(R.id.btnInsuficiencia, 21);
        sViewsWithIds.put(R.id.separador2, 22);
        sViewsWithIds.put(R.id.layoutIndicadorsIEstats, 23);
        sViewsWithIds.put(R.id.layoutEstat, 24);
        sViewsWithIds.put(R.id.txtEstatTitle, 25);
        sViewsWithIds.put(R.id.btnNoDialisi, 26);
        sViewsWithIds.put(R.id.btnDialisi, 27);
        sViewsWithIds.put(R.id.separadorEstat, 28);
        sViewsWithIds.put(R.id.layoutIndicadors, 29);
        sViewsWithIds.put(R.id.txtIndicadorsTitle, 30);
        sViewsWithIds.put(R.id.btnFosfor, 31);
        sViewsWithIds.put(R.id.btnSodi, 32);
        sViewsWithIds.put(R.id.btnPotassi, 33);
        sViewsWithIds.put(R.id.separadorIndicadors, 34);
    }

    /**
     * 35 is the array length: one slot for the root plus the 34 ids registered above. A view that
     * is neither the root nor in the table is not captured.
     */
    public FragmentPerfilBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the slot chosen in sViewsWithIds. For example, R.id.btnCuidador
     * was put at 12, so bindings[12] becomes btnCuidador, and bindings[0], the root, becomes
     * scrollPerfil. A wrong index throws ClassCastException when the types differ, or silently
     * swaps views when they share a type.
     */
    private FragmentPerfilBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[31]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[33]
            , (android.widget.Button) bindings[32]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[34]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag that the layout placed on the root to identify it during mapping.
        // setRootTag then stores this binding on the root, so DataBindingUtil.getBinding on that
        // view returns this instance.
        this.scrollPerfil.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit this binding uses, and any non-zero value means a pass
                // is pending.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the lock. requestRebind asks ViewDataBinding to run executeBindings
        // later rather than immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag, and true
            // again after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout has no variables, so the id and value are ignored, nothing is stored, and true is
     * returned for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no values to push into the views, so the pass only resets the flags, which
        // makes hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
