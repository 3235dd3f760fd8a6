/*
 * Abstracts the card link as a presence check and a command-response exchange.
 */
package com.sdk.emv;

public interface CardTransceiver {
   boolean isCardPresent();

   byte[] transceive(byte[] command);
}
