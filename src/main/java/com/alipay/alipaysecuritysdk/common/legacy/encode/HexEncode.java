package com.alipay.alipaysecuritysdk.common.legacy.encode;

import app.facecapture.BoundsFormatter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Hex encoder and decoder.
 */
public class HexEncode {
    public static class HexStreamCodec {
        public final byte[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        /**
         * Only 7-bit characters can be looked up. A character at 128 or above throws
         * ArrayIndexOutOfBoundsException, and non-hex characters below 128 decode as 0.
         */
        public final byte[] decodeTable = new byte[128];

        /**
         * Constructor
         */
        public HexStreamCodec() {
            buildDecodeTable();
        }

        /**
         * Helper func
         *
         * @param c char
         * @return true if c is whithespace
         */
        public final boolean isWhitespace(char c) {
            return ((c == '\n') || (c == '\r') || (c == '\t') || (c == ' '));
        }

        /**
         * Build decode table
         */
        public void buildDecodeTable() {
            for (int i = 0; i < this.hexDigits.length; ++i) {
                this.decodeTable[this.hexDigits[i]] = (byte) i;
            }
            // Uppercase digits reuse the lowercase values, so "AB" and "ab" decode alike.
            this.decodeTable['A'] = this.decodeTable['a'];
            this.decodeTable['B'] = this.decodeTable['b'];
            this.decodeTable['C'] = this.decodeTable['c'];
            this.decodeTable['D'] = this.decodeTable['d'];
            this.decodeTable['E'] = this.decodeTable['e'];
            this.decodeTable['F'] = this.decodeTable['f'];
        }

        /**
         * encode
         *
         * @param data   bytes
         * @param off    int
         * @param length int
         * @param out    OutputStream
         * @return encode len
         * @throws IOException
         */
        public int encode2(byte[] data, int off, int length, OutputStream out) throws IOException {
            for (int i = off; i < off + length; i++) {
                // Masking with 0xff stops negative bytes from indexing below zero. For example,
                // byte -1 becomes 255 and encodes as "ff".
                int v = data[i] & 0xff;
                out.write(this.hexDigits[v >>> 4]);
                out.write(this.hexDigits[v & 0xf]);
            }
            // Output is lowercase and always two characters per input byte.
            return length * 2;
        }

        /**
         * decode
         *
         * @param in  String
         * @param out OutputStream
         * @return decode len
         * @throws IOException
         */
        public int decode2(String in, OutputStream out) throws IOException {
            int length = 0;
            int j = in.length();
            // Trailing whitespace is trimmed first so that the last pair ends at j. Whitespace is
            // also skipped before and inside each pair.
            while ((j > 0) && (isWhitespace(in.charAt(j - 1)))) {
                j--;
            }
            for (int i = 0; i < j; i++) {
                while ((i < j) && (isWhitespace(in.charAt(i)))) {
                    i++;
                }
                byte c1 = this.decodeTable[in.charAt(i)];
                i++;
                while ((i < j) && (isWhitespace(in.charAt(i)))) {
                    i++;
                }
                // With an odd number of digits, i equals j here and charAt throws
                // StringIndexOutOfBoundsException.
                byte c2 = this.decodeTable[in.charAt(i)];
                // write keeps only the low 8 bits. For example, "ff" gives 15 << 4 | 15 = 255.
                out.write(c1 << 4 | c2);
                length++;
            }
            return length;
        }
    }

    private static final HexStreamCodec encoder = new HexStreamCodec();

    /**
     * add hex code
     *
     * @param sbr StringBuffer
     * @param b   byte
     */
    private static void appendHex(StringBuffer sbr, byte b) {
        // The mask removes sign extension. For example, byte 0xAB (-85) >> 4 is -6, and -6 & 0xF
        // is 0xA, so the result is "AB". This path emits uppercase, while encode2 emits lowercase.
        sbr.append("0123456789ABCDEF".charAt(b >> 4 & 0xF));
        sbr.append("0123456789ABCDEF".charAt(b & 0xF));
    }

    /**
     * encode
     *
     * @param data bytes
     * @return encode data
     */
    public static byte[] encode(byte[] data) {
        return encode(data, 0, data.length);
    }

    /**
     * encode
     *
     * @param data   bytes
     * @param off    int
     * @param length int
     * @return encode data
     */
    public static byte[] encode(byte[] data, int off, int length) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            encoder.encode2(data, off, length, baos);
        } catch (IOException e) {
            throw new RuntimeException(BoundsFormatter.concatStrings("exception encoding HexEncode string: ", e));
        }
        return baos.toByteArray();
    }

    /**
     * encode
     *
     * @param data   bytes
     * @param out    OutputStream
     * @return encode length
     * @throws IOException
     */
    public static int encode(byte[] data, OutputStream out) throws IOException {
        return encoder.encode2(data, 0, data.length, out);
    }

    /**
     * encode
     *
     * @param data   byte
     * @param off    int
     * @param out    OutputStream
     * @param length int
     * @return encode length
     * @throws IOException
     */
    public static int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
        return encoder.encode2(data, off, length, out);
    }

    /**
     * decode
     *
     * @param data Hex string
     * @return decode result
     */
    public static byte[] decode(String data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            encoder.decode2(data, baos);
        } catch (IOException e) {
            throw new RuntimeException(BoundsFormatter.concatStrings("exception decoding HexEncode string: ", e));
        }
        return baos.toByteArray();
    }

    /**
     * decode
     *
     * @param data Hex String
     * @param out  OutputStream
     * @return decode length
     * @throws IOException
     */
    public static int decode(String data, OutputStream out) throws IOException {
        return encoder.decode2(data, out);
    }

    /**
     * decode
     *
     * @param data byte
     * @return decode data
     */
    public static byte[] decode(byte[] data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream out = baos;
        try {
            HexStreamCodec codec = encoder;
            int j = data.length;
            // skip trailing whitespace
            while ((j > 0) && (codec.isWhitespace((char) data[j - 1]))) {
                j--;
            }
            for (int i = 0; i < j; i++) {
                while ((i < j) && (codec.isWhitespace((char) data[i]))) {
                    i++;
                }
                // A byte at 128 or above is negative here and throws
                // ArrayIndexOutOfBoundsException. As in decode2, an odd digit count reads past j
                // and throws.
                byte c1 = codec.decodeTable[data[i]];
                i++;
                while ((i < j) && (codec.isWhitespace((char) data[i]))) {
                    i++;
                }
                out.write(c1 << 4 | codec.decodeTable[data[i]]);
            }
        } catch (IOException e) {
            throw new RuntimeException(BoundsFormatter.concatStrings("exception decoding HexEncode string: ", e));
        }
        return baos.toByteArray();
    }

    /**
     * transform text to its hex presentation
     *
     * @param str
     * @return str
     */
    public static String toHex(String str) {
        // getBytes uses the platform default charset. A null str throws NullPointerException,
        // while toHex(byte[]) returns "" for null.
        String result = toHex(str.getBytes());
        return result;
    }

    /**
     * transform buf to its hex presentation
     *
     * @param src
     * @return str
     */
    public static String toHex(byte[] src) {
        if (src == null)
            return "";
        StringBuffer dst = new StringBuffer(src.length * 2);
        for (int i = 0; i < src.length; i++) {
            appendHex(dst, src[i]);
        }
        return dst.toString();
    }
}
