/*
 * Dagger module that turns the device's maker into the reader app's package name, and that name
 * into the reader's AIDL server, making a new object on each call. Both methods are static and the
 * constructor is private, so the component never needs an instance of this module.
 */
package com.stripe.core.aidlrpc.dagger;

import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.core.aidlrpc.AppPackageName;
import com.stripe.core.device.HardwareManufacturer;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the reader app's package and AIDL server from the device's maker.
 */
@Module
public final class AidlRpcModule {
    private AidlRpcModule() {
    }

    @Provides
    public static AppPackageName.Reader provideReaderAppPackageName$aidlrpc_release(HardwareManufacturer manufacturer) {
        return new AppPackageName.Reader(manufacturer);
    }

    @Provides
    public static AidlServers.Reader provideReaderAidlServer$aidlrpc_release(AppPackageName.Reader packageName) {
        return new AidlServers.Reader(packageName);
    }
}
