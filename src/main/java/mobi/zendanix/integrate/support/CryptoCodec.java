/*
 * Declares string-keyed encrypt and decrypt operations on string content, either of which may
 * throw any exception.
 */
package mobi.zendanix.integrate.support;

public interface CryptoCodec {

    String encrypt(String key, String content) throws Exception;

    String decrypt(String key, String content) throws Exception;
}
