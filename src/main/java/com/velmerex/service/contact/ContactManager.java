package com.velmerex.service.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.velmerex.data.api.PhoneBookApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Reads the phone book and sends it to the server, which then knows which contacts use the app.
 */
public class ContactManager {
    private static final String DEFAULT_COUNTRY_CODE = "+86";

    private final Context context;
    private final ServiceManager serviceManager;

    public ContactManager(Context context, ServiceManager serviceManager) {
        this.context = context;
        this.serviceManager = serviceManager;
    }

    /**
     * Reads and uploads on the io scheduler. Without READ_CONTACTS the read fails and so does the
     * Observable.
     */
    public Observable<Void> uploadContacts() {
        return Observable.defer(() -> {
            Map<String, Object> body = new HashMap<>();
            body.put("contacts", readContacts());
            return serviceManager.provideApi(PhoneBookApi.class).upload(body);
        })
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.<Void>handleResult1());
    }

    /**
     * One entry per phone number, with spaces, dashes and a leading +86 taken out; every entry
     * carries country code +86.
     */
    private List<Map<String, Object>> readContacts() {
        List<Map<String, Object>> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                String phone = number.replaceAll("[\\s-]", "");
                if (phone.startsWith(DEFAULT_COUNTRY_CODE)) {
                    phone = phone.substring(DEFAULT_COUNTRY_CODE.length());
                }
                if (phone.isEmpty()) {
                    continue;
                }
                Map<String, Object> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("phone", phone);
                contact.put("countryCode", DEFAULT_COUNTRY_CODE);
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
