/*
 * Hashing, encryption and hex helpers. The string MD5 variants and DES encrypt and decrypt call
 * into the native library loaded when the class initialises; byte-array MD5, file MD5, HMAC-SHA1
 * and SHA-256 use the Java security APIs. Results come back as hex, but in different cases:
 * byte2hex writes uppercase, while bufferToHex and byte2Hex write lowercase. So md5(byte[]) and
 * getFileMD5String give the same digest in different letter case.
 */
package com.cyvevel.pea.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;


public class SecurityUtils {
    static {
        // If the library fails to load, class initialisation throws UnsatisfiedLinkError, and
        // every method of this class becomes unusable.
        System.loadLibrary("common-jni");
    }

    public static void setup(Context ctx) {
        nativeSetup(ctx);
    }

    /**
     * Returns null for empty input or a null native result; otherwise returns the native bytes as
     * uppercase hex. isBase64 is passed through to native code unchanged.
     */
    public static String md5(String str, boolean isBase64) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        byte[] retBytes = nativeMD5(str, isBase64);
        if(retBytes!=null){
            return byte2hex(retBytes);
        }
        return null;
    }

    public static String EduMD5(String str, boolean isBase64) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        byte[] retBytes = nativeEduMD5(str, isBase64);
        if(retBytes!=null){
            return byte2hex(retBytes);
        }
        return null;
    }

    /**
     * For example, a digest starting with byte 0x0a starts the result with "0A".
     */
    public static String md5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] retBytes = md5.digest(data);
            return byte2hex(retBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes the string as UTF-8, encrypts it natively, and wraps the result in Base64.DEFAULT,
     * which may add line breaks to the output. Runtime exceptions propagate; checked ones are
     * logged and give null.
     */
    public static String desEncrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            byte[] sourceBytes = str.getBytes("utf-8");
            byte[] resultBytes = nativeDESEncrypt(sourceBytes);
            if (resultBytes != null) {
                return new String(Base64.encode(resultBytes, Base64.DEFAULT), "utf-8");
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reverses desEncrypt. Malformed Base64 makes decode throw IllegalArgumentException, which is
     * rethrown rather than turned into null.
     */
    public static String desDecrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            byte[] sourceBytes = Base64.decode(str, Base64.DEFAULT);
            byte[] resultBytes = nativeDESDecrypt(sourceBytes);
            if (resultBytes != null) {
                return new String(resultBytes, "utf-8");
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        StringBuilder sign = new StringBuilder();
        for (byte ib : bytes) {
            // With a byte argument, %X formats the unsigned value, so -1 becomes "FF" and 10
            // becomes "0A", always two characters.
            sign.append(String.format("%02X", ib));
        }
        return sign.toString();
    }

    /**
     * Lowercase digit table used by appendHexPair.
     */
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Streams the file in 1024-byte chunks, so large files are never held in memory whole. A
     * missing file throws FileNotFoundException, and try-with-resources closes the stream on every
     * path.
     */
    public static String getFileMD5String(File file) throws IOException {
        try (InputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            int numRead = 0;
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");

            while ((numRead = fis.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, numRead);
            }
            byte[] digests = messagedigest.digest();
            return bufferToHex(digests, 0, digests.length);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * m is the start offset and n the byte count; the capacity is 2n because each byte becomes two
     * characters.
     */
    private static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
            int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // Masking before the shift drops the sign bits. For example, byte 0xA5 gives 0xA0 >> 4 =
        // 10, which is 'a', then 5, which is '5', so the pair is "a5".
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }
    
    private static final String ENCODING = "UTF-8";
    private static final String MAC_NAME ="HmacSHA1";
    /**
     * Uses the UTF-8 bytes of pass as the key and returns uppercase hex of 40 characters. An empty
     * pass makes SecretKeySpec throw IllegalArgumentException.
     */
    public static String HmacSHA1Encrypt(String value, String pass) throws Exception {
        byte[] keyData = pass.getBytes(ENCODING);
        SecretKeySpec key = new SecretKeySpec(keyData, MAC_NAME);
        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(key);
        byte[] text = value.getBytes(ENCODING);
        byte[] text2 = mac.doFinal(text);
        return byte2hex(text2);
    }

    /**
     * Returns 64 lowercase hex characters, or "" if the digest cannot be built; a null str throws
     * NullPointerException.
     */
    public static String getSHA256StrJava(String str){
        MessageDigest messageDigest;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("UTF-8"));

            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    private static String byte2Hex(byte[] bytes){
        StringBuffer stringBuffer = new StringBuffer();
        String temp = null;
        for (int i=0;i<bytes.length;i++){
            // & 0xFF makes the byte unsigned, and single digits are zero-padded, so 0x05 gives
            // "05".
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length()==1){
                stringBuffer.append("0");
            }
            stringBuffer.append(temp);
        }
        return stringBuffer.toString();
    }



    /**
     * These are implemented in the common-jni library loaded in the static block.
     */
    private static native byte[] nativeMD5(String str, boolean isBase64);

    private static native byte[] nativeEduMD5(String str, boolean isBase64);

    private static native byte[] nativeDESEncrypt(byte[] bytes);

    private static native byte[] nativeDESDecrypt(byte[] bytes);

    private static native void nativeSetup(Context ctx);
}
