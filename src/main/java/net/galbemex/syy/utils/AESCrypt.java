package net.galbemex.syy.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加密：AES/CBC/PKCS5Padding, key = SHA-256 of "net.galbemex.syy", IV = 16 zero bytes, Base64
 * without line breaks. The server does the same to read it.
 */
public class AESCrypt {
    private static final String SEED = "net.galbemex.syy";

    public String encrypt(String text) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(SEED.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
