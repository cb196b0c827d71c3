/*
 * Sets the injected fields of MomentShareDialogFragment from two providers and pulls userDetail
 * and fileDownloader from them on each injectFields call. create is the static factory.
 * injectMembers casts its argument and delegates, so passing any other type throws
 * ClassCastException.
 */
package com.velmerex.share;

import com.velmerex.data.model.UserDetail;
import com.velmerex.service.utils.FileDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentShareDialogFragmentMembersInjector
    implements MembersInjector {
  private final Provider<UserDetail> userDetailProvider;
  private final Provider<FileDownloader> fileDownloaderProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFields((MomentShareDialogFragment) instance);
  }
  public MomentShareDialogFragmentMembersInjector(
      Provider<UserDetail> userDetailProvider,
      Provider<FileDownloader> fileDownloaderProvider) { 
    // These checks run only when assertions are enabled.
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert fileDownloaderProvider != null;
    this.fileDownloaderProvider = fileDownloaderProvider;
  }

  public static MembersInjector<MomentShareDialogFragment> create(
      Provider<UserDetail> userDetailProvider,
      Provider<FileDownloader> fileDownloaderProvider) {
    return new MomentShareDialogFragmentMembersInjector(userDetailProvider, fileDownloaderProvider);
  }

  public void injectFields(MomentShareDialogFragment instance) {
    // A null instance gets an explicit NullPointerException with a message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userDetail = userDetailProvider.get();
    instance.fileDownloader = fileDownloaderProvider.get();
  }
}
