package com.visa.vac.tc.emvconverter;

import java.util.HashMap;

/**
 * Stand-in for the VAC thin client's transaction, outside code that no registry serves: the
 * caller sets the amount, type and reader, and VACThinClient fills in the rest from the card.
 */
public class Transaction {
   public String amount;
   public String transactionType;
   public EmvReader emvReader;
   /** COMPLETED, DECLINED, TRYAGAIN, TRYNEXT or TERMINATED. */
   public String finalStatus;
   /** CVMNotRequired, CVMSignature or CVMOnlinePIN; null when the run ended before the CVM. */
   public String cvm;
   /** The card's primitive data objects, keyed by their tag in upper-case hex. */
   public HashMap<String, byte[]> resultTlv = new HashMap<>();
}
