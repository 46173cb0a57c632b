/*
 * Hashes strings with SHA-256 and turns the digest into lowercase hex. encryptionTo_dc puts a
 * fixed string before its two inputs, hashes the result and logs it.
 */
package com.syrono.cloud.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密字符串 等 处理
 */
public class Md5Sha256Utils {

    /**
     * 固定密钥拼接随机串和时间戳后做sha256加密
     */
    public static String encryptionTo_dc(String dc, String ch) {
        // The inputs are joined without separators, so the order dc then ch matters.
        String toSign = "YOUR_SIGN_SECRET" + dc + ch;
        String sha256;
        sha256 = toSha256(toSign);
        LogUtils.isShowLog("cloud", "加密后sha256 == " + sha256);
        return sha256;
    }

    /**
     * 字符串 加密成 sha256
     *
     */
    public static String toSha256(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes() uses the platform default charset.
            md.update(str.getBytes());
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return byte2hex(digest);
    }

    //二进制转十六进制
    public static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF avoids sign extension. Bytes below 16 get a leading zero, so 10
            // becomes "0a" and -1 becomes "ff", and a 32-byte digest gives 64 characters.
            stmp = Integer.toHexString(b[i] & 0xFF);
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs;
    }


}
