/*
 * Scope annotation that makes a Dagger binding single per MainComponent instance.
 */
package ru.qualedex.di.main

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MainScope
