/*
 * Builds two fragment-scoped view models from one injected factory and takes the host callback
 * from the attaching context. Android calls onAttach before onViewCreated, so the listener is
 * assigned before any view exists, and the favorites channel is prepared only once a view is
 * created.
 */
package ru.qualedex.ui.main.favorites

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import ru.qualedex.ui.UICommunicationListener
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.favorites.viewmodels.FavoritesViewModel
import timber.log.Timber

/*
    Base class for the fragment
    Injects a viewmodel factory and lazily initializes properties for the viewmodels
    Also handles attaching a [UICommunicationListener] from the hosting context,
    and setting up the viewmodel's channel once the view is created
 */

abstract class BaseFavoritesFragment
constructor(
    private val viewModelFactory: ViewModelProvider.Factory
) : Fragment() {

    lateinit var uiCommunicationListener: UICommunicationListener

    // Created from the factory on first read and kept for the fragment's lifetime, so it outlives
    // view recreation.
    val viewModel: FavoritesViewModel by viewModels {
        viewModelFactory
    }

    val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including a return from the back stack, not once per
        // fragment.
        setupChannel()
    }

    private fun setupChannel() {
        viewModel.setupChannel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the cast fails, the property stays unassigned and a later read throws
            // UninitializedPropertyAccessException.
            uiCommunicationListener = context as UICommunicationListener
        } catch (e: ClassCastException) {
            Timber.e("$context must implement UICommunicationListener")
        }
    }
}
