/*
 * Supplies Glide's RequestManager, built by AppModule.provideGlideInstance from an Application and
 * a RequestOptions object. Both are fetched from their providers on each get call. The static
 * provideGlideInstance accepts ready values instead of providers. If the module returns null,
 * checkNotNullFromProvides throws instead of injecting it.
 */
package ru.qualedex.di;

import android.app.Application;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGlideInstanceFactory implements Factory<RequestManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<RequestOptions> requestOptionsProvider;

  public AppModule_ProvideGlideInstanceFactory(Provider<Application> applicationProvider,
      Provider<RequestOptions> requestOptionsProvider) {
    this.applicationProvider = applicationProvider;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public RequestManager get() {
    // Java evaluates arguments left to right, so the Application is requested before the
    // RequestOptions. Each provider is asked again on every get call.
    return provideGlideInstance(applicationProvider.get(), requestOptionsProvider.get());
  }

  public static AppModule_ProvideGlideInstanceFactory create(
      Provider<Application> applicationProvider, Provider<RequestOptions> requestOptionsProvider) {
    return new AppModule_ProvideGlideInstanceFactory(applicationProvider, requestOptionsProvider);
  }

  public static RequestManager provideGlideInstance(Application application,
      RequestOptions requestOptions) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideGlideInstance(application, requestOptions));
  }
}
