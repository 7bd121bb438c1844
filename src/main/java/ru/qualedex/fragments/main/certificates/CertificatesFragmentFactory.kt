/*
 * Lets the fragment manager create CertificatesFragment through a constructor that takes the view
 * model factory and Glide's request manager and options, which the default no-argument path could
 * not supply.
 */
package ru.qualedex.fragments.main.certificates

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject
import ru.qualedex.ui.main.certificates.CertificatesFragment

/**
 * Builds the fragments of the certificates tab with their injected dependencies; any other class (one the
 * fragment manager restores, such as Glide's request manager fragment) is built the default way.
 */
class CertificatesFragmentFactory
@Inject
constructor(
    private val viewModelFactory: ViewModelProvider.Factory,
    private val requestManager: RequestManager,
    private val requestOptions: RequestOptions
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        when (className) {
            // Matching is by exact class name, so a subclass or renamed fragment falls through to
            // the default reflective path.
            CertificatesFragment::class.java.name ->
                CertificatesFragment(viewModelFactory, requestManager, requestOptions)

            else -> super.instantiate(classLoader, className)
        }
}
