/*
 * Static hex helpers. One checks that a string has a hyphen at a given index. The other writes a
 * long's low bytes as ASCII hex digits into a byte array, looking each byte up in HexTable.
 */
package codec.hex;

import codec.digits.HexTable;

abstract class HexUtils extends HexCodecBase {
   /**
    * Public entry point that forwards to checkHyphen.
    */
   public static final void expectHyphen(String text, int index) {
      checkHyphen(text, index);
   }

   /**
    * Public entry point that forwards to writeHexBytes; dst must have room for byteCount * 2 bytes
    * starting at offset.
    */
   public static final void putLongHex(long value, byte[] dst, int offset, int byteCount) {
      writeHexBytes(value, dst, offset, byteCount);
   }

   /**
    * Throws IllegalArgumentException naming the index and the character found; an index outside
    * the string fails earlier in charAt.
    */
   private static final void checkHyphen(String text, int index) {
      if (text.charAt(index) != '-') {
         String message = "Expected '-' (hyphen) at index " + index + ", but was '" + text.charAt(index) + "'";
         throw new IllegalArgumentException(message.toString());
      }
   }

   // Writes the low byteCount bytes of value as two hex digits each, filling dst backwards from offset + byteCount * 2.
   private static final void writeHexBytes(long value, byte[] dst, int offset, int byteCount) {
      int hexIndex;
      int dstIndex;
      int byteIndex;
      // Each pass consumes the low byte of value and then shifts it right by 8, so byteCount 2 at
      // offset 0 writes the lowest byte to dst[2..3] and the next to dst[0..1].
      for(hexIndex = offset + byteCount * 2; hexIndex > offset; value >>= 8) {
         byteIndex = (int)(value & 255L);
         dstIndex = --hexIndex;
         // Each table entry carries two digit characters: the low 8 bits hold the second digit,
         // written at the higher position.
         dst[dstIndex] = (byte)HexTable.table()[byteIndex];
         --hexIndex;
         // Bits 8 to 15 of the same entry hold the first digit, written one position earlier.
         dst[hexIndex] = (byte)(HexTable.table()[byteIndex] >> 8);
      }

   }
}
