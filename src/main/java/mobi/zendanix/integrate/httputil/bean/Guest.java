/*
 * Pairs a user name with a password in public, mutable fields.
 */
package mobi.zendanix.integrate.httputil.bean;

public class Guest {
    public String userName;
    public String passWord;

    public Guest(String userName, String passWord) {
        this.userName = userName;
        this.passWord = passWord;
    }
}
