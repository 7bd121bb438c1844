/*
 * Supplies a fixed ViewModelProvider.Factory as a no-argument lambda for a viewModels delegate.
 */
package ru.qualedex.ui.main.tours

import androidx.lifecycle.ViewModelProvider

internal class ExperiencesFactoryProvider(
    private val viewModelFactory: ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = viewModelFactory
}
