package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

public class Hash {
    /**
     * 十六进制小写的 MD5
     */
    public static String MD5Bytes(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
