/*
 * Builds MainViewModelFactory for the dependency graph by resolving the view model map from its
 * provider.
 */
package ru.qualedex.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates MainViewModelFactory from the provider of the view model map.
 */
public final class MainViewModelFactory_Factory implements Factory<MainViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public MainViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public MainViewModelFactory get() {
    // The map is resolved on every get, so each call builds a new factory around whatever map the
    // provider returns.
    return newInstance(creatorsProvider.get());
  }

  public static MainViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new MainViewModelFactory_Factory(creatorsProvider);
  }

  public static MainViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    // Used where the map is already at hand.
    return new MainViewModelFactory(creators);
  }
}
