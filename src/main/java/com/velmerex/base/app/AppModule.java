/*
 * Dagger module that supplies the application context, as one instance per component, from the
 * Application given at construction.
 */
package com.velmerex.base.app;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
  private Application application;

  public AppModule(Application application) {
    this.application = application;
  }

  @Provides @Singleton Context provideContext() {
    return application.getApplicationContext();
  }
}
