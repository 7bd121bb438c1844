/*
 * Supplies CreationExtras for a ViewModel lookup: the result of the given producer if one is set,
 * otherwise the activity's default extras.
 */
package ru.qualedex.ui.main.experiences

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SetDetailsViewModelExtras3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
