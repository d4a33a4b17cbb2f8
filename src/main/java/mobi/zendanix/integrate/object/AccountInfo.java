/*
 * Stores an account name with its password and an AES-processed form of that password,
 * serializable for storage or transfer. setPassword encrypts the given password with the fixed KEY
 * into enPassword. setEnPassword first stores its argument and then replaces it with the result of
 * decrypting it under the same KEY.
 */
package mobi.zendanix.integrate.object;

import java.io.Serializable;

import mobi.zendanix.integrate.support.AesCipher;

/**
 * 记录用户登陆信息 包括账号和密码
 */
public class AccountInfo implements Serializable {
    /**
     * Only the no-argument constructor creates this; the two-argument constructor leaves it null,
     * and the static AesCipher calls below do not read it.
     */
    private AesCipher crypto;
    private String accounts = "";
    private String password = "";
    private String enPassword = "";
    public final static String KEY = "YOUR_PASSWORD_KEY";

    public AccountInfo() {
        this.crypto = new AesCipher();
    }

    /**
     * Assigns the fields directly, so enPassword stays empty until setPassword runs.
     */
    public AccountInfo(String accounts, String password) {
        this.accounts = accounts;
        this.password = password;
    }

    public String getAccounts() {
        return accounts;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        // If encryption throws, the stack trace is printed, password is already updated, and
        // enPassword keeps its previous value.
        try {
            this.enPassword = AesCipher.encrypt(KEY,password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getEnPassword() {
        return enPassword;
    }

    public void setEnPassword(String enPassword) {
        this.enPassword = enPassword;
        // If decryption throws, enPassword keeps the argument exactly as passed in.
        try {
            this.enPassword = AesCipher.decrypt(KEY,enPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String toString() {
        return "Accounts{" +
                "accounts='" + accounts + '\'' +
                ", password='" + password + '\'' +
                ", enPassword='" + enPassword + '\'' +
                ", crypto=" + crypto +
                '}';
    }
}
