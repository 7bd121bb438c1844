/*
 * Binds the layout_certificates_experience_booking_list_item layout to typed final fields, one for
 * each of its eight required child views. Both inflate overloads inflate the layout and pass the
 * root to bind. bind can also be called directly on a view inflated elsewhere. bind resolves every
 * child before it builds the object, so a returned instance has all fields set. A layout that
 * lacks any of these views fails inside bind, which names the missing view, instead of failing
 * later when a field is used.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutCertificatesExperienceBookingListItemBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, whose CardView type matches the cast that
     * bind performs.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView certificateExperienceDescription;

    @NonNull
    public final ImageView certificateExperienceMainPhoto;

    @NonNull
    public final LinearLayout certificateExperiencePhotosContainer;

    @NonNull
    public final TextView certificateExperienceTitle;

    @NonNull
    public final RelativeLayout certificateStatusLabelContainer;

    @NonNull
    public final ImageView certificateStatusLabelContainerIcon;

    @NonNull
    public final TextView certificateStatusLabelContainerText;

    @NonNull
    public final LinearLayout experienceDescriptionContainer;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private LayoutCertificatesExperienceBookingListItemBinding(@NonNull CardView rootView,
            @NonNull TextView certificateExperienceDescription,
            @NonNull ImageView certificateExperienceMainPhoto,
            @NonNull LinearLayout certificateExperiencePhotosContainer,
            @NonNull TextView certificateExperienceTitle,
            @NonNull RelativeLayout certificateStatusLabelContainer,
            @NonNull ImageView certificateStatusLabelContainerIcon,
            @NonNull TextView certificateStatusLabelContainerText,
            @NonNull LinearLayout experienceDescriptionContainer) {
        this.rootView = rootView;
        this.certificateExperienceDescription = certificateExperienceDescription;
        this.certificateExperienceMainPhoto = certificateExperienceMainPhoto;
        this.certificateExperiencePhotosContainer = certificateExperiencePhotosContainer;
        this.certificateExperienceTitle = certificateExperienceTitle;
        this.certificateStatusLabelContainer = certificateStatusLabelContainer;
        this.certificateStatusLabelContainerIcon = certificateStatusLabelContainerIcon;
        this.certificateStatusLabelContainerText = certificateStatusLabelContainerText;
        this.experienceDescriptionContainer = experienceDescriptionContainer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Form without a parent: the root gets no layout params from a parent and is not attached to
     * any view.
     */
    @NonNull
    public static LayoutCertificatesExperienceBookingListItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCertificatesExperienceBookingListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below splits inflation from attachment; a
        // non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.layout_certificates_experience_booking_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a layout missing a child throws while its root may
        // already be in the parent.
        return bind(root);
    }

    @NonNull
    public static LayoutCertificatesExperienceBookingListItemBinding bind(@NonNull View rootView) {
        // Holds the ID under lookup, so that after a break the code below the block can tell which
        // view was missing.
        int id;
        // Labelled block used as an early exit: each failed lookup breaks out to the throw, and
        // the return inside runs only when all eight lookups succeed. Lookups run in a fixed order
        // and stop at the first gap, so a layout lacking both the title and the status icon
        // reports only the title.
        missingId: {
            id = R.id.certificate_experience_description;
            TextView certificateExperienceDescription = ViewBindings.findChildViewById(rootView, id);
            if (certificateExperienceDescription == null) {
                break missingId;
            }

            id = R.id.certificate_experience_main_photo;
            ImageView certificateExperienceMainPhoto = ViewBindings.findChildViewById(rootView, id);
            if (certificateExperienceMainPhoto == null) {
                break missingId;
            }

            id = R.id.certificate_experience_photos_container;
            LinearLayout certificateExperiencePhotosContainer = ViewBindings.findChildViewById(rootView, id);
            if (certificateExperiencePhotosContainer == null) {
                break missingId;
            }

            id = R.id.certificate_experience_title;
            TextView certificateExperienceTitle = ViewBindings.findChildViewById(rootView, id);
            if (certificateExperienceTitle == null) {
                break missingId;
            }

            id = R.id.certificate_status_label_container;
            RelativeLayout certificateStatusLabelContainer = ViewBindings.findChildViewById(rootView, id);
            if (certificateStatusLabelContainer == null) {
                break missingId;
            }

            id = R.id.certificate_status_label_container_icon;
            ImageView certificateStatusLabelContainerIcon = ViewBindings.findChildViewById(rootView, id);
            if (certificateStatusLabelContainerIcon == null) {
                break missingId;
            }

            id = R.id.certificate_status_label_container_text;
            TextView certificateStatusLabelContainerText = ViewBindings.findChildViewById(rootView, id);
            if (certificateStatusLabelContainerText == null) {
                break missingId;
            }

            id = R.id.experience_description_container;
            LinearLayout experienceDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (experienceDescriptionContainer == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a CardView; a root of another type
            // throws ClassCastException here even when every child was found.
            return new LayoutCertificatesExperienceBookingListItemBinding((CardView) rootView,
                    certificateExperienceDescription, certificateExperienceMainPhoto,
                    certificateExperiencePhotosContainer, certificateExperienceTitle,
                    certificateStatusLabelContainer, certificateStatusLabelContainerIcon,
                    certificateStatusLabelContainerText, experienceDescriptionContainer);
        }
        // Turns the numeric ID into its resource name so the message names the view, for example
        // ru.qualedex:id/certificate_experience_title.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if certificate_experience_main_photo is absent, the description lookup
        // succeeds, the next lookup breaks out, and the message carries that view's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
