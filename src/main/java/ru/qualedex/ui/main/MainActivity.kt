/*
 * Hosts five bottom-navigation tabs, each in its own nav host fragment, and sets up Firebase, App
 * Check, Yandex Metrica and the notification permission at start. onCreate runs in a fixed order:
 * injection, SDK setup, an asynchronous token refresh, splash screen, layout inflation, tab setup
 * and then session restore. onSaveInstanceState writes the tab back stack and the auth token to
 * the bundle. It uses the same keys that setupBottomNavigationView and restoreSession read back.
 */
package ru.qualedex.ui.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import javax.inject.Inject
import javax.inject.Named
import kotlin.LazyThreadSafetyMode
import ru.qualedex.BaseApplication
import ru.qualedex.R
import ru.qualedex.databinding.ActivityMainBinding
import ru.qualedex.models.AuthToken
import ru.qualedex.ui.BaseActivity
import ru.qualedex.util.BottomNavController
import ru.qualedex.util.TinyDB
import ru.qualedex.util.setUpNavigation
import timber.log.Timber

class MainActivity : BaseActivity(),
    BottomNavController.OnNavigationGraphChanged,
    BottomNavController.OnNavigationReselectedListener {
    /**
     * Set in onCreate. Anything that reads it, including bottomNavController, must run after
     * inflation.
     */
    private lateinit var binding: ActivityMainBinding

    @Inject
    @Named("ExperiencesFragmentFactory")
    lateinit var experiencesFragmentFactory: FragmentFactory

    @Inject
    @Named("ToursFragmentFactory")
    lateinit var toursFragmentFactory: FragmentFactory

    @Inject
    @Named("CertificatesFragmentFactory")
    lateinit var certificatesFragmentFactory: FragmentFactory

    @Inject
    @Named("FavoritesFragmentFactory")
    lateinit var favoritesFragmentFactory: FragmentFactory

    @Inject
    @Named("ProfileFragmentFactory")
    lateinit var profileFragmentFactory: FragmentFactory

    /**
     * Built on first use because it reads binding ids. NONE skips locking, so it must only be
     * touched from the main thread.
     */
    private val bottomNavController by lazy(LazyThreadSafetyMode.NONE) {
        BottomNavController(
            this,
            binding.experiencesNavHostFragment.id,
            binding.toursNavHostFragment.id,
            binding.certificatesNavHostFragment.id,
            binding.favoritesNavHostFragment.id,
            binding.profileNavHostFragment.id,
            R.id.menu_nav_experiences,
            this
        )
    }

    /**
     * Registered as a field initializer so it exists before the activity is started. The grant
     * result is ignored.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }


    /**
     * Injects through the main component. BaseActivity.onCreate then injects this activity again
     * through the app component.
     */
    override fun inject() {
        (application as BaseApplication).mainComponent()
            .inject(this)
    }

    /**
     * Local key-value store that keeps the auth token, photo URL and selected city.
     */
    private lateinit var tinyDB: TinyDB

    override fun onCreate(savedInstanceState: Bundle?) {
        // Calling inject() before super.onCreate means injected fields are already set when
        // super.onCreate restores fragments.
        inject()
        super.onCreate(savedInstanceState)

        tinyDB = TinyDB(this)

        // App Check is installed right after Firebase initialises, before the FirebaseAuth calls
        // below.
        FirebaseApp.initializeApp(this)
        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        firebaseAppCheck.installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance()
        )

        /* Регистрация SDK Идентификатора приложения из кабинета разработчика приложений Яндекс Метрики */
        val config = YandexMetricaConfig.newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY").build()
        // Инициализация библиотеки
        YandexMetrica.activate(this, config)
        // Отслеживание активности пользователей
        YandexMetrica.enableActivityAutoTracking(this.application)

        val firebaseAuth = FirebaseAuth.getInstance()

        val currentUser = firebaseAuth.currentUser
        if(currentUser != null) {
            // Passing true forces a fresh ID token instead of a cached one.
            val tokenTask = currentUser.getIdToken(true)
            if(tokenTask != null) {
                // The listener fires after onCreate has moved on, so the stored token may not
                // exist yet when the first tab loads. On failure nothing is written, and any
                // earlier stored token stays.
                tokenTask.addOnCompleteListener {
                    if (it.isSuccessful) {
                        tinyDB.putString("userAuthToken", it.result.token)
                        tinyDB.putString("userPhotoUrl", "${currentUser.photoUrl}")
                        // The city defaults only when it is unset or empty, so a city already
                        // stored is kept.
                        if (tinyDB.getString("selectedCity").isNullOrEmpty())
                            tinyDB.putString("selectedCity", "krasnoyarsk")
                    }
                }
            }
        }

        /**
         * Вызов нового API Core Splash Screen.
         * Полезен, как для обратной совместимости, когда minSdk < Android 12, так и для разработки
         * под новые андроид.
         */
        installSplashScreen()


        // Inflation must come before setupBottomNavigationView, because its first use of
        // bottomNavController reads binding ids.
        binding =
            ActivityMainBinding.inflate(
                layoutInflater
            )
        setContentView(binding.root)
        setupBottomNavigationView(savedInstanceState)
        restoreSession(savedInstanceState)

        askNotificationPermission()
    }

    private fun setupBottomNavigationView(savedInstanceState: Bundle?) {
        val bottomNavigationView = binding.bottomNavigationView
        bottomNavigationView.setUpNavigation(bottomNavController, this)
        // On a fresh start the controller gets an empty back stack and then selects its default
        // item.
        if (savedInstanceState == null) {
            bottomNavController.setupBottomNavigationBackStack(null)
            bottomNavController.onNavigationItemSelected()
        } else { // restore back stack:
            (savedInstanceState["ru.qualedex.util.BottomNavController.BackStack"] as IntArray?)?.let { items ->
                val backStack = BottomNavController.BackStack()
                // The saved IntArray is boxed into an Array<Int> for BackStack. If the key is
                // absent, setupBottomNavigationBackStack is not called at all.
                backStack.addAll(items.toTypedArray())
                bottomNavController.setupBottomNavigationBackStack(backStack)
            }
        }
    }

    /**
     * Restore the user if they forgot to log out the last time
     * the app was closed.
     */
    private fun restoreSession(savedInstanceState: Bundle?) {
        // A token is restored only when the bundle holds one. A null token saved by
        // onSaveInstanceState is skipped by the safe call.
        savedInstanceState?.get("ru.qualedex.models.AuthToken")?.let { token ->
            Timber.d("restoreSession: Restoring token")
            sessionManager.setValue(token as AuthToken?)
        }
    }

    override fun onBackPressed() {
        // Back handling is left entirely to bottomNavController, and super.onBackPressed is not
        // called.
        bottomNavController.onBackPressed()
    }

    /**
     * Runs on every tab change and ignores itemId, so all tabs share the same bar colours. A null
     * tint list shows the menu icons in their own colours.
     */
    override fun onGraphChange(itemId: Int) {
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = this.getColor(R.color.background_color)
        window.navigationBarColor = this.getColor(R.color.background_color)
        binding.bottomNavigationView.setBackgroundColor(this.getColor(R.color.background_color))
        binding.bottomNavigationView.itemIconTintList = null
    }

    override fun onReselectNavItem(navController: NavController, fragment: Fragment) {
        when (fragment) {

            else -> { // do nothing
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read in restoreSession and setupBottomNavigationView. The
        // token put here may be null.
        outState.putParcelable("ru.qualedex.models.AuthToken", sessionManager.cachedToken.value)
        outState.putIntArray(
            "ru.qualedex.util.BottomNavController.BackStack",
            bottomNavController.navigationBackStack.toIntArray()
        )
        super.onSaveInstanceState(outState)
    }

    override fun switchToToursScreen() {
        bottomNavController.onNavigationItemSelected(R.id.menu_nav_tours)
    }

    override fun switchToCertificatesScreen() {
        // Unlike switchToToursScreen, the tab change is deferred by 250 ms through a Handler on
        // the current thread's looper.
        Handler().postDelayed({
            bottomNavController.onNavigationItemSelected(R.id.menu_nav_certificates)
        }, 250)

    }

    /**
     * Runtime consent is only needed on API 33 and up. The system prompt is launched only when the
     * permission is neither granted nor flagged for a rationale.
     */
    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // TODO: display an educational UI explaining to the user the features that will be enabled
                //       by them granting the POST_NOTIFICATION permission. This UI should provide the user
                //       "OK" and "No thanks" buttons. If the user selects "OK," directly request the permission.
                //       If the user selects "No thanks," allow the user to continue without notifications.
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Both message callbacks are no-ops here, so messages routed to this activity are not shown.
     */
    override fun displaySnackBarMessage(message: String) {}
    override fun showErrorMessage(message: String) {}
}
