/*
 * Tags a provider function or property accessor with a ViewModel class, which Dagger uses as the
 * key when it gathers such bindings into a map.
 */
package ru.qualedex.di.main.keys

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

/**
 * Map key of the view model bindings in MainViewModelModule.
 */
@MustBeDocumented
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class MainViewModelKey(val value: KClass<out ViewModel>)
