package com.solsavo.scm_milpitas.utilities;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the backend's EncQuery: AES in CBC mode with PKCS5 padding, the 16-byte key
 * (Constant.EncryptDecryptKey, UTF-8) serving as both key and IV, and the cipher text written as
 * Base64 without line breaks. The backend decodes it the same way.
 */
public class DataEncryptDecrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public String Encrypt(String text, String key) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
