/*
 * Assigns EditProfileActivity's viewModelFactory field from a Dagger provider. injectMembers asks
 * the provider for a factory at the moment of injection and hands it to the static setter, which
 * other code may also call directly with a ready value.
 */
package ru.qualedex.ui.main.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of EditProfileActivity: viewModelFactory.
 */
public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  /**
   * Held unresolved; a factory is fetched only when injectMembers runs.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EditProfileActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditProfileActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EditProfileActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EditProfileActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
