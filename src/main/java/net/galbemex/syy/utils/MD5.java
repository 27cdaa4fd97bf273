/*
 * Hashes the UTF-8 bytes of a string with MD5 and spells the 16-byte digest as 32 lower-case hex
 * characters.
 */
package net.galbemex.syy.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lower-case hex of the UTF-8 bytes.
 */
public class MD5 {

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking gives a value from 0 to 255, so each byte yields exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is expected on every Java platform, so a missing one is treated as a fatal
            // state, not a checked error.
            throw new IllegalStateException(e);
        }
    }
}
