/*
 * Resolves a ViewModelStore from the owner lambda. It throws ClassCastException if the owner is
 * not a ViewModelStoreOwner.
 */
package ru.qualedex.ui.main.tours

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ToursStoreProducer(
    private val ownerProducer: () -> Any
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
