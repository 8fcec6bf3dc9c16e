/*
 * Concrete binding for include_detall_recepta. A static table gives each view id a slot, and
 * mapBindings fills a 25-slot array from the inflated tree. The constructor then casts each slot
 * into the matching parent field. With no layout variables or expressions, the rebind cycle only
 * sets and clears mDirtyFlags, which is accessed under the instance lock.
 */
package com.alletia.pukonodroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alletia.pukonodroid.R;

public class IncludeDetallReceptaBindingImpl extends IncludeDetallReceptaBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Registers ids for slots 1 to 24, and slot 0 is the root. Changing a slot here requires
        // the matching cast index in the constructor to change too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutRateLittle, 1);
        sViewsWithIds.put(R.id.rateOneLittle, 2);
        sViewsWithIds.put(R.id.rateTwoLittle, 3);
        sViewsWithIds.put(R.id.rateThreeLittle, 4);
        sViewsWithIds.put(R.id.rateFourLittle, 5);
        sViewsWithIds.put(R.id.rateFiveLittle, 6);
        sViewsWithIds.put(R.id.imgRecepta, 7);
        sViewsWithIds.put(R.id.txtIngredientsTitle, 8);
        sViewsWithIds.put(R.id.txtIngredients, 9);
        sViewsWithIds.put(R.id.txtElaboracioTitle, 10);
        sViewsWithIds.put(R.id.txtElaboracio, 11);
        sViewsWithIds.put(R.id.ivVideo, 12);
        sViewsWithIds.put(R.id.txtInformacionNutricionalTitle, 13);
        sViewsWithIds.put(R.id.txtInformacionNutricional, 14);
        sViewsWithIds.put(R.id.txtInformacionAdicionalTitle, 15);
        sViewsWithIds.put(R.id.txtInformacionAdicional, 16);
        sViewsWithIds.put(R.id.txtAuthorTitle, 17);
        sViewsWithIds.put(R.id.linearAuthor, 18);
        sViewsWithIds.put(R.id.ivAuthor, 19);
        sViewsWithIds.put(R.id.txtAuthorName, 20);
        sViewsWithIds.put(R.id.txtAuthorEmail, 21);
        sViewsWithIds.put(R.id.linearApte, 22);
        sViewsWithIds.put(R.id.txtApteTitle, 23);
        sViewsWithIds.put(R.id.txtApte, 24);
    }

    /**
     * 25 is the root slot plus the 24 registered ids. Views outside the table, other than the
     * root, are not captured.
     */
    public IncludeDetallReceptaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Indexes follow sViewsWithIds. R.id.imgRecepta is at 7, so bindings[7] becomes imgRecepta,
     * and bindings[0], the root, becomes webContent. The rating images arrive as slots 6, 5, 2, 4,
     * 3 because the parent's parameters list them as Five, Four, One, Three, Two.
     */
    private IncludeDetallReceptaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.alletia.sbaseobjects.views.STextView) bindings[24]
            , (com.alletia.sbaseobjects.views.STextView) bindings[23]
            , (com.alletia.sbaseobjects.views.STextView) bindings[21]
            , (com.alletia.sbaseobjects.views.STextView) bindings[20]
            , (com.alletia.sbaseobjects.views.STextView) bindings[17]
            , (com.alletia.sbaseobjects.views.STextView) bindings[11]
            , (com.alletia.sbaseobjects.views.STextView) bindings[10]
            , (com.alletia.sbaseobjects.views.STextView) bindings[16]
            , (com.alletia.sbaseobjects.views.STextView) bindings[15]
            , (com.alletia.sbaseobjects.views.STextView) bindings[14]
            , (com.alletia.sbaseobjects.views.STextView) bindings[13]
            , (com.alletia.sbaseobjects.views.STextView) bindings[9]
            , (com.alletia.sbaseobjects.views.STextView) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            );
        // Removes the root tag used during mapping. setRootTag then stores this binding on the
        // root, so DataBindingUtil.getBinding can return it.
        this.webContent.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1L and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until executeBindings first runs, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so the arguments are ignored and true is returned for any
     * id.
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
        // There are no view updates to apply, so clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
