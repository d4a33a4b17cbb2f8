/*
 * Pairs a user name with an email in public fields, assigned by the constructor without checks.
 */
package mobi.zendanix.integrate.httputil.bean;

public class MemberEmail {
    public String userName;
    public String email;

    public MemberEmail(String userName, String email) {
        this.userName = userName;
        this.email = email;
    }
}
