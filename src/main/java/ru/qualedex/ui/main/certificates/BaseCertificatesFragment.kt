/*
 * Abstract base that every certificates fragment extends; it adds nothing to Fragment beyond the
 * constructor parameter.
 */
package ru.qualedex.ui.main.certificates

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/*
    Base class for the certificates fragment
    Takes the injected viewmodel factory; the fragment declares its own viewmodels with it
 */

abstract class BaseCertificatesFragment
constructor(
    viewModelFactory: ViewModelProvider.Factory
) : Fragment()
