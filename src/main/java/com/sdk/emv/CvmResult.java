package com.sdk.emv;

/**
 * Cardholder verification outcome. The code is the method byte of EMV's CVM Results (9F34).
 */
public enum CvmResult {
   CVM_NOT_REQUIRED((byte) 0x1F),
   SIGNATURE((byte) 0x1E),
   ONLINE_PIN((byte) 0x02),
   CVM_DECLINED((byte) 0x00);

   private final byte code;

   CvmResult(byte code) {
      this.code = code;
   }

   public byte getCode() {
      return this.code;
   }
}
