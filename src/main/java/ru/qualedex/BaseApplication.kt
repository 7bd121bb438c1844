/*
 * On start, onCreate builds the app-wide Dagger graph from this Application. mainComponent() then
 * creates the main subcomponent from that graph on its first call and returns the cached one after
 * that.
 */
package ru.qualedex

import android.app.Application
import ru.qualedex.di.AppComponent
import ru.qualedex.di.DaggerAppComponent
import ru.qualedex.di.main.MainComponent

/**
 * Builds the app graph on start. The main component is created once and kept, so every screen
 * shares its scoped repositories and view models.
 */
open class BaseApplication : Application() {

    lateinit var appComponent: AppComponent

    private var mainComponent: MainComponent? = null

    override fun onCreate() {
        super.onCreate()
        initAppComponent()
    }

    /**
     * Call this only after onCreate: it reads the lateinit appComponent, which throws while it is
     * still unset.
     */
    fun mainComponent(): MainComponent {
        if (mainComponent == null) {
            mainComponent = appComponent.mainComponent().create()
        }
        return mainComponent as MainComponent
    }

    fun initAppComponent() {
        appComponent = DaggerAppComponent.builder()
            .application(this)
            .build()
    }
}
