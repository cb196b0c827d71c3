package com.velmerex.service;

import android.content.Context;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.service.contact.ContactManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactManagerFactory implements Factory<ContactManager> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ServiceManager> serviceManagerProvider;

  public ContactManagerFactory(ServiceModule module, Provider<Context> contextProvider, Provider<ServiceManager> serviceManagerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public ContactManager get() {
    return Preconditions.checkNotNull(
        module.provideContactManager(contextProvider.get(), serviceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactManager> create(ServiceModule module, Provider<Context> contextProvider, Provider<ServiceManager> serviceManagerProvider) {
    return new ContactManagerFactory(module, contextProvider, serviceManagerProvider);
  }
}
