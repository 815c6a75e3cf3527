/*
 * Encrypts a string with DES and returns it as Base64, and reverses that for a Base64 input. Both
 * methods build a fresh key and cipher on every call, so they share no state. The raw bytes of the
 * key string are the key material, and both sides must use the same key string.
 */
package com.ex.sdk.android.utils.sign;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密
 */
public class DesSecurityUtil {

    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        SecureRandom localSecureRandom = new SecureRandom();
        SecretKeySpec secretKeySpec = new SecretKeySpec(encryptKey.getBytes(), "DES");
        Cipher localCipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
        localCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, localSecureRandom);
        // The plain text is turned into bytes with the platform default charset, and decryption
        // rebuilds the string with that same charset.
        byte[] arrayOfByte2 = localCipher.doFinal(encryptString.getBytes());
        // Base64.DEFAULT breaks lines in the output, so the result can contain newline characters;
        // decryptDES decodes it with the same flag.
        return android.util.Base64.encodeToString(arrayOfByte2, android.util.Base64.DEFAULT);
    }

    public static String decryptDES(String decryptString, String decryptKey) throws Exception {
        SecureRandom localSecureRandom = new SecureRandom();
        // The input must be the Base64 text made by encryptDES; malformed Base64 or a wrong key
        // makes this method throw.
        byte[] arrayOfByte1 = android.util.Base64.decode(decryptString, android.util.Base64.DEFAULT);
        SecretKeySpec secretKeySpec = new SecretKeySpec(decryptKey.getBytes(), "DES");
        Cipher localCipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
        localCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, localSecureRandom);
        byte[] arrayOfByte2 = localCipher.doFinal(arrayOfByte1);
        return new String(arrayOfByte2);
    }
}
