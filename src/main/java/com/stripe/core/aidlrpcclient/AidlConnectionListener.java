package com.stripe.core.aidlrpcclient;

/**
 * Listener of the reader app's AIDL service connection; the handoff graph hands one to it.
 */
public final class AidlConnectionListener {
}
