/*
 * Encrypts and decrypts strings with AES using a key that KeyCodec.toKeyBytes must turn into
 * exactly 16 bytes. Text is UTF-8 encoded before encryption and carried as single-line Base64
 * without padding, and decrypt undoes these steps in reverse. A null key or null content returns
 * null.
 */
package mobi.zendanix.integrate.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mobi.zendanix.integrate.support.KeyCodec;

public class AesCipher  implements StringCipher{

	@Override
	public String encrypt(String key, String content) throws Exception {
		if (key != null && content != null) {
			byte[] raw = KeyCodec.toKeyBytes(key);
			if (raw.length != 16) {
				throw new IllegalArgumentException("key length must be 16.");
			}
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			// "AES" names no mode or padding, so both sides rely on the same provider default.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
			// NO_WRAP leaves out line breaks and NO_PADDING drops trailing '='; decrypt decodes
			// with the same flags.
			return Base64.encodeToString(encrypted,Base64.NO_CLOSE|Base64.NO_WRAP|Base64.NO_PADDING);
		} else {
			return null;
		}
	}

	@Override
	public String decrypt(String key, String content) throws Exception {
		if (key != null && content != null) {
			byte[] raw = KeyCodec.toKeyBytes(key);
			if (raw.length != 16) {
				throw new IllegalArgumentException("key length must be 16.");
			}
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] encrypted = Base64.decode(content,Base64.NO_CLOSE|Base64.NO_WRAP|Base64.NO_PADDING);
			byte[] original = cipher.doFinal(encrypted);
			return new String(original, "UTF-8");
		} else {
			return null;
		}
	}

}
