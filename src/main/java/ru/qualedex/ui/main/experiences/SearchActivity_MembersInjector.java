/*
 * Fills three fields of a SearchActivity: a view model factory, a SharedPreferences and a
 * SharedPreferences.Editor. create and the constructor only store the three providers.
 * injectMembers fetches from them in a fixed order and assigns each value at once. The editor and
 * the preferences come from separate providers, so whether edits land in the file the activity
 * reads depends on those bindings, not on this class.
 */
package ru.qualedex.ui.main.experiences;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SharedPreferences.Editor> sharedPrefsEditorProvider;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  public SearchActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPreferences.Editor> sharedPrefsEditorProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPrefsEditorProvider = sharedPrefsEditorProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPreferences.Editor> sharedPrefsEditorProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    return new SearchActivity_MembersInjector(viewModelFactoryProvider, sharedPrefsEditorProvider, sharedPrefsProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // The order is factory, then editor, then preferences. If a provider throws, only the fields
    // before it are set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPrefsEditor(instance, sharedPrefsEditorProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
  }

  public static void injectViewModelFactory(SearchActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * An Editor only stages changes. Nothing here applies or commits them, so edits reach the
   * preferences only once the activity calls apply or commit.
   */
  public static void injectSharedPrefsEditor(SearchActivity instance,
      SharedPreferences.Editor sharedPrefsEditor) {
    instance.sharedPrefsEditor = sharedPrefsEditor;
  }

  /**
   * Assigns the preferences handle exactly as given, with no check and no default.
   */
  public static void injectSharedPrefs(SearchActivity instance, SharedPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
