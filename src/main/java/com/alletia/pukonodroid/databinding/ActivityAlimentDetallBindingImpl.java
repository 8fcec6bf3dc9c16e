/*
 * Binds one layout's views to typed references without evaluating any data expressions. The static
 * id table gives each view that has an id a fixed slot. mapBindings walks the inflated tree into
 * an 81-entry array using that table. The private constructor then casts the slots and hands them
 * to the superclass, keeping slot 0 as the root. After that, the only state is a dirty-flag word:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it without writing to any view.
 */
package com.alletia.pukonodroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alletia.pukonodroid.R;

public class ActivityAlimentDetallBindingImpl extends ActivityAlimentDetallBinding  {

    /**
     * This layout has no included layouts, so mapBindings gets null for the include table and no
     * nested binding is created.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 80 with no gaps or
     * repeats, and slot 0 is left for the root, which is why 81 slots are requested in the public
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.layoutContent, 2);
        sViewsWithIds.put(R.id.layoutHeader, 3);
        sViewsWithIds.put(R.id.textviewTitle, 4);
        sViewsWithIds.put(R.id.imgFavorite, 5);
        sViewsWithIds.put(R.id.layoutContentSemafors, 6);
        sViewsWithIds.put(R.id.layoutSemaforPotassi, 7);
        sViewsWithIds.put(R.id.imgSemaforPotassi, 8);
        sViewsWithIds.put(R.id.textviewPotassi, 9);
        sViewsWithIds.put(R.id.valorPotassi, 10);
        sViewsWithIds.put(R.id.layoutSemaforSodi, 11);
        sViewsWithIds.put(R.id.imgSemaforSodi, 12);
        sViewsWithIds.put(R.id.textviewSodi, 13);
        sViewsWithIds.put(R.id.valorSodi, 14);
        sViewsWithIds.put(R.id.layoutSemaforFosfor, 15);
        sViewsWithIds.put(R.id.imgSemaforFosfor, 16);
        sViewsWithIds.put(R.id.textviewFosfor, 17);
        sViewsWithIds.put(R.id.valorFosfor, 18);
        sViewsWithIds.put(R.id.linearMoreInfoSemaforos, 19);
        sViewsWithIds.put(R.id.ivMoreInfoSemaforos, 20);
        sViewsWithIds.put(R.id.tvMoreInfoSemaforos, 21);
        sViewsWithIds.put(R.id.linearValorsReferencia, 22);
        sViewsWithIds.put(R.id.ivValorsReferencia, 23);
        sViewsWithIds.put(R.id.tvValorsReferencia, 24);
        sViewsWithIds.put(R.id.txtConsellTitle, 25);
        sViewsWithIds.put(R.id.llistat_consells, 26);
        sViewsWithIds.put(R.id.textviewDesc, 27);
        sViewsWithIds.put(R.id.layoutBottom, 28);
        sViewsWithIds.put(R.id.iconaCarrito, 29);
        sViewsWithIds.put(R.id.tvAfegirAliment, 30);
        // Slot 31 holds the BannerView, yet it is the first view cast in the private constructor.
        // Arguments there follow the superclass parameter order, not slot order, so any edit to
        // this table must be matched in that call.
        sViewsWithIds.put(R.id.bannerView, 31);
        sViewsWithIds.put(R.id.layoutInfo, 32);
        sViewsWithIds.put(R.id.layoutBlackTransparent, 33);
        sViewsWithIds.put(R.id.scrollInfo, 34);
        sViewsWithIds.put(R.id.layoutInfoContent, 35);
        sViewsWithIds.put(R.id.layoutInfo1, 36);
        sViewsWithIds.put(R.id.btnClose, 37);
        sViewsWithIds.put(R.id.textviewInfoTitle, 38);
        sViewsWithIds.put(R.id.textviewInfoDesc, 39);
        sViewsWithIds.put(R.id.layoutInfo2, 40);
        sViewsWithIds.put(R.id.layoutInfoRed, 41);
        sViewsWithIds.put(R.id.imgInfoRed, 42);
        sViewsWithIds.put(R.id.textviewRed, 43);
        sViewsWithIds.put(R.id.layoutInfoYellow, 44);
        sViewsWithIds.put(R.id.imgInfoYellow, 45);
        sViewsWithIds.put(R.id.textviewYellow, 46);
        sViewsWithIds.put(R.id.layoutInfoGreen, 47);
        sViewsWithIds.put(R.id.imgInfoGreen, 48);
        sViewsWithIds.put(R.id.textviewGreen, 49);
        sViewsWithIds.put(R.id.layoutValors, 50);
        sViewsWithIds.put(R.id.layoutBlackTransparentValors, 51);
        sViewsWithIds.put(R.id.scrollInfoValors, 52);
        sViewsWithIds.put(R.id.layoutInfoContentValors, 53);
        sViewsWithIds.put(R.id.layoutInfo1Valors, 54);
        sViewsWithIds.put(R.id.btnCloseValors, 55);
        sViewsWithIds.put(R.id.textviewInfoTitleValors, 56);
        sViewsWithIds.put(R.id.textviewInfoDescValors, 57);
        sViewsWithIds.put(R.id.layoutInfo2Valors, 58);
        sViewsWithIds.put(R.id.tvNomPotassi, 59);
        sViewsWithIds.put(R.id.tvNomSodi, 60);
        sViewsWithIds.put(R.id.tvNomFosfor, 61);
        sViewsWithIds.put(R.id.infoPotassi, 62);
        sViewsWithIds.put(R.id.tvPVermell, 63);
        sViewsWithIds.put(R.id.tvPGroc, 64);
        sViewsWithIds.put(R.id.tvPVerd, 65);
        sViewsWithIds.put(R.id.tvPDosis, 66);
        sViewsWithIds.put(R.id.infoSodi, 67);
        sViewsWithIds.put(R.id.tvSVermell, 68);
        sViewsWithIds.put(R.id.tvSGroc, 69);
        sViewsWithIds.put(R.id.tvSVerd, 70);
        sViewsWithIds.put(R.id.tvSDosis, 71);
        sViewsWithIds.put(R.id.infoFosfor, 72);
        sViewsWithIds.put(R.id.tvFVermell, 73);
        sViewsWithIds.put(R.id.tvFGroc, 74);
        sViewsWithIds.put(R.id.tvFVerd, 75);
        sViewsWithIds.put(R.id.tvFDosis, 76);
        sViewsWithIds.put(R.id.viewSeparador, 77);
        sViewsWithIds.put(R.id.tvHintValorsOne, 78);
        sViewsWithIds.put(R.id.tvHintValorsTwo, 79);
        sViewsWithIds.put(R.id.tvHintValorsThree, 80);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Builds the slot array from the inflated root: mapBindings fills 81 entries using
     * sViewsWithIds and the null include table, and the private constructor consumes that array.
     * The caller must pass the root view of this layout.
     */
    public ActivityAlimentDetallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 81, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and passes the views in the superclass's parameter order. A
     * view whose class differs from its cast throws ClassCastException here. The local field count
     * is 0 because nothing in this layout is observed. After super returns, the root view's layout
     * tag is dropped and setRootTag ties the root to this binding.
     */
    private ActivityAlimentDetallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.alletia.pukonodroid.objects.BannerView) bindings[31]
            , (android.widget.ImageButton) bindings[37]
            , (android.widget.ImageButton) bindings[55]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.ScrollView) bindings[34]
            , (android.widget.ScrollView) bindings[52]
            , (android.widget.ScrollView) bindings[1]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[27]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[17]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[49]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[39]
            , (com.alletia.sbaseobjects.views.STextView) bindings[57]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[38]
            , (com.alletia.sbaseobjects.views.STextView) bindings[56]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[9]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[43]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[13]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[4]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[46]
            , (com.alletia.sbaseobjects.views.STextView) bindings[30]
            , (com.alletia.sbaseobjects.views.STextView) bindings[76]
            , (com.alletia.sbaseobjects.views.STextView) bindings[74]
            , (com.alletia.sbaseobjects.views.STextView) bindings[75]
            , (com.alletia.sbaseobjects.views.STextView) bindings[73]
            , (com.alletia.sbaseobjects.views.STextView) bindings[78]
            , (com.alletia.sbaseobjects.views.STextView) bindings[80]
            , (com.alletia.sbaseobjects.views.STextView) bindings[79]
            , (com.alletia.sbaseobjects.views.STextView) bindings[21]
            , (com.alletia.sbaseobjects.views.STextView) bindings[61]
            , (com.alletia.sbaseobjects.views.STextView) bindings[59]
            , (com.alletia.sbaseobjects.views.STextView) bindings[60]
            , (com.alletia.sbaseobjects.views.STextView) bindings[66]
            , (com.alletia.sbaseobjects.views.STextView) bindings[64]
            , (com.alletia.sbaseobjects.views.STextView) bindings[65]
            , (com.alletia.sbaseobjects.views.STextView) bindings[63]
            , (com.alletia.sbaseobjects.views.STextView) bindings[71]
            , (com.alletia.sbaseobjects.views.STextView) bindings[69]
            , (com.alletia.sbaseobjects.views.STextView) bindings[70]
            , (com.alletia.sbaseobjects.views.STextView) bindings[68]
            , (com.alletia.sbaseobjects.views.STextView) bindings[24]
            , (com.alletia.sbaseobjects.views.STextView) bindings[25]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[18]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[10]
            , (com.alletia.pukonodroid.objects.SPukonoTextView) bindings[14]
            , (android.view.View) bindings[77]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This call must come last so the first requested rebind runs only after every field is
        // assigned. It also replaces the all-ones value that the field initializer gives
        // mDirtyFlags as soon as super returns, leaving 0x1.
        invalidateAll();
    }

    /**
     * Overwrites every flag bit with 0x1, the only flag this layout has, and then schedules a
     * rebind. Because executeBindings has no expressions, that rebind just clears the flag again.
     */
    @Override
    public void invalidateAll() {
        // The flag word is read and written only under this object's monitor, so a rebind that
        // runs later sees the value set here.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from invalidation until the next executeBindings. For example, it reports 0x1
     * (true) right after construction and 0 (false) after the first rebind.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes any variable id and value, stores nothing, and reports the variable as set. This
     * binding holds no variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observed fields are registered (local field count 0), so every change callback is ignored
     * and never marks anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty word; no view is written, so what the views show comes from the layout
     * itself or from code that uses the typed fields.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
