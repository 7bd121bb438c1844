/*
 * Supplies view models to ViewModelProvider from an injected map of classes to providers.
 */
package ru.qualedex.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import ru.qualedex.di.main.MainScope

/**
 * Creates view models from the map MainViewModelModule builds; the map's providers are scoped, so
 * a class always yields the same instance.
 */
@MainScope
class MainViewModelFactory
@Inject
constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key wins. Otherwise the first entry whose class is a subtype of modelClass, in
        // the map's iteration order, is used.
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}
