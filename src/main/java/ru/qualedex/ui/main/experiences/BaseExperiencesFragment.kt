/*
 * Sets up its parts across the lifecycle: the host is cast in onAttach, and the experiences
 * channel is set up in onViewCreated. A subclass that calls super.onViewCreated first can
 * therefore rely on the channel.
 */
package ru.qualedex.ui.main.experiences

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import ru.qualedex.ui.UICommunicationListener
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.favorites.viewmodels.FavoritesViewModel
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import timber.log.Timber

/*
    Base class for the experiences fragments
    Injects a viewmodel factory and lazily initializes properties for the viewmodels
    Also handles attaching a [UICommunicationListener] from the hosting context,
    and setting up the viewmodel's channel once the view is created
 */

abstract class BaseExperiencesFragment
/**
 * There is no no-argument constructor, so the fragment can only be built by code that passes the
 * factory, such as a FragmentFactory.
 */
constructor(
    private val viewModelFactory: ViewModelProvider.Factory
) : Fragment() {

    lateinit var uiCommunicationListener: UICommunicationListener

    // Each view model is created lazily on first access and is scoped to this fragment, not to the
    // activity.
    val viewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }

    val favoritesViewModel: FavoritesViewModel by viewModels {
        viewModelFactory
    }

    val profileViewModel: ProfileViewModel by viewModels {
        viewModelFactory
    }

    val certificatesViewModel: CertificatesViewModel by viewModels {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupChannel()
    }

    private fun setupChannel() {
        viewModel.setupChannel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host lacks the interface, the error is only logged and the property stays
            // unset, so reading it later throws UninitializedPropertyAccessException.
            uiCommunicationListener = context as UICommunicationListener
        } catch (e: ClassCastException) {
            Timber.e("$context must implement UICommunicationListener")
        }
    }
}
