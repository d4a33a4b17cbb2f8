/*
 * Parses a JSON reply string into a TjEventResult that carries only the ret code. The raw-typed
 * parse method delegates to parseResponse, so its callers get an Object and must cast it.
 */
package mobi.zendanix.tj.result.parser;

import mobi.zendanix.tj.result.TjEventResult;

import org.json.JSONObject;

public class JsonResponseParser implements ResponseParser {

    @Override
    public Object parse(String responseString) {
        return parseResponse(responseString);
    }


    public TjEventResult parseResponse(String responseString) {
        if (responseString == null) {
            return null;
        }
        try {
            TjEventResult eventResult = new TjEventResult();
            JSONObject jsonObject = new JSONObject(responseString);
            // A missing ret gives 0, while null input or malformed JSON makes the method return
            // null.
            int code = jsonObject.optInt("ret", 0);
            eventResult.setCode(code);
            return eventResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
