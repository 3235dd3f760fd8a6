package com.stripe.stripeterminal.handoffclient;

import android.content.Context;

/**
 * Checks the reader app's version from the application context; one per component.
 */
public final class ReaderVersionCheckProvider {
    private final Context context;

    public ReaderVersionCheckProvider(Context context) {
        this.context = context;
    }
}
