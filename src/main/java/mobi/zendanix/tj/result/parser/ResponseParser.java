/*
 * Contract for turning a raw response string into a typed result.
 */
package mobi.zendanix.tj.result.parser;

public interface ResponseParser<T> {

    T parse(String responseString);
}
