/*
 * Binds the layout_change_city_options_dialog layout, a LinearLayout root holding an accept button
 * and a cancel button. Both inflate overloads inflate the layout and pass it to bind. bind finds
 * both buttons before returning the binding and throws, naming the first missing button, if either
 * is absent.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutChangeCityOptionsDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button changeCityDialogAcceptButton;

    @NonNull
    public final Button changeCityDialogCancelButton;

    /**
     * Private, so instances come only from bind after both buttons have been found.
     */
    private LayoutChangeCityOptionsDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button changeCityDialogAcceptButton,
            @NonNull Button changeCityDialogCancelButton) {
        this.rootView = rootView;
        this.changeCityDialogAcceptButton = changeCityDialogAcceptButton;
        this.changeCityDialogCancelButton = changeCityDialogCancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChangeCityOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChangeCityOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; attachToParent controls attachment through
        // addView below.
        View root = inflater.inflate(R.layout.layout_change_city_options_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChangeCityOptionsDialogBinding bind(@NonNull View rootView) {
        int id;
        // The accept button is looked up first, so a layout missing both buttons reports only the
        // accept button.
        missingId: {
            id = R.id.change_city_dialog_accept_button;
            Button changeCityDialogAcceptButton = ViewBindings.findChildViewById(rootView, id);
            if (changeCityDialogAcceptButton == null) {
                break missingId;
            }

            id = R.id.change_city_dialog_cancel_button;
            Button changeCityDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (changeCityDialogCancelButton == null) {
                break missingId;
            }

            // The layout's root element must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new LayoutChangeCityOptionsDialogBinding((LinearLayout) rootView,
                    changeCityDialogAcceptButton, changeCityDialogCancelButton);
        }
        // Names the missing button by its resource name, taken from the ID recorded before the
        // failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
