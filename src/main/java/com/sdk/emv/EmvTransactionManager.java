/*
 * Runs one EMV card transaction through VACThinClient and collects its outcome in the shared
 * TlvStore. getInstance builds a single manager, and its constructor stores the application
 * context and initialises the client. runTransaction takes its parameters from the
 * TransactionInput singleton, builds a Transaction with a CardReader and starts it. CardReader
 * forwards each command to the manager's CardTransceiver and records the command and the response
 * status word in the store. When startTransaction returns, the result tags, the CVM outcome and
 * the mapped final status go into the store, which is returned. The static cursor fields are
 * shared counters that many methods step modulo 128.
 */
package com.sdk.emv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.ViewConfiguration;

import com.s.core.SessionDefaults;
import com.sdk.loader.DynamicLoader;
import com.sdk.util.Counter;
import com.visa.vac.tc.VACThinClient;
import com.visa.vac.tc.emvconverter.EmvReader;
import com.visa.vac.tc.emvconverter.Transaction;
import com.visa.vac.tc.emvconverter.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EmvTransactionManager {
   /**
    * Built in the constructor with one entry holding SessionDefaults.getDefaultData() under a key
    * from Utils.shortToString.
    */
   private static HashMap<String, byte[]> sdkMap;
   /**
    * Key and character table read by decodeString; initEncodedData sets both before any other
    * static step runs.
    */
   private static long decodeKey;
   private static char[] encodedChars;
   /**
    * Step counters updated modulo 128; their parity selects branches, and the static block leaves
    * them at 38 and 1.
    */
   private static int cursorA;
   private static int cursorB;
   private static final String TAG;
   /**
    * Set only when the singleton is constructed, so a context passed to later getInstance calls is
    * never stored.
    */
   private static Context appContext;
   private static EmvTransactionManager instance;
   /**
    * Shared TlvStore reset by each runTransaction; CardReader reaches it through currentStore.
    */
   private static TlvStore store;
   /**
    * Maps the Transaction's finalStatus string to TransactionStatus; a string not listed gives
    * null, and that null is then stored as the status.
    */
   private static HashMap<String, TransactionStatus> statusMap;
   /**
    * Maps the Transaction's cvm string to CvmResult; an unlisted string makes the lookup null, so
    * getCode throws and runTransaction takes its abort path.
    */
   private static HashMap<String, CvmResult> cvmMap;
   /**
    * Transceiver of the current runTransaction call, read by CardReader; null until the first run.
    */
   private CardTransceiver cardInterface;

   static {
      // Must come first, because decodeString reads encodedChars and decodeKey.
      initEncodedData();
      cursorA = 0;
      cursorB = 1;
      TAG = "Dashboard";
      appContext = null;
      instance = null;
      store = null;
      statusMap = new HashMap<String, TransactionStatus>() {
         {
            put("COMPLETED", TransactionStatus.COMPLETED);
            put("TERMINATED", TransactionStatus.ABORTED);
            put("DECLINED", TransactionStatus.DECLINED);
            put("TRYAGAIN", TransactionStatus.SELECTAGAIN);
            put("TRYNEXT", TransactionStatus.TRYNEXT);
         }
      };
      cvmMap = new HashMap<String, CvmResult>() {
         {
            put("CVMNotRequired", CvmResult.CVM_NOT_REQUIRED);
            put("CVMSignature", CvmResult.SIGNATURE);
            put("CVMOnlinePIN", CvmResult.ONLINE_PIN);
            put("CVMDeclined", CvmResult.CVM_DECLINED);
         }
      };
      // With cursorB at 1 this gives 38, which is even, so class initialisation completes.
      cursorA = (cursorB + 37) % 128;
      if (cursorA % 2 != 0) {
         throw null;
      }
   }

   /**
    * Static accessor that lets CardReader read the store assigned by the latest runTransaction.
    */
   static TlvStore currentStore() {
      int base = cursorB;
      cursorA = (base + 11) % 128;
      TlvStore current = store;
      cursorA = (base + 101) % 128;
      return current;
   }

   /**
    * Accessor that CardReader uses to reach the transceiver held by the manager that created it.
    */
   static CardTransceiver cardInterfaceOf(EmvTransactionManager manager) {
      int base = cursorB;
      cursorA = (base + 41) % 128;
      CardTransceiver transceiver = manager.cardInterface;
      if (cursorA % 2 != 0) {
         throw null;
      }
      cursorA = (base + 69) % 128;
      return transceiver;
   }

   /**
    * Stores the context, initialises VACThinClient and registers default session data. If that
    * throws, the code invokes a Throwable method named by a decoded string on the exception and
    * the constructor then completes normally. A failure of that call is rethrown with its
    * reflection wrapper removed.
    */
   private EmvTransactionManager(Context context) {
      try {
         appContext = context;
         try {
            VACThinClient.getInstance().init(context, "", "", null);
            (sdkMap = new HashMap<>()).put(Utils.shortToString((short)-8446), SessionDefaults.getDefaultData());
         } catch (Exception e) {
            try {
               // key, offset and length come from platform calls and pick the span of the 15-entry
               // encodedChars table to decode; offset plus length must stay within it.
               char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
               int offset = ViewConfiguration.getFadingEdgeLength() >> 16;
               int length = (android.os.Process.myTid() >> 22) + 15;
               Object[] decoded = new Object[1];
               decodeString(key, offset, length, decoded);
               Throwable.class.getMethod((String) decoded[0], null).invoke(e, null);
            } catch (Throwable failure) {
               // Method.invoke wraps the invoked method's own exception, so the cause is thrown
               // when there is one.
               Throwable cause = failure.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw failure;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow lets checked throwables leave a constructor that declares none.
         throw sneakyThrow(thrown);
      }
   }

   // Decodes a string from the encoded character table through reflectively loaded helpers
   private static void decodeString(char key, int offset, int length, Object[] out) {
      // Works in two passes over a Counter. In the first pass each encodedChars[offset + i] goes
      // through the reflected method t, and that result goes through y together with i, decodeKey
      // and key, filling values. In the second pass each value is narrowed to a char.
      // counter.index changes only through the reflected method v, so both loops end only when v
      // advances it to length.
      try {
         Counter counter = new Counter();
         long[] values = new long[length];
         counter.index = 0;
         Throwable error;
         while (true) {
            if (counter.index >= length) {
               char[] chars = new char[length];
               counter.index = 0;
               while (true) {
                  if (counter.index >= length) {
                     out[0] = new String(chars);
                     return;
                  }
                  // The cast keeps only the low 16 bits of each decoded long.
                  chars[counter.index] = (char) (int) values[counter.index];
                  try {
                     Object[] args = {counter, counter};
                     // Reflected methods are cached in DynamicLoader.cache under fixed integer
                     // keys, so each class is loaded only on first use.
                     Object method = DynamicLoader.cache.get(137244879);
                     if (method == null) {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long laterRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        method = ((Class) DynamicLoader.loadClass((char) (1
                                    - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                                    (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 25725,
                                    25 - (laterRealtimeNanos < 0L ? -1 : laterRealtimeNanos == 0L ? 0 : 1)))
                              .getMethod("v", Object.class, Object.class);
                        DynamicLoader.cache.put(137244879, method);
                     }
                     ((Method) method).invoke(null, args);
                  } catch (Throwable failure) {
                     error = failure;
                     break;
                  }
               }
               break;
            }
            int position = counter.index;
            char encoded = encodedChars[offset + counter.index];
            long mixed;
            try {
               Object[] args = {(int) encoded};
               Object method = DynamicLoader.cache.get(-1304362483);
               if (method == null) {
                  method = ((Class) DynamicLoader.loadClass((char) Color.alpha(0),
                              (ViewConfiguration.getPressedStateDuration() >> 16) + 11044, 26 - Color.green(0)))
                        .getMethod("t", int.class);
                  DynamicLoader.cache.put(-1304362483, method);
               }
               mixed = (Long) ((Method) method).invoke(null, args);
            } catch (Throwable failure) {
               error = failure;
               break;
            }
            long index = counter.index;
            long keyValue = decodeKey;
            long decoded;
            try {
               Object[] args = new Object[4];
               args[3] = (int) key;
               args[2] = keyValue;
               args[1] = index;
               args[0] = mixed;
               Object method = DynamicLoader.cache.get(-930005558);
               if (method == null) {
                  char loaderKey = (char) TextUtils.getTrimmedLength("");
                  int loaderId = TextUtils.indexOf("", "", 0) + 31493;
                  float scrollFriction = ViewConfiguration.getScrollFriction();
                  method = ((Class) DynamicLoader.loadClass(loaderKey, loaderId,
                              (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 19))
                        .getMethod("y", long.class, long.class, long.class, int.class);
                  DynamicLoader.cache.put(-930005558, method);
               }
               decoded = (Long) ((Method) method).invoke(null, args);
            } catch (Throwable failure) {
               error = failure;
               break;
            }
            values[position] = decoded;
            try {
               Object[] args = {counter, counter};
               Object method = DynamicLoader.cache.get(137244879);
               if (method == null) {
                  method = ((Class) DynamicLoader.loadClass((char) (-1 - TextUtils.indexOf("", '0')),
                              Color.rgb(0, 0, 0) + 16802942, 23 - TextUtils.indexOf("", '0', 0)))
                        .getMethod("v", Object.class, Object.class);
                  DynamicLoader.cache.put(137244879, method);
               }
               ((Method) method).invoke(null, args);
               continue;
            } catch (Throwable failure) {
               error = failure;
            }
            break;
         }
         // Reached only after a break from a failed reflective call; the underlying exception is
         // preferred over its wrapper.
         Throwable cause = error.getCause();
         if (cause != null) {
            throw cause;
         }
         throw error;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Lazily creates the single manager; the context argument matters only on the call that
    * constructs it, and later calls return the existing instance.
    */
   public static EmvTransactionManager getInstance(Context context) {
      // For example, with cursorA at its initial 38 this gives 53, which is odd, so the else
      // branch creates the instance.
      cursorB = (cursorA + 15) % 128;
      if (cursorB % 2 == 0) {
         EmvTransactionManager current = instance;
         int trap = 50 / 0;
         if (current == null) {
            instance = new EmvTransactionManager(context);
         }
      } else if (instance == null) {
         instance = new EmvTransactionManager(context);
      }

      EmvTransactionManager result = instance;
      cursorA = (cursorB + 35) % 128;
      if (cursorA % 2 != 0) {
         throw null;
      }
      return result;
   }

   /**
    * Runs one transaction within this call and returns the shared store. The same TlvStore is
    * cleared at the start of every call, so a store returned earlier is overwritten by the next
    * run. Parameters come from the TransactionInput singleton.
    */
   public TlvStore runTransaction(CardTransceiver transceiver, TransactionInput input) {
      try {
         VACThinClient.getInstance().clearInternalData();
         // Must be set before startTransaction, because CardReader reads it through
         // cardInterfaceOf for every presence check and exchange.
         this.cardInterface = transceiver;
         // params is the live TransactionInput map, so the default added below stays in it for
         // later runs.
         HashMap<String, byte[]> params = TransactionInput.getInstance().getEntries();
         (store = TlvStore.getInstance()).clear();

         try {
            Transaction transaction = new Transaction();
            transaction.amount = Utils.getHexString(params.get(Utils.shortToString((short)-24830)));
            // resolveTransactionType returns null unless the type value starts with byte 0 or 32.
            transaction.transactionType = this.resolveTransactionType(params);
            transaction.emvReader = new CardReader();
            // When the caller supplied no value for this tag, six 0x99 bytes are inserted; the
            // same entry is copied back into the result below.
            if (params.get(Utils.shortToString((short)-8447)) == null) {
               params.put(Utils.shortToString((short)-8447), new byte[]{-103, -103, -103, -103, -103, -103});
            }

            // The Transaction's fields are read as soon as this returns, and Callback records
            // nothing itself.
            VACThinClient.getInstance().startTransaction(appContext, transaction, new Callback(), this.toArrayMap(params));
            String cvmTag = Utils.shortToString((short)-8445);
            byte[] cvmTlv;
            if (transaction.cvm != null) {
               // The CVM outcome becomes a one-byte TLV holding the CvmResult code.
               cvmTlv = Utils.toTlv(cvmTag, new byte[]{cvmMap.get(transaction.cvm).getCode()});
               cursorB = (cursorA + 117) % 128;
            } else {
               cursorB = (cursorA + 87) % 128;
               cvmTlv = null;
            }

            // The CVM tag is put even when cvmTlv is null; this tag and the input tag are both in
            // TlvStore.secureTags, so addTlvs files them in the secure map.
            transaction.resultTlv.put(cvmTag, cvmTlv);
            String inputTag = Utils.shortToString((short)-8447);
            transaction.resultTlv.put(inputTag, TransactionInput.getInstance().getEntries().get(inputTag));
            store.addTlvs(transaction.resultTlv);
            store.setStatus(statusMap.get(transaction.finalStatus));
         } catch (Exception e) {
            (store = TlvStore.getInstance()).setStatus(TransactionStatus.ABORTED);
            // Any exception marks the store ABORTED without removing tags already added. A
            // Throwable method named by a decoded string is then invoked on the exception, as in
            // the constructor.
            try {
               char key = (char) TextUtils.indexOf("", "", 0, 0);
               long threadTime = SystemClock.currentThreadTimeMillis();
               // Thread CPU time is never negative, so offset is 0, and elapsed real time is
               // positive, so length is 15, the whole encodedChars table.
               int offset = 1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
               long realtimeNanos = SystemClock.elapsedRealtimeNanos();
               int length = (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 14;
               Object[] decoded = new Object[1];
               decodeString(key, offset, length, decoded);
               Throwable.class.getMethod((String) decoded[0], null).invoke(e, null);
            } catch (Throwable failure) {
               Throwable cause = failure.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw failure;
            }
         }

         VACThinClient.getInstance().clearInternalData();
         // Returns the shared singleton itself.
         return store;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reads the type value, with a second key as fallback when the first is absent. A first byte of
    * 0 gives "Payment", 32 (0x20) gives "Refund", and any other byte gives null. A missing or
    * empty value also gives null.
    */
   private String resolveTransactionType(HashMap<String, byte[]> params) {
      cursorA = (cursorB + 1) % 128;
      int tag = 156;
      byte[] value = params.get(Utils.shortToString((short)156));
      if (value == null) {
         cursorA = (cursorB + 73) % 128;
         value = params.get(Utils.trimLeadingZero(Utils.shortToString(cursorA % 2 != 0 ? (short)21017 : (short)tag)));
      }

      String type = null;
      if (value != null && value.length > 0) {
         byte first = value[0];
         if (first == 0) {
            type = "Payment";
         } else if (first == 32) {
            type = "Refund";
         }

         return type;
      }

      cursorA = (cursorB + 49) % 128;
      return null;
   }

   /**
    * Copies the entries into the ArrayMap that startTransaction takes; keys and byte arrays are
    * shared with params, not duplicated.
    */
   private ArrayMap<Object, Object> toArrayMap(HashMap<String, byte[]> params) {
      ArrayMap<Object, Object> result = new ArrayMap<>();
      Iterator<Map.Entry<String, byte[]>> iterator = params.entrySet().iterator();

      while(iterator.hasNext()) {
         cursorA = (cursorB + 47) % 128;
         Map.Entry<String, byte[]> entry = iterator.next();
         result.put(entry.getKey(), entry.getValue());
      }

      cursorB = (cursorA + 93) % 128;
      if (cursorB % 2 == 0) {
         ((EmvTransactionManager) null).baseHashCode();
         throw null;
      }

      return result;
   }

   /**
    * Fills the table and key that decodeString reads; called first in the static block.
    */
   static void initEncodedData() {
      encodedChars = new char[]{'\u2218', '\u8b8f', '\u712b', '\udeb9', '\u8448', '\u6dd2', '\udb62', '\u811a', '\u6ea3',
            '\ud43e', '\ubdee', '\u6b7d', '\ud0f5', '\ube9a', '\u642b'};
      decodeKey = 4864792287053057021L;
   }

   /**
    * The cast to the type variable is erased, so any Throwable, checked or not, is thrown without
    * being declared. The RuntimeException return type only lets callers write throw
    * sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Reader driven by VACThinClient: presence checks and exchanges go to the enclosing manager's
    * current transceiver, and every exchange is recorded in the current store. Its cursor fields
    * are separate from the manager's.
    */
   final class CardReader extends EmvReader {
      private static int cursorA;
      /**
       * Enclosing manager, used to reach its transceiver through cardInterfaceOf.
       */
      private EmvTransactionManager outer;
      private static int cursorB = 1;

      private CardReader() {
         super();
         this.outer = EmvTransactionManager.this;
      }

      /**
       * Reports 1 whatever the transceiver is; getActiveInterface does the same.
       */
      @Override
      public final int getInterfaceType() {
         int base = cursorA;
         cursorB = (base + 17) % 128;
         cursorB = (base + 59) % 128;
         if (cursorB % 2 == 0) {
            int trap = 32 / 0;
         }
         return 1;
      }

      @Override
      public final int getActiveInterface() {
         cursorB = (cursorA + 13) % 128;
         cursorA = (cursorB + 53) % 128;
         return 1;
      }

      /**
       * Needs runTransaction to have set a transceiver first.
       */
      @Override
      public final boolean isCardPresent() {
         cursorB = (cursorA + 7) % 128;
         if (cursorB % 2 == 0) {
            EmvTransactionManager.cardInterfaceOf(this.outer).isCardPresent();
            throw null;
         }
         boolean present = EmvTransactionManager.cardInterfaceOf(this.outer).isCardPresent();
         cursorA = (cursorB + 97) % 128;
         return present;
      }

      /**
       * Reports success without touching the card.
       */
      @Override
      public final boolean start() {
         int base = cursorA;
         cursorB = (base + 69) % 128;
         cursorB = (base + 69) % 128;
         if (cursorB % 2 == 0) {
            ((CardReader) null).baseHashCode();
            throw null;
         }

         return true;
      }

      /**
       * Records the command, passes it to the transceiver, then stores the response's status word.
       * Because of this order, a failing transceive leaves the new command recorded next to the
       * previous status word.
       */
      @Override
      public final byte[] sendAndReceive(byte[] command) throws Exception {
         cursorB = (cursorA + 73) % 128;
         if (cursorB % 2 != 0) {
            EmvTransactionManager.currentStore().setSdkBytes(command);
            byte[] response = EmvTransactionManager.cardInterfaceOf(this.outer).transceive(command);
            EmvTransactionManager.currentStore().setStatusWord(response);
            cursorA = (cursorB + 91) % 128;
            if (cursorA % 2 != 0) {
               ((CardReader) null).baseHashCode();
               throw null;
            }

            return response;
         }
         EmvTransactionManager.currentStore().setSdkBytes(command);
         byte[] response = EmvTransactionManager.cardInterfaceOf(this.outer).transceive(command);
         EmvTransactionManager.currentStore().setStatusWord(response);
         ((CardReader) null).baseHashCode();
         throw null;
      }

      /**
       * stop, sendCancel and updateActivity do nothing with the card.
       */
      @Override
      public final void stop() {
         cursorB = (cursorA + 97) % 128;
      }

      @Override
      public final void sendCancel() {
         cursorA = (cursorB + 17) % 128;
         if (cursorA % 2 != 0) {
            ((CardReader) null).baseHashCode();
            throw null;
         }
      }

      @Override
      public final void updateActivity(Activity activity) {
         cursorA = (cursorB + 39) % 128;
         if (cursorA % 2 != 0) {
            ((CardReader) null).baseHashCode();
            throw null;
         }
      }

      private int baseHashCode() {
         return super.hashCode();
      }
   }

   /**
    * Receives client events but records nothing; results are taken from the Transaction after
    * startTransaction returns.
    */
   final class Callback implements VACThinClient.TransactionCallback {
      private static int cursorA;
      private static int cursorB = 1;

      Callback() {
      }

      @Override
      public final void onProgress(int code, Transaction transaction) {
         cursorB = (cursorA + 25) % 128;
         if (cursorB % 2 == 0) {
            ((Callback) null).baseHashCode();
            throw null;
         }

      }

      @Override
      public final void onCVM(int code, Transaction transaction) {
         cursorA = (cursorB + 33) % 128;

      }

      @Override
      public final void onComplete(int code, Transaction transaction) {
         cursorA = (cursorB + 53) % 128;
         if (cursorA % 2 != 0) {
            ((Callback) null).baseHashCode();
            throw null;
         }

      }

      @Override
      public final void onFailure(int code, Transaction transaction) {
         cursorA = (cursorB + 39) % 128;

      }

      private int baseHashCode() {
         return super.hashCode();
      }
   }

   private int baseHashCode() {
      return super.hashCode();
   }
}
