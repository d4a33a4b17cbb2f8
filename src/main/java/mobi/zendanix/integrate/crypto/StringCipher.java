/*
 * Declares key-based encryption and decryption of strings, either of which may throw.
 */
package mobi.zendanix.integrate.crypto;

public interface StringCipher {
	public String encrypt(String key,String content) throws Exception;
	public String decrypt(String key,String content) throws Exception;
}
