/*
 * Declares an empty class whose instances carry no fields or behaviour.
 */
package mobi.zendanix.integrate.httputil.bean;

public class UpdateEmailAddressBean {
}
