/*
 * Binds the layout_certificates_skeleton layout, whose root is a CardView, to typed fields for six
 * required child views. These are the experience list item's description, photos and title views,
 * without the status label views. Both inflate overloads inflate the layout and hand the root to
 * bind. bind finds all six views before it builds the binding and throws with the missing view's
 * name if one is absent.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutCertificatesSkeletonBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a CardView, matching the cast in bind.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView certificateExperienceDescription;

    @NonNull
    public final ImageView certificateExperienceMainPhoto;

    @NonNull
    public final ImageView certificateExperiencePhotoOne;

    @NonNull
    public final LinearLayout certificateExperiencePhotosContainer;

    @NonNull
    public final TextView certificateExperienceTitle;

    @NonNull
    public final LinearLayout experienceDescriptionContainer;

    /**
     * Used only by bind, once each of the six views has been found.
     */
    private LayoutCertificatesSkeletonBinding(@NonNull CardView rootView,
            @NonNull TextView certificateExperienceDescription,
            @NonNull ImageView certificateExperienceMainPhoto,
            @NonNull ImageView certificateExperiencePhotoOne,
            @NonNull LinearLayout certificateExperiencePhotosContainer,
            @NonNull TextView certificateExperienceTitle,
            @NonNull LinearLayout experienceDescriptionContainer) {
        this.rootView = rootView;
        this.certificateExperienceDescription = certificateExperienceDescription;
        this.certificateExperienceMainPhoto = certificateExperienceMainPhoto;
        this.certificateExperiencePhotoOne = certificateExperiencePhotoOne;
        this.certificateExperiencePhotosContainer = certificateExperiencePhotosContainer;
        this.certificateExperienceTitle = certificateExperienceTitle;
        this.experienceDescriptionContainer = experienceDescriptionContainer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCertificatesSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCertificatesSkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params, and the view joins it only
        // through addView below.
        View root = inflater.inflate(R.layout.layout_certificates_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout missing a view can fail after its root is
        // already in the parent.
        return bind(root);
    }

    @NonNull
    public static LayoutCertificatesSkeletonBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup, so that after a break the code below knows which
        // view was absent.
        int id;
        // Every failed lookup leaves this block early and lands on the throw; the return inside
        // runs only if all six views are present. Only the first missing view in this order is
        // reported.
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

            id = R.id.certificate_experience_photo_one;
            ImageView certificateExperiencePhotoOne = ViewBindings.findChildViewById(rootView, id);
            if (certificateExperiencePhotoOne == null) {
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

            id = R.id.experience_description_container;
            LinearLayout experienceDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (experienceDescriptionContainer == null) {
                break missingId;
            }

            // A root that is not a CardView causes a ClassCastException here, even after all
            // lookups succeed.
            return new LayoutCertificatesSkeletonBinding((CardView) rootView,
                    certificateExperienceDescription, certificateExperienceMainPhoto,
                    certificateExperiencePhotoOne, certificateExperiencePhotosContainer,
                    certificateExperienceTitle, experienceDescriptionContainer);
        }
        // Turns the failing ID into its resource name, so the message points at the view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
