package com.zenverio.hr.util;

import com.zenverio.hr.application.HRApplication;
import com.zenverio.hr.core.VZCore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * XXTEA decryption over byte arrays, keyed by a 16-byte key.
 */
public class XxteaCipher {
    public XxteaCipher() {
    }

    /**
     * XXTEA mixing step; the key word is picked by (p & 3) ^ e, so the index is always 0..3.
     */
    private static int mix(int sum, int y, int z, int p, int e, int[] key) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (key[p & 3 ^ e] ^ z);
    }

    /**
     * Empty input is returned as the same array. Otherwise the last decoded int must hold the byte
     * length, or the result is null.
     */
    public static final byte[] decrypt(byte[] data, byte[] key) {
        return data.length == 0 ? data : toByteArray(decodeInts(toIntArray(data, false), toIntArray(padKey(key), false)), true);
    }

    /**
     * Returns null if the charset lookup fails or the length check in toByteArray rejects the
     * data.
     */
    public static final byte[] decrypt(byte[] data, String key) {
        byte[] result = null;

        try {
            result = decrypt(data, key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ignored) {
            ;
        }

        return result;
    }

    /**
     * Returns null whenever the byte result is null.
     */
    public static final String decryptToString(byte[] data, String key) {
        String text = null;

        try {
            byte[] result = decrypt(data, key);
            if (result != null) {
                text = new String(result, "UTF-8");
            }
        } catch (UnsupportedEncodingException ignored) {
            ;
        }

        return text;
    }

    public static final String decryptFile(String path) throws IOException {
        FileInputStream stream = new FileInputStream(path);
        byte[] buffer = new byte[stream.available()];
        stream.read(buffer);
        stream.close();
        return decryptToString(buffer, VZCore.l(HRApplication.getInstance()));
    }

    /**
     * Decodes in place and returns the same array. Inputs of a single int are left unchanged.
     */
    private static int[] decodeInts(int[] values, int[] key) {
        int n = values.length - 1;
        if (n >= 1) {
            // The round count shrinks as the data grows; for example, 4 words give 52 / 4 + 6 = 19
            // rounds.
            int rounds = 52 / (n + 1) + 6;
            // Standard XXTEA delta written as a signed int.
            int delta = -1640531527;
            int y = values[0];

            // The sum starts at rounds * delta, wrapping in int arithmetic, and steps back by
            // delta until it reaches 0.
            for (int sum = rounds * delta; sum != 0; sum -= delta) {
                int e = sum >>> 2 & 3;

                int p;
                // Words are undone from last to second, each using its already-restored right
                // neighbour.
                for (p = n; p > 0; p--) {
                    int prev = values[p - 1];
                    y = values[p] - mix(sum, y, prev, p, e, key);
                    values[p] = y;
                }

                int last = values[n];
                // p is 0 here, and values[n] has already been restored in this round.
                y = values[0] - mix(sum, y, last, p, e, key);
                values[0] = y;
            }
        }

        return values;
    }

    /**
     * A key of fewer than 16 bytes is zero-filled to 16; a longer key keeps only its first 16
     * bytes.
     */
    private static byte[] padKey(byte[] key) {
        if (key.length != 16) {
            byte[] padded = new byte[16];
            if (key.length < 16) {
                System.arraycopy(key, 0, padded, 0, key.length);
            } else {
                System.arraycopy(key, 0, padded, 0, 16);
            }

            key = padded;
        }

        return key;
    }

    /**
     * Packs bytes little-endian, with byte i at bits (i % 4) * 8 of int i / 4. For example, 6
     * bytes become 2 ints and the last one is zero-padded.
     */
    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n;
        if ((data.length & 3) == 0) {
            n = data.length >>> 2;
        } else {
            n = (data.length >>> 2) + 1;
        }

        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            // The extra trailing int records the original byte count.
            result[n] = data.length;
        } else {
            result = new int[n];
        }

        int length = data.length;

        for (int i = 0; i < length; i++) {
            int shifted = (data[i] & 255) << ((i & 3) << 3);
            int index = i >>> 2;
            result[index] = result[index] | shifted;
        }

        return result;
    }

    /**
     * With includeLength, the last int gives the byte count. For 5 ints, n = 16, so only counts
     * from 13 to 16 are accepted and anything else returns null.
     */
    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        int length;
        if (includeLength) {
            length = data[data.length - 1];
            n -= 4;
            if (length < n - 3 || length > n) {
                return null;
            }
        } else {
            length = n;
        }

        byte[] result = new byte[length];

        for (int i = 0; i < length; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }

        return result;
    }
}
