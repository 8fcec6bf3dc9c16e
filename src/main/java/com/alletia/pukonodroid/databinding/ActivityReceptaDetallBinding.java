/*
 * Declares typed, final references to the views of the activity_recepta_detall layout, along with
 * the static entry points that create a binding for it. The inflate overloads build the layout
 * from scratch, and the bind overloads attach to an already inflated view. Both pass this layout's
 * resource id to the ViewDataBinding helpers, so the object returned is the subclass registered
 * for that id. The constructor only stores the views it receives; locating and casting them is
 * done by the subclass.
 */
package com.alletia.pukonodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alletia.pukonodroid.R;

public abstract class ActivityReceptaDetallBinding extends ViewDataBinding {
    @NonNull
    public final com.alletia.pukonodroid.objects.BannerView bannerView;

    /**
     * This is the nested binding for an included layout rather than a plain view; the included
     * layout's own views are reached through it.
     */
    @NonNull
    public final IncludeDetallReceptaBinding detallRecepta;

    @NonNull
    public final ImageView imgAddIngredients;

    @NonNull
    public final ImageView imgFavorite;

    @NonNull
    public final ImageView imgPdf;

    @NonNull
    public final ImageView imgRate;

    @NonNull
    public final ImageView imgRateFive;

    @NonNull
    public final ImageView imgRateFour;

    @NonNull
    public final ImageView imgRateOne;

    @NonNull
    public final ImageView imgRateThree;

    @NonNull
    public final ImageView imgRateTwo;

    @NonNull
    public final ImageView ivBackgroundLoadScore;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final RelativeLayout layoutDownloading;

    @NonNull
    public final RelativeLayout layoutHeader;

    @NonNull
    public final LinearLayout layoutHoritzontal;

    @NonNull
    public final LinearLayout layoutRate;

    @NonNull
    public final ProgressBar progressDownloading;

    @NonNull
    public final RelativeLayout relativeLoading;

    @NonNull
    public final TextView textviewDownloading;

    @NonNull
    public final com.alletia.sbaseobjects.views.STextView txtviewAuthor;

    @NonNull
    public final com.alletia.sbaseobjects.views.STextView txtviewTitle;

    @NonNull
    public final View view;

    /**
     * Stores each argument unchanged, in this fixed order, and forwards _localFieldCount to the
     * superclass to size its table of observed fields. Callers must match the parameter order
     * exactly, because many neighbouring parameters share a type and a swap would compile but bind
     * the wrong view.
     */
    protected ActivityReceptaDetallBinding(Object _bindingComponent, View _root,
        int _localFieldCount, com.alletia.pukonodroid.objects.BannerView bannerView,
        IncludeDetallReceptaBinding detallRecepta, ImageView imgAddIngredients, ImageView imgFavorite,
        ImageView imgPdf, ImageView imgRate, ImageView imgRateFive, ImageView imgRateFour,
        ImageView imgRateOne, ImageView imgRateThree, ImageView imgRateTwo,
        ImageView ivBackgroundLoadScore, LinearLayout layoutBottom, RelativeLayout layoutDownloading,
        RelativeLayout layoutHeader, LinearLayout layoutHoritzontal, LinearLayout layoutRate,
        ProgressBar progressDownloading, RelativeLayout relativeLoading, TextView textviewDownloading,
        com.alletia.sbaseobjects.views.STextView txtviewAuthor,
        com.alletia.sbaseobjects.views.STextView txtviewTitle, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerView = bannerView;
        this.detallRecepta = detallRecepta;
        this.imgAddIngredients = imgAddIngredients;
        this.imgFavorite = imgFavorite;
        this.imgPdf = imgPdf;
        this.imgRate = imgRate;
        this.imgRateFive = imgRateFive;
        this.imgRateFour = imgRateFour;
        this.imgRateOne = imgRateOne;
        this.imgRateThree = imgRateThree;
        this.imgRateTwo = imgRateTwo;
        this.ivBackgroundLoadScore = ivBackgroundLoadScore;
        this.layoutBottom = layoutBottom;
        this.layoutDownloading = layoutDownloading;
        this.layoutHeader = layoutHeader;
        this.layoutHoritzontal = layoutHoritzontal;
        this.layoutRate = layoutRate;
        this.progressDownloading = progressDownloading;
        this.relativeLoading = relativeLoading;
        this.textviewDownloading = textviewDownloading;
        this.txtviewAuthor = txtviewAuthor;
        this.txtviewTitle = txtviewTitle;
        this.view = view;
    }

    /**
     * Uses DataBindingUtil's default component. With attachToRoot true the new tree is added to
     * root; otherwise root only supplies layout parameters for the inflated root view.
     */
    @NonNull
    public static ActivityReceptaDetallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the component explicitly; every inflate path ends here or in the root-less overload,
     * and both name R.layout.activity_recepta_detall.
     */
    @NonNull
    @Deprecated
    public static ActivityReceptaDetallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.<ActivityReceptaDetallBinding>inflateInternal(inflater, R.layout.activity_recepta_detall, root, attachToRoot, _bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the root view gets no layout parameters
     * from a parent.
     */
    @NonNull
    public static ActivityReceptaDetallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityReceptaDetallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        return ViewDataBinding.<ActivityReceptaDetallBinding>inflateInternal(inflater, R.layout.activity_recepta_detall, null, false, _bindingComponent);
    }

    /**
     * Binds to a view inflated from this layout elsewhere, using the default component.
     */
    @NonNull
    public static ActivityReceptaDetallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view is the root of activity_recepta_detall, because the helper looks
     * up the binding class by that layout id.
     */
    @NonNull
    @Deprecated
    public static ActivityReceptaDetallBinding bind(@NonNull View view,
        @Nullable Object _bindingComponent) {
        return (ActivityReceptaDetallBinding)bind(_bindingComponent, view, R.layout.activity_recepta_detall);
    }
}
