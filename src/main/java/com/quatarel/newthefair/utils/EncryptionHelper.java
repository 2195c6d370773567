/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding under a key fixed in the code, and
 * returns the ciphertext as Base64 text.
 */
package com.quatarel.newthefair.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionHelper {
    public static String encryptText(String plainText) throws Exception {
        // getBytes() uses the platform default charset, so the bytes encrypted depend on that
        // default.
        byte[] plaintext = plainText.getBytes();
        byte[] tdesKeyData = "CHANGEME".getBytes();
        byte[] myIV = "init Vec".getBytes();

        Cipher c3des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        SecretKeySpec myKey = new SecretKeySpec(tdesKeyData, "DES");
        IvParameterSpec myIvParamSpec = new IvParameterSpec(myIV);
        c3des.init(Cipher.ENCRYPT_MODE, myKey);
        byte[] cipherText = c3des.doFinal(plaintext);

        // Base64.DEFAULT wraps long output and ends it with a newline, so the returned string
        // carries trailing line breaks.
        String encryptedString = Base64.encodeToString(cipherText, Base64.DEFAULT);

        return encryptedString;
    }
}
