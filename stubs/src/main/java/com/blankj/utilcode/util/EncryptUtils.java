// Stand-in for blankj AndroidUtilCode (com.blankj.utilcode.util): only the members this app calls.
package com.blankj.utilcode.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {
    private EncryptUtils() {
    }

    /** Upper-case hex MD5 of the UTF-8 bytes of data. */
    public static String encryptMD5ToString(String data) {
        if (data == null) return "";
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of data + salt. */
    public static String encryptMD5ToString(String data, String salt) {
        if (data == null && salt == null) return "";
        return encryptMD5ToString((data == null ? "" : data) + (salt == null ? "" : salt));
    }
}
