/*
 * Parses JSON with a shared Gson instance; any parse exception is printed and the method returns
 * null instead of throwing.
 */
package mobi.zendanix.integrate.support;

import com.google.gson.Gson;

public class JsonParser {

    Gson gson = new Gson();
    String lastJson;

    public <T> T fromJson(String json, Class<T> type) {
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
