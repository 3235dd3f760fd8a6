/*
 * Holds the outcome of the latest transaction as one shared instance: a status, regular and secure
 * tag maps, the last command sent and the last two-byte status word. addTlvs sorts entries by key,
 * sending those in secureTags to secureTlvs and all others to tlvs.
 */
package com.sdk.emv;

import com.visa.vac.tc.emvconverter.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TlvStore {
   private static TlvStore instance;
   /**
    * Defaults to ABORTED, and clear leaves it alone.
    */
   private TransactionStatus status = TransactionStatus.ABORTED;
   private HashMap<String, byte[]> tlvs = null;
   private HashMap<String, byte[]> secureTlvs = null;
   private static int cursorA;
   /**
    * Two bytes taken from the last card response by setStatusWord.
    */
   private byte[] statusWord;
   private byte[] sdkBytes;
   private static int cursorB = 1;
   // Tags whose values are kept in the secure map instead of the regular one
   ArrayList<String> secureTags = new ArrayList<String>() {
      {
         // contains compares with String equality, so keys must match these strings exactly,
         // including the trimmed first one.
         this.add(Utils.trimLeadingZero(Utils.shortToString((short)170)));
         this.add(Utils.shortToString((short)-8447));
         this.add(Utils.shortToString((short)-8446));
         this.add(Utils.shortToString((short)-8445));
      }
   };

   static {
      int seed = 1 + 113;
      cursorA = seed % 128;
      if (seed % 2 != 0) {
         ((TlvStore) null).baseHashCode();
         throw null;
      }
   }

   TlvStore() {
      this.tlvs = new HashMap<>();
      this.secureTlvs = new HashMap<>();
   }

   /**
    * Lazily creates the single store; runTransaction relies on getting the same object on every
    * call.
    */
   public static TlvStore getInstance() {
      cursorB = (cursorA + 89) % 128;
      if (cursorB % 2 == 0) {
         TlvStore current = instance;
         int trap = 6 / 0;
         if (current != null) {
            return instance;
         }
      } else if (instance != null) {
         return instance;
      }
      instance = new TlvStore();
      cursorA = (cursorB + 109) % 128;
      return instance;
   }

   public TransactionStatus getStatus() {
      cursorB = (cursorA + 95) % 128;
      TransactionStatus current = this.status;
      cursorB = (cursorA + 95) % 128;
      return current;
   }

   public void setStatus(TransactionStatus newStatus) {
      cursorB = (cursorA + 3) % 128;
      this.status = newStatus;
      cursorA = (cursorB + 25) % 128;
      if (cursorA % 2 != 0) {
         ((TlvStore) null).baseHashCode();
         throw null;
      }
   }

   /**
    * Returns the live map, so changes a caller makes alter the store.
    */
   public HashMap<String, byte[]> getTlvs() {
      cursorA = (cursorB + 79) % 128;
      HashMap<String, byte[]> result;
      if (cursorA % 2 != 0) {
         result = this.tlvs;
         int trap = 36 / 0;
      } else {
         result = this.tlvs;
      }
      return result;
   }

   /**
    * A key already present has its value overwritten, and null values are kept as entries.
    */
   public void addTlvs(HashMap<String, byte[]> entries) {
      Iterator<Map.Entry<String, byte[]>> iterator = entries.entrySet().iterator();
      cursorB = (cursorA + 77) % 128;

      while(iterator.hasNext()) {
         cursorB = (cursorA + 87) % 128;
         Map.Entry<String, byte[]> entry = iterator.next();
         if (this.secureTags.contains(entry.getKey())) {
            this.secureTlvs.put(entry.getKey(), entry.getValue());
         } else {
            this.tlvs.put(entry.getKey(), entry.getValue());
         }
      }

      cursorB = (cursorA + 121) % 128;
      if (cursorB % 2 == 0) {
         int trap = 2 / 0;
      }
   }

   public HashMap<String, byte[]> getSecureTlvs() {
      cursorA = (cursorB + 43) % 128;
      if (cursorA % 2 != 0) {
         throw null;
      }
      HashMap<String, byte[]> result = this.secureTlvs;
      cursorA = (cursorB + 13) % 128;
      return result;
   }

   /**
    * Status is not reset; runTransaction sets it after filling the maps.
    */
   public void clear() {
      cursorA = (cursorB + 23) % 128;
      this.tlvs.clear();
      this.secureTlvs.clear();
      this.sdkBytes = null;
      this.statusWord = null;
      cursorA = (cursorB + 63) % 128;
   }

   /**
    * A null command throws at data.length before sdkBytes is replaced.
    */
   public void setSdkBytes(byte[] data) {
      cursorB = (cursorA + 51) % 128;
      Utils.arrayCopy(data, (short)0, this.sdkBytes = new byte[data.length], (short)0, (short)data.length);
   }

   /**
    * A response longer than two bytes is read from near its end; with offset length - 2, a 10-byte
    * response gives bytes 8 and 9. A response of two bytes or fewer is read from offset 0.
    */
   public void setStatusWord(byte[] response) {
      int offset;
      if (response.length > 2) {
         int base = cursorB;
         cursorA = (base + 103) % 128;
         if (cursorA % 2 != 0) {
            offset = response.length + 4;
         } else {
            offset = response.length - 2;
         }

         cursorA = (base + 35) % 128;
      } else {
         offset = 0;
      }

      Utils.arrayCopy(response, (short)offset, this.statusWord = new byte[2], (short)0, (short)2);
   }

   private int baseHashCode() {
      return super.hashCode();
   }
}
