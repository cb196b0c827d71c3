/*
 * Subscription logic for an Observable of a TextView's text. call forwards the raw subscriber to
 * a, which checks the main thread and attaches a TextWatcher that emits the new text from
 * onTextChanged. It then arranges the watcher's removal on unsubscribe and finally emits the
 * current text. Each subscriber gets its own watcher, so several subscribers share no state.
 */
package com.jakewharton.rxbinding.a;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class d implements Observable.OnSubscribe {
  final TextView a;

  @Override public void call(Object o) {
    a((Subscriber) o);
  }

  d(TextView view) {
    this.a = view;
  }

  public void a(final Subscriber<? super CharSequence> subscriber) {
    MainThreadSubscription.verifyMainThread();

    final TextWatcher watcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count,
          int after) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int start, int before,
          int count) {
        // Drops callbacks that arrive after unsubscribing but before the watcher removal has run
        // on the main thread.
        if (!subscriber.isUnsubscribed()) {
          // Emits the sequence the TextView passes in, without copying it. A subscriber that needs
          // a fixed value should convert it, for example with toString.
          subscriber.onNext(charSequence);
        }
      }

      @Override public void afterTextChanged(Editable editable) {
      }
    };
    subscriber.add(new MainThreadSubscription() {
      @Override protected void onUnsubscribe() {
        // MainThreadSubscription runs this on the main thread, the same thread the watcher was
        // added on.
        d.this.a.removeTextChangedListener(watcher);
      }
    });

    this.a.addTextChangedListener(watcher);

    // Emit the current text right away.
    subscriber.onNext(this.a.getText());
  }
}
