/*
 * Returns the 40-character lowercase hex SHA-1 of a string's UTF-8 bytes, or null for null or
 * empty input or on any exception.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Sha1Hasher {
    public static String sha1(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.update(data.getBytes("UTF-8"));
            byte[] sha1Bytes = crypt.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < sha1Bytes.length; i++) {
                // For a Byte argument, %02x prints the unsigned value, so the byte -1 becomes "ff"
                // and 10 becomes "0a".
                builder.append(String.format("%02x", sha1Bytes[i]));
            }
            return builder.toString();
        } catch (Exception Err) {
            return null;
        }
    }
}
