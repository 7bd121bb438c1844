/*
 * Binds the layout_certificates_no_active_message_list_item layout, which exposes no child views,
 * so the binding holds only its ConstraintLayout root. Both inflate overloads end in bind.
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

public final class LayoutCertificatesNoActiveMessageListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Called only from bind, after the null check.
     */
    private LayoutCertificatesNoActiveMessageListItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCertificatesNoActiveMessageListItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCertificatesNoActiveMessageListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; attachment happens only through the addView call
        // below.
        View root = inflater.inflate(R.layout.layout_certificates_no_active_message_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCertificatesNoActiveMessageListItemBinding bind(@NonNull View rootView) {
        // With no children to find, this null check is the only validation; a null root throws
        // NullPointerException with the message rootView.
        Objects.requireNonNull(rootView, "rootView");

        // Any root that is not a ConstraintLayout throws ClassCastException here.
        return new LayoutCertificatesNoActiveMessageListItemBinding((ConstraintLayout) rootView);
    }
}
