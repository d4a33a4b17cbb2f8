/*
 * Encrypts and decrypts UTF-8 strings with AES and exchanges ciphertext as Base64 text with no
 * padding or line breaks; both methods use the same flags, which keeps them inverse. The key
 * string goes through KeyCodec.toKeyBytes and must yield exactly 16 bytes, otherwise
 * IllegalArgumentException is thrown. A null key or content returns null instead.
 */
package mobi.zendanix.integrate.support;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static String encrypt(String key, String content) throws Exception {
        if (key == null || content == null) {
            return null;
        }
        byte[] keyBytes = KeyCodec.toKeyBytes(key);
        if (keyBytes.length != 16) {
            throw new IllegalArgumentException("key length must be 16.");
        }

        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        // The bare "AES" transformation leaves mode and padding to the provider default, so
        // encrypt and decrypt must keep using the same string.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_CLOSE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String decrypt(String key, String content) throws Exception {
        DebugLog.log("content==" + content);
        if (key == null || content == null) {
            return null;
        }
        byte[] keyBytes = KeyCodec.toKeyBytes(key);
        if (keyBytes.length != 16) {
            throw new IllegalArgumentException("key length must be 16.");
        }

        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] encrypted = Base64.decode(content, Base64.NO_CLOSE | Base64.NO_PADDING | Base64.NO_WRAP);
        byte[] cleared = cipher.doFinal(encrypted);
        return new String(cleared, "UTF-8");
    }
}
