package com.velmerex.service.contact;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import dagger.android.DaggerBroadcastReceiver;
import rx.Subscriber;

/**
 * Uploads the phone book again when told that it changed. A failed upload (no permission, no
 * network) is dropped; the next change tries again.
 */
public class ContactChangeReceiver extends DaggerBroadcastReceiver {

    @Inject
    ContactManager contactManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injects contactManager.
        super.onReceive(context, intent);
        contactManager.uploadContacts().subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });
    }
}
