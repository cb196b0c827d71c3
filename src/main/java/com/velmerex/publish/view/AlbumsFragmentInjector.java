/*
 * Dagger members injector that sets AlbumsFragment's albumsRepo field from a LocalMediaLoader
 * provider. Each injectMembers call asks the provider again and rejects a null fragment with a
 * NullPointerException; the constructor's assert checks the provider only when assertions are
 * enabled.
 */
package com.velmerex.publish.view;

import com.velmerex.service.repo.LocalMediaLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumsFragmentInjector implements MembersInjector<AlbumsFragment> {
  private final Provider<LocalMediaLoader> albumsRepo;

  public AlbumsFragmentInjector(Provider<LocalMediaLoader> albumsRepo) {
    assert albumsRepo != null;
    this.albumsRepo = albumsRepo;
  }

  public static MembersInjector<AlbumsFragment> create(Provider<LocalMediaLoader> albumsRepo) {
    return new AlbumsFragmentInjector(albumsRepo);
  }

  @Override
  public void injectMembers(AlbumsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.albumsRepo = albumsRepo.get();
  }
}
