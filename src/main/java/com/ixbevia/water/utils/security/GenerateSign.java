/*
 * Signs API input: appends the salt HttpUtil.Default_AddStr, MD5-hashes the UTF-8 bytes and
 * returns the digest as uppercase hex.
 */
package com.ixbevia.water.utils.security;

import com.ixbevia.water.http.HttpUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名
 */
public class GenerateSign {

    //加盐后取MD5（大写十六进制）
    public static String encodeApi(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest((str + HttpUtil.Default_AddStr).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // %02X pads each byte to two digits and shows a negative byte unsigned (-1 gives
                // FF), so the result is always 32 characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
