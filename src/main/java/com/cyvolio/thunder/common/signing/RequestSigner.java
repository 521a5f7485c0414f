/*
 * Produces signature parts: a seconds timestamp, a random nonce, and an MD5 hex digest over sorted
 * name=value pairs followed by the secret.
 */
package com.cyvolio.thunder.common.signing;

import android.support.annotation.NonNull;

import com.cyvolio.thunder.common.util.EncodeUtil;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class RequestSigner {

    private static final Random random = new SecureRandom();

    final String secret;

    public RequestSigner(String secretKey) {
        secret = secretKey;
    }

    static long currentTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    static String randomNonce() {
        return String.valueOf(random.nextInt());
    }

    /**
     * Sorts the caller's list in place. For pairs b=2 and a=1 the digested text is a=1b=2 then the
     * secret, with no separator between pairs. UTF-8 encoding and digest failures both surface as
     * IOException.
     */
    static String computeSignature(@NonNull List<SignParam> params, String secret)
            throws IOException {
        // first sort the parameters
        Collections.sort(params);
        StringBuilder toDigest = new StringBuilder();
        for (SignParam pair : params) {
            toDigest.append(pair.name).append("=").append(pair.value);
        }
        toDigest.append(secret);
        byte[] bytes;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            bytes = digest.digest(toDigest.toString().getBytes("UTF-8"));
        } catch (GeneralSecurityException exception) {
            throw new IOException(exception);
        }
        StringBuilder signBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking turns a negative byte into 0..255, so -1 becomes ff; a value such as 10
            // gives a and is padded to 0a, keeping the result at 32 characters.
            String hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() == 1) {
                signBuilder.append("0");
            }
            signBuilder.append(hex);
        }
        return signBuilder.toString();
    }

    static String urlEncode(String value) {
        return EncodeUtil.urlEncode(value, "UTF-8");
    }
}
