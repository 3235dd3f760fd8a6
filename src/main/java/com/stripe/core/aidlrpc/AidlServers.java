package com.stripe.core.aidlrpc;

/**
 * The AIDL servers this device talks to.
 */
public final class AidlServers {
    private AidlServers() {
    }

    /**
     * The reader app's AIDL server, found by the reader app's package.
     */
    public static final class Reader {
        private final AppPackageName.Reader packageName;

        public Reader(AppPackageName.Reader packageName) {
            this.packageName = packageName;
        }
    }
}
