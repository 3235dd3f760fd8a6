package com.sdk.emv;

/**
 * Outcome of a run, as TlvStore reports it.
 */
public enum TransactionStatus {
   COMPLETED,
   ABORTED,
   DECLINED,
   SELECTAGAIN,
   TRYNEXT
}
