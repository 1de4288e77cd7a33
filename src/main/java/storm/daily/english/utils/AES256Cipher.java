/*
 * Provides one helper that hashes a string with MD5 into lower-case hex.
 */
package storm.daily.english.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AES256Cipher {

    /** Lower-case hex MD5 of the UTF-8 text: the form passwords are sent in. */
    public static String encodeMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff" rather than a
                // negative value. %02x pads 10 to "0a", so the result is always 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch does not run in practice.
            throw new IllegalStateException(e);
        }
    }
}
