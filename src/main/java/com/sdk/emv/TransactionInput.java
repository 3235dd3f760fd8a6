/*
 * Lazily created singleton that holds the caller's transaction parameters as tag strings mapped to
 * byte values.
 */
package com.sdk.emv;

import java.util.HashMap;

public class TransactionInput {
   private static TransactionInput instance;
   private static int cursorA;
   private static int cursorB;
   private HashMap<String, byte[]> entries = new HashMap<>();

   static {
      cursorB = 1;
      cursorB = 115 % 128;
      if (115 % 2 == 0) {
         throw null;
      }
   }

   private TransactionInput() {
   }

   public static TransactionInput getInstance() {
      cursorA = (cursorB + 51) % 128;

      if (instance == null) {
         instance = new TransactionInput();
      }

      TransactionInput current = instance;
      cursorB = (cursorA + 15) % 128;
      return current;
   }

   /**
    * Returns the live map, so callers fill it directly and its entries persist across
    * transactions.
    */
   public HashMap<String, byte[]> getEntries() {
      int base = cursorA;
      cursorB = (base + 101) % 128;
      HashMap<String, byte[]> result = this.entries;
      cursorB = (base + 65) % 128;
      if (cursorB % 2 == 0) {
         throw null;
      }

      return result;
   }
}
