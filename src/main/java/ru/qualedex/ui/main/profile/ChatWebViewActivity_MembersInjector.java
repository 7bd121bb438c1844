/*
 * Fills ChatWebViewActivity's injected field. injectMembers resolves the view-model factory
 * provider on each call and assigns the result to the activity.
 */
package ru.qualedex.ui.main.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of ChatWebViewActivity: viewModelFactory.
 */
public final class ChatWebViewActivity_MembersInjector implements MembersInjector<ChatWebViewActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ChatWebViewActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChatWebViewActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ChatWebViewActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatWebViewActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the public field directly. Callers that already hold a factory can inject it without
   * going through a provider.
   */
  public static void injectViewModelFactory(ChatWebViewActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
