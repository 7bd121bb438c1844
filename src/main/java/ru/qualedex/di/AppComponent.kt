/*
 * Root singleton Dagger graph built from AppModule and SubComponentsModule. Its builder must
 * receive the Application before build, since AppModule providers depend on it.
 */
package ru.qualedex.di

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import ru.qualedex.di.main.MainComponent
import ru.qualedex.session.SessionManager
import ru.qualedex.ui.BaseActivity
import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            AppModule::class,
            SubComponentsModule::class
        ]
)
interface AppComponent {

    /**
     * Returns the factory that creates the MainComponent subcomponent registered through
     * SubComponentsModule.
     */
    fun mainComponent(): MainComponent.Factory

    fun getSessionManager(): SessionManager

    fun inject(baseActivity: BaseActivity)

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }
}
