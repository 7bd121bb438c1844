/*
 * Supplies CreationExtras for ViewModel creation, preferring the optional producer's extras over
 * the activity's defaults.
 */
package ru.qualedex.ui.main.experiences

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExperienceDetailsExtrasProvider12(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * A null producer or a null result falls back to the defaults.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
            activity.defaultViewModelCreationExtras
}
