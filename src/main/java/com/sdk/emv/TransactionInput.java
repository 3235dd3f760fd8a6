package com.sdk.emv;

import java.util.HashMap;

/**
 * Process-wide input tags. runTransaction takes its parameters from this instance.
 */
public class TransactionInput {
   private static TransactionInput instance;
   private static int isLunch;
   private static int isMorning;
   private HashMap<String, byte[]> entries = new HashMap<>();

   static {
      isMorning = 1;
      isMorning = 115 % 128;
      if (115 % 2 == 0) {
         throw null;
      }
   }

   private TransactionInput() {
   }

   public static TransactionInput getInstance() {
      isLunch = (isMorning + 51) % 128;

      if (instance == null) {
         instance = new TransactionInput();
      }

      TransactionInput current = instance;
      isMorning = (isLunch + 15) % 128;
      return current;
   }

   /**
    * Returns the live map. runTransaction may add a default entry to it, and that entry stays for
    * later runs.
    */
   public HashMap<String, byte[]> getEntries() {
      int base = isLunch;
      isMorning = (base + 101) % 128;
      HashMap<String, byte[]> result = this.entries;
      isMorning = (base + 65) % 128;
      if (isMorning % 2 == 0) {
         throw null;
      }

      return result;
   }
}
