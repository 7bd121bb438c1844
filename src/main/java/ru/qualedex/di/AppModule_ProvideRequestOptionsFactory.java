/*
 * Supplies Glide RequestOptions from AppModule.provideRequestOptions and throws if that method
 * returns null. It has no inputs, so create always returns the same factory object.
 */
package ru.qualedex.di;

import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRequestOptionsFactory implements Factory<RequestOptions> {
  @Override
  public RequestOptions get() {
    return provideRequestOptions();
  }

  public static AppModule_ProvideRequestOptionsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RequestOptions provideRequestOptions() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideRequestOptions());
  }

  /**
   * The nested holder delays building the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideRequestOptionsFactory INSTANCE = new AppModule_ProvideRequestOptionsFactory();
  }
}
