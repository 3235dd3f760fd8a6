/*
 * Robolectric tests that run EmvTransactionManager against a scripted contactless card and read
 * the outcome from TlvStore. The card answers by instruction byte and logs every command, so tests
 * can check both the stored tags and the exact bytes sent. setUp resets the shared
 * TransactionInput before each run. Two card fields change its answers to produce a decline and a
 * skipped application.
 */
package com.sdk.emv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.visa.vac.tc.emvconverter.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmvTransactionManagerTest {
   private static final String PPSE_FCI = "6F20840E325041592E5359532E4444463031A50EBF0C0B61094F07A0000000031010";
   private static final String AID_FCI = "6F1A8407A0000000031010A50F500456495341" + "9F3806" + "9F66049F0206";
   private static final String PAN = "4761739001010010";

   /** A contactless card that answers by the command's instruction byte and records what it was sent. */
   private static final class Card implements CardTransceiver {
      final List<String> commands = new ArrayList<>();
      String selectAidAnswer = AID_FCI + "9000";
      /**
       * This is the byte sent under tag 9F27: 80 lets the run complete, and 00 makes it end
       * DECLINED.
       */
      String cryptogramInformation = "80";

      @Override
      public boolean isCardPresent() {
         return true;
      }

      @Override
      public byte[] transceive(byte[] command) {
         String hex = Utils.getHexString(command);
         this.commands.add(hex);
         // command[1] is the instruction byte. Any instruction other than 0xA4 and 0xA8 gets the
         // record holding the PAN.
         switch (command[1]) {
            case (byte) 0xA4:
               // The PPSE select is told apart from the application select by the name in its
               // data.
               return bytes(hex.contains("325041592E5359532E4444463031") ? PPSE_FCI + "9000" : this.selectAidAnswer);
            case (byte) 0xA8:
               return bytes("771E820220009404" + "08010100" + "9F2701" + this.cryptogramInformation
                     + "9F6C0200009F2608A1B2C3D4E5F60718" + "9000");
            default:
               return bytes("70105A08" + PAN + "5F2403251231" + "9000");
         }
      }
   }

   private final Card card = new Card();

   @Before
   public void setUp() {
      // The input is a singleton that outlives each test, so it is cleared before the amount and
      // the 009C entry are put back.
      HashMap<String, byte[]> input = TransactionInput.getInstance().getEntries();
      input.clear();
      input.put("9F02", bytes("000000001000"));
      input.put("009C", new byte[]{0});
   }

   private TlvStore run() {
      return EmvTransactionManager.getInstance(RuntimeEnvironment.getApplication())
            .runTransaction(this.card, TransactionInput.getInstance());
   }

   @Test
   public void completesOverTheCardsAnswers() {
      TlvStore store = run();
      assertEquals(TransactionStatus.COMPLETED, store.getStatus());
      assertArrayEquals(bytes(PAN), store.getTlvs().get("5A"));
      assertArrayEquals(bytes("A1B2C3D4E5F60718"), store.getTlvs().get("9F26"));
      // The PDOL asks for the TTQ, which the input lacks, then the amount.
      assertEquals("80A800000C830A" + "00000000" + "000000001000" + "00", this.card.commands.get(2));
      // The two selects come first, so index 3 is the fourth command, a read of the one record
      // that the card's answer lists.
      assertEquals("00B2010C00", this.card.commands.get(3));
      // The CVM and the default input tag are kept apart from the card's data.
      assertArrayEquals(bytes("DF03011F"), store.getSecureTlvs().get("DF03"));
      // DF01 is never put in the input, yet it holds this value after the run.
      assertArrayEquals(bytes("999999999999"), store.getSecureTlvs().get("DF01"));
      // The stored DF03 value ends in 1F, which is the code of CvmResult.CVM_NOT_REQUIRED.
      assertFalse(store.getTlvs().containsKey("DF03"));
   }

   @Test
   public void aDeclineOfTheCardIsReported() {
      this.card.cryptogramInformation = "00";
      assertEquals(TransactionStatus.DECLINED, run().getStatus());
   }

   @Test
   public void anApplicationThatCannotBeSelectedAsksForTheNext() {
      // A bare status word with no data makes the application unselectable.
      this.card.selectAidAnswer = "6A82";
      TlvStore store = run();
      assertEquals(TransactionStatus.TRYNEXT, store.getStatus());
      assertTrue(store.getSecureTlvs().containsKey("DF03"));
      // DF03 is present as a key but maps to null.
      assertNull(store.getSecureTlvs().get("DF03"));
      assertTrue(store.getTlvs().isEmpty());
   }

   @Test
   public void tlvStoreKeepsSecureTagsApart() {
      TlvStore store = TlvStore.getInstance();
      store.clear();
      HashMap<String, byte[]> entries = new HashMap<>();
      entries.put("AA", new byte[]{1});
      entries.put("DF02", new byte[]{2});
      entries.put("00AA", new byte[]{3});
      entries.put("5A", new byte[]{4});
      store.addTlvs(entries);
      // AA and DF02 go to the secure map and 00AA and 5A to the regular one, so the split is by
      // tag name and not by value.
      assertEquals(2, store.getSecureTlvs().size());
      assertArrayEquals(new byte[]{1}, store.getSecureTlvs().get("AA"));
      assertArrayEquals(new byte[]{2}, store.getSecureTlvs().get("DF02"));
      assertEquals(2, store.getTlvs().size());
      assertArrayEquals(new byte[]{3}, store.getTlvs().get("00AA"));
   }

   static byte[] bytes(String hex) {
      byte[] out = new byte[hex.length() / 2];
      for (int i = 0; i < out.length; i++) {
         // Each byte takes two hex digits, so an odd-length string loses its last digit. FF parses
         // to 255, which the cast turns into -1.
         out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
      }
      return out;
   }
}
