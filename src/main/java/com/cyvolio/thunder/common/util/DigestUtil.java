/*
 * Turns a byte array into its MD5 digest written as hexadecimal text.
 */
package com.cyvolio.thunder.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

    private DigestUtil() {
    }

    /**
     * Lowercase hex MD5 of the bytes, always 32 characters.
     */
    public static String digest(byte[] bytes) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                // Masking with 0xFF makes the byte non-negative and %02x pads it to two digits, so
                // 0x0A gives 0a and -1 gives ff.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
