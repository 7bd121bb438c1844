/*
 * Supplies a SharedPreferences.Editor to the dependency graph: get() resolves the
 * SharedPreferences from its provider and hands them to AppModule.provideSharedPrefsEditor, and a
 * null result is rejected.
 */
package ru.qualedex.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the editor of the app's SharedPreferences.
 */
public final class AppModule_ProvideSharedPrefsEditorFactory implements Factory<SharedPreferences.Editor> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvideSharedPrefsEditorFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    // Asks the provider for the preferences on every call and goes through the static provide
    // method, so both paths share the same null check.
    return provideSharedPrefsEditor(sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideSharedPrefsEditorFactory create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideSharedPrefsEditorFactory(sharedPreferencesProvider);
  }

  public static SharedPreferences.Editor provideSharedPrefsEditor(SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideSharedPrefsEditor(sharedPreferences));
  }
}
