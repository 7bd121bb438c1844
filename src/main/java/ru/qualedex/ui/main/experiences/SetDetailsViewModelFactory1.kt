/*
 * A function object that returns the activity's default ViewModelProvider.Factory each time it is
 * called.
 */
package ru.qualedex.ui.main.experiences

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SetDetailsViewModelFactory1(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
