package com.crashlytics.android;

import com.crashlytics.android.a.a;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class a_2 extends Kit implements KitGroup {
    public final com.crashlytics.android.answers.b a;
    public final a b;
    public final com.crashlytics.android.core.g c;
    public final Collection<? extends Kit> d;

    /**
     * Always yields null, because c() returns null.
     */
    @Override
    protected Object d() {
        return c();
    }

    public a_2() {
        // The default constructor builds new instances of all three kits.
        this(new com.crashlytics.android.answers.b(), new a(), new com.crashlytics.android.core.g());
    }

    a_2(com.crashlytics.android.answers.b answers, a beta, com.crashlytics.android.core.g core) {
        this.a = answers;
        this.b = beta;
        this.c = core;
        // The kits held in the fields make up the group in this order, and the collection cannot
        // be modified through getKits.
        this.d = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{answers, beta, core}));
    }

    @Override
    public String a() {
        return "2.9.9.32";
    }

    @Override
    public String b() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public Collection<? extends Kit> getKits() {
        return this.d;
    }

    protected Void c() {
        return null;
    }
}
