/*
 * Dagger members injector that fills the three injected fields of LoginExceptionReceiver from
 * providers. create builds an instance from the providers, and injectMembers passes each receiver
 * to injectReceiver, which pulls one value from every provider and writes it into the matching
 * package-visible field.
 */
package com.velmerex.service.receiver;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginExceptionReceiverInjector implements MembersInjector<LoginExceptionReceiver> {
  private final Provider<DataUtils> dataUtilsProvider;
  private final Provider<SpfCookiePersistenceImpl> cookiePersistenceProvider;
  private final Provider<ServiceManager> serviceManagerProvider;

  public LoginExceptionReceiverInjector(
      Provider<DataUtils> dataUtilsProvider,
      Provider<SpfCookiePersistenceImpl> cookiePersistenceProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at get.
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
    assert cookiePersistenceProvider != null;
    this.cookiePersistenceProvider = cookiePersistenceProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<LoginExceptionReceiver> create(
      Provider<DataUtils> dataUtilsProvider,
      Provider<SpfCookiePersistenceImpl> cookiePersistenceProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    return new LoginExceptionReceiverInjector(dataUtilsProvider, cookiePersistenceProvider, serviceManagerProvider);
  }

  @Override
  public void injectMembers(LoginExceptionReceiver instance) {
    injectReceiver(instance);
  }

  public void injectReceiver(LoginExceptionReceiver receiver) {
    if (receiver == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether receivers share these objects depends on each
    // provider's scope.
    receiver.dataUtils = dataUtilsProvider.get();
    receiver.cookiePersistence = cookiePersistenceProvider.get();
    receiver.serviceManager = serviceManagerProvider.get();
  }
}
