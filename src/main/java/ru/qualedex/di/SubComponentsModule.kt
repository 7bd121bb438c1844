/*
 * Registers MainComponent as a subcomponent of any component that includes this module.
 */
package ru.qualedex.di

import dagger.Module
import ru.qualedex.di.main.MainComponent

@Module(
        subcomponents = [
            MainComponent::class
        ]
)
class SubComponentsModule
