/*
 * Binds the layout_certificates_set_list_item layout, whose root is a RelativeLayout, to typed
 * fields for seven required child views. These are the set's description, title, photo and package
 * image, plus the status label container with its icon and text. Both inflate overloads inflate
 * the layout and pass the root to bind, which finds every child before creating the binding. A
 * missing child ends in an exception that names it, so no field of a returned binding is null.
 */
package ru.qualedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.qualedex.R;

public final class LayoutCertificatesSetListItemBinding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout, matching the cast in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView certificateSetDescription;

    @NonNull
    public final ImageView certificateSetPackageImage;

    @NonNull
    public final ImageView certificateSetPhoto;

    @NonNull
    public final TextView certificateSetTitle;

    @NonNull
    public final RelativeLayout certificateStatusLabelContainer;

    @NonNull
    public final ImageView certificateStatusLabelContainerIcon;

    @NonNull
    public final TextView certificateStatusLabelContainerText;

    /**
     * Private, so instances come only from bind, which has already checked each argument.
     */
    private LayoutCertificatesSetListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView certificateSetDescription,
            @NonNull ImageView certificateSetPackageImage, @NonNull ImageView certificateSetPhoto,
            @NonNull TextView certificateSetTitle, @NonNull RelativeLayout certificateStatusLabelContainer,
            @NonNull ImageView certificateStatusLabelContainerIcon,
            @NonNull TextView certificateStatusLabelContainerText) {
        this.rootView = rootView;
        this.certificateSetDescription = certificateSetDescription;
        this.certificateSetPackageImage = certificateSetPackageImage;
        this.certificateSetPhoto = certificateSetPhoto;
        this.certificateSetTitle = certificateSetTitle;
        this.certificateStatusLabelContainer = certificateStatusLabelContainer;
        this.certificateStatusLabelContainerIcon = certificateStatusLabelContainerIcon;
        this.certificateStatusLabelContainerText = certificateStatusLabelContainerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root receives no parent layout params and is left
     * unattached.
     */
    @NonNull
    public static LayoutCertificatesSetListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCertificatesSetListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach the view, so attachment happens only in the addView
        // call below.
        View root = inflater.inflate(R.layout.layout_certificates_set_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCertificatesSetListItemBinding bind(@NonNull View rootView) {
        // Holds the most recently attempted ID, so the code after the block can name the view that
        // was not found.
        int id;
        // A null lookup breaks straight out to the throw below; only when all seven succeed is the
        // binding returned. Because lookups run in this order, a layout missing both the photo and
        // the status text reports only the photo.
        missingId: {
            id = R.id.certificate_set_description;
            TextView certificateSetDescription = ViewBindings.findChildViewById(rootView, id);
            if (certificateSetDescription == null) {
                break missingId;
            }

            id = R.id.certificate_set_package_image;
            ImageView certificateSetPackageImage = ViewBindings.findChildViewById(rootView, id);
            if (certificateSetPackageImage == null) {
                break missingId;
            }

            id = R.id.certificate_set_photo;
            ImageView certificateSetPhoto = ViewBindings.findChildViewById(rootView, id);
            if (certificateSetPhoto == null) {
                break missingId;
            }

            id = R.id.certificate_set_title;
            TextView certificateSetTitle = ViewBindings.findChildViewById(rootView, id);
            if (certificateSetTitle == null) {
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

            // The cast requires the layout's root element to be a RelativeLayout; otherwise it
            // throws ClassCastException after every lookup has succeeded.
            return new LayoutCertificatesSetListItemBinding((RelativeLayout) rootView,
                    certificateSetDescription, certificateSetPackageImage, certificateSetPhoto,
                    certificateSetTitle, certificateStatusLabelContainer,
                    certificateStatusLabelContainerIcon, certificateStatusLabelContainerText);
        }
        // Converts the failing numeric ID into its resource name for the message, so the exception
        // names the view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
