/*
 * Subscription logic for an Observable of b events. call is the raw OnSubscribe entry and forwards
 * to a. That method gives each subscriber its own TextWatcher, which emits an event from
 * afterTextChanged while the subscriber is still subscribed. It then queues the watcher's removal
 * for unsubscribe and sends an event for the current text right after registration.
 */
package com.jakewharton.rxbinding.a;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class c implements Observable.OnSubscribe {
  final TextView a;

  @Override public void call(Object o) {
    a((Subscriber) o);
  }

  c(TextView view) {
    this.a = view;
  }

  public void a(final Subscriber<? super b> subscriber) {
    // Throws unless called on the main thread, where TextView listeners are added and removed.
    MainThreadSubscription.verifyMainThread();

    final TextWatcher watcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count,
          int after) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int start, int before,
          int count) {
      }

      @Override public void afterTextChanged(Editable editable) {
        // Drops callbacks that arrive after unsubscribing but before the watcher removal has run
        // on the main thread.
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(b.a(c.this.a, editable));
        }
      }
    };
    subscriber.add(new MainThreadSubscription() {
      @Override protected void onUnsubscribe() {
        // MainThreadSubscription runs this on the main thread, where it removes only this
        // subscriber's watcher.
        c.this.a.removeTextChangedListener(watcher);
      }
    });

    this.a.addTextChangedListener(watcher);

    // Emit the current state right away.
    subscriber.onNext(b.a(this.a, this.a.getEditableText()));
  }
}
