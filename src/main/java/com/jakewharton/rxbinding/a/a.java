package com.jakewharton.rxbinding.a;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;

/**
 * Static factory methods for creating {@link Observable}s for {@link TextView}.
 */
public final class a {
  /**
   * Create an observable of the text of {@code view}. The current text is emitted first,
   * followed by every change.
   */
  @CheckResult @NonNull
  public static Observable<CharSequence> a(@NonNull TextView view) {
    // Checked here so a null view fails where the observable is built, not later on subscribe.
    Preconditions.checkNotNull(view, "view == null");
    // Nothing touches the view until subscribe; each subscription then attaches its own watcher.
    return Observable.create(new d(view));
  }

  /**
   * Create an observable of after-text-change events for {@code view}. An event for the current
   * text is emitted first, followed by one for every change.
   */
  @CheckResult @NonNull
  public static Observable<b> b(@NonNull TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return Observable.create(new c(view));
  }
}
