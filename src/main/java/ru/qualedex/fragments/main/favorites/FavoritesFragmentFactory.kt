/*
 * Lets the fragment manager create FavoritesFragment through a constructor that takes the view
 * model factory and Glide's request manager and options, which the default no-argument path could
 * not supply.
 */
package ru.qualedex.fragments.main.favorites

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject
import ru.qualedex.ui.main.favorites.FavoritesFragment

/**
 * Builds the fragments of the favorites tab with their injected dependencies; any other class (one the
 * fragment manager restores, such as Glide's request manager fragment) is built the default way.
 */
class FavoritesFragmentFactory
@Inject
constructor(
    private val viewModelFactory: ViewModelProvider.Factory,
    private val requestManager: RequestManager,
    private val requestOptions: RequestOptions
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        when (className) {
            // Only this exact class name is matched; anything else, a subclass included, goes to
            // the default reflective path.
            FavoritesFragment::class.java.name ->
                FavoritesFragment(viewModelFactory, requestManager, requestOptions)

            else -> super.instantiate(classLoader, className)
        }
}
