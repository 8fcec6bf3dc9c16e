/*
 * Binds the activity_recepta_detall layout, including one nested layout whose binding it owns and
 * keeps in step. mapBindings fills 25 slots from the id table and the include table. The
 * constructor casts those slots, registers the nested binding and requests the first rebind. Two
 * flag bits track pending work: 0x1 is set when the nested binding reports a change, and 0x2 by
 * invalidateAll. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to the nested binding, so callers can treat the pair as one unit.
 */
package com.alletia.pukonodroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alletia.pukonodroid.R;

public class ActivityReceptaDetallBindingImpl extends ActivityReceptaDetallBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 25 slots: 0 is the root, 1 is the layout that holds the include, 2 is the
        // nested binding, and 3 to 24 are the views with ids. setIncludes(1, ...) states that the
        // view in slot 1 contains the include_detall_recepta layout and that its binding goes in
        // slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(1, 
            new String[] {"include_detall_recepta"},
            new int[] {2},
            new int[] {R.layout.include_detall_recepta});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutDownloading, 3);
        sViewsWithIds.put(R.id.progressDownloading, 4);
        sViewsWithIds.put(R.id.textviewDownloading, 5);
        sViewsWithIds.put(R.id.layoutHeader, 6);
        sViewsWithIds.put(R.id.layoutHoritzontal, 7);
        sViewsWithIds.put(R.id.txtviewTitle, 8);
        sViewsWithIds.put(R.id.txtviewAuthor, 9);
        sViewsWithIds.put(R.id.bannerView, 10);
        sViewsWithIds.put(R.id.layoutRate, 11);
        sViewsWithIds.put(R.id.imgRateOne, 12);
        sViewsWithIds.put(R.id.imgRateTwo, 13);
        sViewsWithIds.put(R.id.imgRateThree, 14);
        sViewsWithIds.put(R.id.imgRateFour, 15);
        sViewsWithIds.put(R.id.imgRateFive, 16);
        sViewsWithIds.put(R.id.view, 17);
        sViewsWithIds.put(R.id.relativeLoading, 18);
        sViewsWithIds.put(R.id.ivBackgroundLoadScore, 19);
        sViewsWithIds.put(R.id.layoutBottom, 20);
        sViewsWithIds.put(R.id.imgPdf, 21);
        sViewsWithIds.put(R.id.imgRate, 22);
        sViewsWithIds.put(R.id.imgFavorite, 23);
        sViewsWithIds.put(R.id.imgAddIngredients, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityReceptaDetallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 1 as the local field count because there is one observed field: entry 0 of that table
     * is the nested binding, which is why onFieldChange handles id 0.
     */
    private ActivityReceptaDetallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.alletia.pukonodroid.objects.BannerView) bindings[10]
            , (com.alletia.pukonodroid.databinding.IncludeDetallReceptaBinding) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (com.alletia.sbaseobjects.views.STextView) bindings[9]
            , (com.alletia.sbaseobjects.views.STextView) bindings[8]
            , (android.view.View) bindings[17]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the nested binding with this one so its change notices reach onFieldChange. It
        // must follow super, which is where detallRecepta is assigned.
        setContainedBinding(this.detallRecepta);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 is dropped here. The nested binding
                // is then invalidated separately before the rebind is requested.
                mDirtyFlags = 0x2L;
        }
        detallRecepta.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent still reports pending work while the nested binding has changes it has not
        // yet applied, even if the parent's own flags are clear.
        if (detallRecepta.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The nested binding is given the same owner, so both observe under the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detallRecepta.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetallRecepta((com.alletia.pukonodroid.databinding.IncludeDetallReceptaBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-binding notice sets bit 0x1 and returns true to ask for a rebind; a notice for
     * any single field id returns false. For example, flags are 0x2 after invalidateAll, an _all
     * notice makes them 0x3, and executeBindings resets them to 0.
     */
    private boolean onChangeDetallRecepta(com.alletia.pukonodroid.databinding.IncludeDetallReceptaBinding detallReceptaObj, int fieldId) {
        // BR._all means every field of the included binding
        if (fieldId == com.alletia.pukonodroid.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The parent writes no views itself; its whole pass is letting the nested binding apply
        // its own pending bindings.
        executeBindingsOn(detallRecepta);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detall_recepta
        flag 1 (0x2L): null
    flag mapping end*/
}
