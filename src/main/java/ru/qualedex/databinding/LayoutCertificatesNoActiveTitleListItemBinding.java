/*
 * Binds the layout_certificates_no_active_title_list_item layout. The layout has no child views to
 * look up, so the binding wraps only its ConstraintLayout root, and both inflate paths end in
 * bind.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.qualedex.R;

public final class LayoutCertificatesNoActiveTitleListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Reached only through bind, which has already rejected a null root.
     */
    private LayoutCertificatesNoActiveTitleListItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCertificatesNoActiveTitleListItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCertificatesNoActiveTitleListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached; the parent, if any, only supplies layout params until
        // addView below.
        View root = inflater.inflate(R.layout.layout_certificates_no_active_title_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCertificatesNoActiveTitleListItemBinding bind(@NonNull View rootView) {
        // This is the only check bind makes; passing null throws NullPointerException carrying the
        // message rootView.
        Objects.requireNonNull(rootView, "rootView");

        // A root of any type other than ConstraintLayout causes a ClassCastException.
        return new LayoutCertificatesNoActiveTitleListItemBinding((ConstraintLayout) rootView);
    }
}
