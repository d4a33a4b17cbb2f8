/*
 * Turns a key string into the 16 bytes of an AES-128 key: a 16-byte UTF-8 key is used as it is,
 * any other length is replaced by the MD5 digest of its UTF-8 bytes. Both AES helpers use it, so
 * text one encrypts the other decrypts.
 */
package mobi.zendanix.integrate.support;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyCodec {

    public static byte[] toKeyBytes(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        if (bytes.length == 16) {
            return bytes;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
