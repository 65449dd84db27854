/*
 * Encodes bytes as standard Base64 text with '=' padding. encode is the entry point and always
 * requests output without line breaks. encodeChars turns each full 3-byte group into four 6-bit
 * alphabet indexes, then writes a 1- or 2-byte remainder as a padded final group at the end of the
 * array. decodeTable holds -1 for characters outside the alphabet, each symbol's index, and 0 for
 * '='.
 */
package com.ralvalor.transliteration;

/** * Encodes a byte array into Base 64 ignoring any line breaks. */
final class Base642 {

    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final int[] decodeTable = new int[256];
    static {
        for (int i = 0; i < 256; i++)
            decodeTable[i] = -1;
        for (int i = 0, iS = alphabet.length; i < iS; i++)
            decodeTable[alphabet[i]] = i;
        decodeTable['='] = 0;
    }

    private static char[] encodeChars(final byte[] source,
                                      boolean addLineBreak) {
        final int len = source != null ? source.length : 0;
        if (len == 0) {
            return new char[0];
        }

        final int sparemodulus = len % 3;
        // Bytes covered by whole groups; for len 5 this is 3, sparemodulus is 2, and groupLength
        // is ((5-1)/3+1)*4 = 8.
        final int characterCount = (len / 3) * 3;
        // length of the padded output without line breaks
        final int groupLength = ((len - 1) / 3 + 1) << 2;
        // With breaks, adds CR LF after each full 76-character line, which is 19 groups (hence
        // lineMax); the minus one stops a break being counted after the last line.
        final int encodingLength = groupLength + (addLineBreak ? ((groupLength - 1) / 76) << 1 : 0);
        final char chunk[] = new char[encodingLength];
        int sourceIndex = 0;
        int destinationIndex = 0;
        int lineMax = 19;
        for (; sourceIndex < characterCount;) {

            int accumulator = (source[sourceIndex++] & 0xff) << 16
                    | (source[sourceIndex++] & 0xff) << 8
                    | (source[sourceIndex++] & 0xff);
            chunk[destinationIndex++] = alphabet[(accumulator >>> 18) & 0x3f];
            chunk[destinationIndex++] = alphabet[(accumulator >>> 12) & 0x3f];
            chunk[destinationIndex++] = alphabet[(accumulator >>> 6) & 0x3f];
            chunk[destinationIndex++] = alphabet[accumulator & 0x3f];
            if (addLineBreak && --lineMax == 0
                    && destinationIndex < encodingLength - 2) {
                chunk[destinationIndex++] = '\r';
                chunk[destinationIndex++] = '\n';
                lineMax = 19;
            }
        }

        // Remainder
        if (sparemodulus > 0) {
            // Shifts the leftover bytes so >>12, >>6 and &0x3f pick the remaining fields: one byte
            // 0xFF gives 0x3FC00, indexes 63 and 48, then two '='.
            int accumulator = ((source[characterCount] & 0xff) << 10)
                    | (sparemodulus == 2 ? (source[len - 1] & 0xff) << 2
                    : 0);
            chunk[encodingLength - 4] = alphabet[accumulator >> 12];
            chunk[encodingLength - 3] = alphabet[(accumulator >>> 6) & 0x3f];
            chunk[encodingLength - 2] = sparemodulus == 2 ? alphabet[accumulator & 0x3f]
                    : '=';
            chunk[encodingLength - 1] = '=';
        }
        return chunk;
    }

    /**
     * Encodes the input array as base 64 without line breaks.
     *
     * @param source     a not null byte array.
     * @param addNewLine not used; no line breaks are inserted
     * @return the encoded string
     */
    public static final String encode(byte[] source, boolean addNewLine) {
        // addNewLine is ignored; a null or empty source yields an empty string.
        return new String(encodeChars(source, false));
    }

}
