package com.visa.vac.tc.emvconverter;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the VAC thin client's byte helpers, outside code that no registry serves: tags as
 * upper-case hex, BER-TLV encoding and array copies.
 */
public final class Utils {
   private Utils() {
   }

   /** A two-byte tag as four hex digits: (short) 0x9F02 gives "9F02", 0x9C gives "009C". */
   public static String shortToString(short tag) {
      return String.format("%04X", tag & 0xFFFF);
   }

   /** Drops one leading "00", so that a one-byte tag reads as two digits. */
   public static String trimLeadingZero(String hex) {
      return hex.startsWith("00") ? hex.substring(2) : hex;
   }

   public static String getHexString(byte[] bytes) {
      StringBuilder hex = new StringBuilder(bytes.length * 2);
      for (byte b : bytes) {
         hex.append(String.format("%02X", b & 0xFF));
      }
      return hex.toString();
   }

   /** Encodes tag, length and value; lengths above 127 take the long form 0x81 or 0x82. */
   public static byte[] toTlv(String tag, byte[] value) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int i = 0; i < tag.length(); i += 2) {
         out.write(Integer.parseInt(tag.substring(i, i + 2), 16));
      }
      if (value.length > 255) {
         out.write(0x82);
         out.write(value.length >> 8);
      } else if (value.length > 127) {
         out.write(0x81);
      }
      out.write(value.length);
      out.write(value, 0, value.length);
      return out.toByteArray();
   }

   public static void arrayCopy(byte[] source, short sourceOffset, byte[] target, short targetOffset,
         short length) {
      System.arraycopy(source, sourceOffset, target, targetOffset, length);
   }
}
