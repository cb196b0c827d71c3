package com.velmerex.service.contact;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactChangeReceiverMembersInjector implements MembersInjector<ContactChangeReceiver> {
  private final Provider<ContactManager> contactManagerProvider;

  public ContactChangeReceiverMembersInjector(Provider<ContactManager> contactManagerProvider) {
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
  }

  public static MembersInjector<ContactChangeReceiver> create(Provider<ContactManager> contactManagerProvider) {
    return new ContactChangeReceiverMembersInjector(contactManagerProvider);
  }

  @Override
  public void injectMembers(ContactChangeReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.contactManager = contactManagerProvider.get();
  }
}
