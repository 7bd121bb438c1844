/*
 * Binds the layout_certificates_experience_list_item layout to typed fields for its nine required
 * child views. It differs from the booking list item binding only by the extra
 * certificate_experience_photo_one image. Both inflate overloads inflate the layout and hand the
 * root to bind, which can also wrap a view inflated elsewhere. bind finds every child before
 * constructing the binding, so no public field of a returned instance is null. A missing view
 * stops the process with an exception that names it.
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

public final class LayoutCertificatesExperienceListItemBinding implements ViewBinding {
    /**
     * Exposed through getRoot with its concrete CardView type, so callers need no cast.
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
    public final RelativeLayout certificateStatusLabelContainer;

    @NonNull
    public final ImageView certificateStatusLabelContainerIcon;

    @NonNull
    public final TextView certificateStatusLabelContainerText;

    @NonNull
    public final LinearLayout experienceDescriptionContainer;

    /**
     * Only bind calls this, after it has confirmed that all nine views exist.
     */
    private LayoutCertificatesExperienceListItemBinding(@NonNull CardView rootView,
            @NonNull TextView certificateExperienceDescription,
            @NonNull ImageView certificateExperienceMainPhoto,
            @NonNull ImageView certificateExperiencePhotoOne,
            @NonNull LinearLayout certificateExperiencePhotosContainer,
            @NonNull TextView certificateExperienceTitle,
            @NonNull RelativeLayout certificateStatusLabelContainer,
            @NonNull ImageView certificateStatusLabelContainerIcon,
            @NonNull TextView certificateStatusLabelContainerText,
            @NonNull LinearLayout experienceDescriptionContainer) {
        this.rootView = rootView;
        this.certificateExperienceDescription = certificateExperienceDescription;
        this.certificateExperienceMainPhoto = certificateExperienceMainPhoto;
        this.certificateExperiencePhotoOne = certificateExperiencePhotoOne;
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
     * Same as the three-argument form with no parent and no attachment.
     */
    @NonNull
    public static LayoutCertificatesExperienceListItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCertificatesExperienceListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so the inflater never attaches the view itself; the
        // parent, when given, only provides layout params, and attachment happens below.
        View root = inflater.inflate(R.layout.layout_certificates_experience_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any addView, so a layout that fails validation may already have
        // been added to the parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static LayoutCertificatesExperienceListItemBinding bind(@NonNull View rootView) {
        // Records the ID currently being looked up; after a break it still holds the one that
        // failed.
        int id;
        // Each lookup that returns null breaks out of this block to the throw; reaching the return
        // means all nine were found. The order is fixed, so with several views missing only the
        // first in this order is reported.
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

            // This lookup is the only one the booking list item binding lacks; a booking layout
            // bound through this class fails here if it has no such view.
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

            // Throws ClassCastException if the layout's root element is not a CardView, even after
            // every child lookup passed.
            return new LayoutCertificatesExperienceListItemBinding((CardView) rootView,
                    certificateExperienceDescription, certificateExperienceMainPhoto,
                    certificateExperiencePhotoOne, certificateExperiencePhotosContainer,
                    certificateExperienceTitle, certificateStatusLabelContainer,
                    certificateStatusLabelContainerIcon, certificateStatusLabelContainerText,
                    experienceDescriptionContainer);
        }
        // getResourceName turns the numeric ID into a readable name, so the message says which
        // view the layout lacks; for example, a missing title gives its full resource name after
        // the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
