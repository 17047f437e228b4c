/*
 * Builds a device identifier by joining the secure ANDROID_ID setting with Build.SERIAL and
 * hashing the result with MD5 into lowercase hex. If MD5 is unavailable, the unhashed joined
 * string is returned instead.
 */
package com.brirozo.lease.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtil {

    public static String getUniqueId(Context context) {
        StringBuilder deviceId = new StringBuilder();
        // StringBuilder.append writes the text "null" for a null value, so a missing ANDROID_ID
        // still produces a string to hash.
        deviceId.append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceId.append(Build.SERIAL);

        try {
            return toMD5(deviceId.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return deviceId.toString();
        }
    }

    private static String toMD5(String text) throws NoSuchAlgorithmException {
        //获取摘要器 MessageDigest
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        //通过摘要器对字符串的二进制字节数组进行hash计算
        byte[] digest = messageDigest.digest(text.getBytes());

        StringBuilder sb = new StringBuilder();
        // Each of the 16 digest bytes becomes two hex digits, giving 32 characters. For example,
        // byte -1 masks to 255 and gives "ff", while byte 10 gives "a", which is padded to "0a".
        for (byte b : digest) {
            //获取低八位有效值
            int i = b & 0xff;
            //将整数转化为16进制
            String hexString = Integer.toHexString(i);
            if (hexString.length() < 2) {
                //如果是一位的话，补0
                hexString = "0" + hexString;
            }
            sb.append(hexString);
        }
        return sb.toString();
    }
}
