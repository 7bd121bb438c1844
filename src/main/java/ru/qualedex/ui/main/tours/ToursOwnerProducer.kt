package ru.qualedex.ui.main.tours

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the ViewModelStoreOwner for a viewModels delegate
class ToursOwnerProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {
    /**
     * Returns the same fragment on every call.
     */
    override fun invoke(): Fragment = thisViewModels
}
