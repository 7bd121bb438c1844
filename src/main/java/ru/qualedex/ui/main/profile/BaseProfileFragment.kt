/*
 * The factory is a plain constructor parameter rather than a property, so each subclass keeps its
 * own reference.
 */
package ru.qualedex.ui.main.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/*
    Base class for the profile (and tours) fragments
    Takes the injected viewmodel factory; each fragment declares its own viewmodels with it
 */

abstract class BaseProfileFragment
constructor(
    viewModelFactory: ViewModelProvider.Factory
) : Fragment()
