package mobi.zendanix.sdk.json;

/**
 * 可转为 JSON 字符串的对象
 */
public interface JSONString {
    String toJSON();
}
