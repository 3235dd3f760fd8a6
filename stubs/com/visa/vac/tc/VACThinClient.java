package com.visa.vac.tc;

import android.content.Context;
import android.util.ArrayMap;

import com.visa.vac.tc.emvconverter.EmvReader;
import com.visa.vac.tc.emvconverter.Transaction;
import com.visa.vac.tc.emvconverter.Utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Stand-in for the VAC thin client, outside code that no registry serves. It runs a small
 * contactless EMV flow over the transaction's EmvReader: SELECT of the PPSE, SELECT of the first
 * application it lists, GET PROCESSING OPTIONS with the PDOL filled from the terminal data, then
 * READ RECORD over the AFL. The card's answers give the result TLVs, the CVM (from the card
 * transaction qualifiers, 9F6C) and the final status (from the cryptogram information data, 9F27).
 */
public final class VACThinClient {
   private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);
   private static VACThinClient instance;
   /** The terminal data of the current run, which fills the card's PDOL. */
   private ArrayMap<Object, Object> terminalData = new ArrayMap<>();

   public interface TransactionCallback {
      void onProgress(int code, Transaction transaction);

      void onCVM(int code, Transaction transaction);

      void onComplete(int code, Transaction transaction);

      void onFailure(int code, Transaction transaction);
   }

   private VACThinClient() {
   }

   public static synchronized VACThinClient getInstance() {
      if (instance == null) {
         instance = new VACThinClient();
      }
      return instance;
   }

   /** This client needs no set-up: the card link comes with each transaction. */
   public void init(Context context, String clientId, String clientKey, Object options) {
   }

   public void clearInternalData() {
      this.terminalData = new ArrayMap<>();
   }

   /** Runs to the end before it returns; the callbacks' code is always 0. */
   public void startTransaction(Context context, Transaction transaction, TransactionCallback callback,
         ArrayMap<Object, Object> terminalData) {
      this.terminalData = terminalData;
      try {
         transaction.finalStatus = run(transaction, callback);
      } catch (Exception e) {
         // The link failed mid-run, so the card is to be presented again.
         transaction.finalStatus = "TRYAGAIN";
      } finally {
         transaction.emvReader.stop();
      }
      if ("COMPLETED".equals(transaction.finalStatus) || "DECLINED".equals(transaction.finalStatus)) {
         callback.onComplete(0, transaction);
      } else {
         callback.onFailure(0, transaction);
      }
   }

   private String run(Transaction transaction, TransactionCallback callback) throws Exception {
      EmvReader reader = transaction.emvReader;
      if (!reader.start() || !reader.isCardPresent()) {
         return "TERMINATED";
      }
      HashMap<String, byte[]> directory = new HashMap<>();
      if (!exchange(reader, select(PPSE), directory) || directory.get("4F") == null) {
         return "TERMINATED";
      }
      HashMap<String, byte[]> result = transaction.resultTlv;
      if (!exchange(reader, select(directory.get("4F")), result)) {
         return "TRYNEXT";
      }
      callback.onProgress(0, transaction);
      byte[] pdolData = pdolData(result.get("9F38"));
      ByteArrayOutputStream gpo = new ByteArrayOutputStream();
      gpo.write(new byte[]{(byte) 0x80, (byte) 0xA8, 0, 0, (byte) (pdolData.length + 2), (byte) 0x83,
            (byte) pdolData.length}, 0, 7);
      gpo.write(pdolData, 0, pdolData.length);
      gpo.write(0);
      if (!exchange(reader, gpo.toByteArray(), result)) {
         return "TRYNEXT";
      }
      // Format 1 answers with AIP and AFL run together under tag 80.
      byte[] format1 = result.remove("80");
      if (format1 != null) {
         result.put("82", Arrays.copyOfRange(format1, 0, 2));
         result.put("94", Arrays.copyOfRange(format1, 2, format1.length));
      }
      byte[] afl = result.get("94");
      for (int i = 0; afl != null && i + 3 < afl.length; i += 4) {
         for (int record = afl[i + 1]; record <= afl[i + 2]; record++) {
            byte[] readRecord = {0, (byte) 0xB2, (byte) record, (byte) ((afl[i] & 0xF8) | 4), 0};
            if (!exchange(reader, readRecord, result)) {
               return "TERMINATED";
            }
         }
      }
      byte[] ctq = result.get("9F6C");
      transaction.cvm = ctq != null && (ctq[0] & 0x80) != 0 ? "CVMOnlinePIN"
            : ctq != null && (ctq[0] & 0x40) != 0 ? "CVMSignature" : "CVMNotRequired";
      callback.onCVM(0, transaction);
      byte[] cid = result.get("9F27");
      if (cid == null) {
         return "TERMINATED";
      }
      // An AAC (00) declines; a TC (40) or an ARQC (80) completes the card's part.
      return (cid[0] & 0xC0) == 0 ? "DECLINED" : "COMPLETED";
   }

   private static byte[] select(byte[] name) {
      byte[] command = new byte[name.length + 6];
      command[1] = (byte) 0xA4;
      command[2] = 4;
      command[4] = (byte) name.length;
      System.arraycopy(name, 0, command, 5, name.length);
      return command;
   }

   /** Sends one command; on 9000 the answer's data objects go into the map. */
   private static boolean exchange(EmvReader reader, byte[] command, HashMap<String, byte[]> into)
         throws Exception {
      byte[] response = reader.sendAndReceive(command);
      int end = response.length - 2;
      if (end < 0 || response[end] != (byte) 0x90 || response[end + 1] != 0) {
         return false;
      }
      collect(response, 0, end, into);
      return true;
   }

   /** Walks BER-TLV data: primitive objects go into the map, templates are walked in turn. */
   private static void collect(byte[] data, int from, int to, HashMap<String, byte[]> into) {
      int i = from;
      while (i < to) {
         int tagEnd = tagEnd(data, i);
         int valueStart = tagEnd + 1;
         int length = data[tagEnd] & 0xFF;
         if (length > 0x80) {
            int count = length & 0x7F;
            length = 0;
            for (int k = 0; k < count; k++) {
               length = (length << 8) | (data[valueStart++] & 0xFF);
            }
         }
         if ((data[i] & 0x20) != 0) {
            collect(data, valueStart, valueStart + length, into);
         } else {
            into.put(Utils.getHexString(Arrays.copyOfRange(data, i, tagEnd)),
                  Arrays.copyOfRange(data, valueStart, valueStart + length));
         }
         i = valueStart + length;
      }
   }

   /** A tag whose low five bits are all set goes on while its next bytes have the top bit. */
   private static int tagEnd(byte[] data, int i) {
      if ((data[i++] & 0x1F) == 0x1F) {
         while ((data[i++] & 0x80) != 0) {
         }
      }
      return i;
   }

   /** Each PDOL entry takes the terminal's value for its tag, right-aligned; missing bytes are 0. */
   private byte[] pdolData(byte[] pdol) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int i = 0; pdol != null && i < pdol.length; ) {
         int end = tagEnd(pdol, i);
         Object known = this.terminalData.get(Utils.getHexString(Arrays.copyOfRange(pdol, i, end)));
         byte[] value = known instanceof byte[] ? (byte[]) known : new byte[0];
         byte[] field = new byte[pdol[end] & 0xFF];
         int copied = Math.min(field.length, value.length);
         System.arraycopy(value, value.length - copied, field, field.length - copied, copied);
         out.write(field, 0, field.length);
         i = end + 1;
      }
      return out.toByteArray();
   }
}
