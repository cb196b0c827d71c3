/*
 * Sets the four injectable fields of a ContactFriendFragment from providers held since
 * construction: service manager, user detail, follow repository and contact manager. The static
 * create method wraps the constructor. injectMembers calls get() once on each provider in field
 * order and assigns the result directly, so the fragment must be injected before it reads any of
 * these fields.
 */
package com.velmerex.dynamic.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.contact.ContactManager;
import com.velmerex.service.repo.FollowRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFriendInjector implements MembersInjector<ContactFriendFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<UserDetail> userDetailProvider;
  private final Provider<FollowRepository> followRepositoryProvider;
  /**
   * Although it is named for a repository, this provider supplies a ContactManager, which goes
   * into the fragment's contactRepository field.
   */
  private final Provider<ContactManager> contactRepositoryProvider;

  public ContactFriendInjector(Provider<ServiceManager> serviceManagerProvider,
      Provider<UserDetail> userDetailProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<ContactManager> contactRepositoryProvider) {
    // Each null check is a Java assertion, so with assertions disabled a null provider is accepted
    // and only fails with a NullPointerException at injection.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert followRepositoryProvider != null;
    this.followRepositoryProvider = followRepositoryProvider;
    assert contactRepositoryProvider != null;
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  public static MembersInjector<ContactFriendFragment> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<UserDetail> userDetailProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<ContactManager> contactRepositoryProvider) {
    return new ContactFriendInjector(serviceManagerProvider, userDetailProvider, followRepositoryProvider, contactRepositoryProvider);
  }

  @Override
  public void injectMembers(ContactFriendFragment instance) {
    // A null target fails with an explicit NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.userDetail = userDetailProvider.get();
    instance.followRepository = followRepositoryProvider.get();
    instance.contactRepository = contactRepositoryProvider.get();
  }
}
