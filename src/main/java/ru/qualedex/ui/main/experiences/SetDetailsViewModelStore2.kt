/*
 * A function object that returns the activity's ViewModelStore, so ViewModels are scoped to that
 * activity.
 */
package ru.qualedex.ui.main.experiences

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SetDetailsViewModelStore2(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
