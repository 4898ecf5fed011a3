/*
 * Wraps RSA with PKCS#1 v1.5 padding for Base64 text. encrypt turns a UTF-8 string into Base64
 * ciphertext with an X.509 public key, and decrypt reverses it with a PKCS#8 private key; both
 * keys are given as Base64 strings.
 */
package com.oblaza.youxuepai;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA加密、解密
 */
public class RSAEncryptUtil {
    private static final int KEY_SIZE = 1024;

    private static Map<Integer, String> keyMap = new HashMap<Integer, String>();
    /**
     * 功能描述：通过公钥加密（Base64处理秘钥文本）
     *
     * @param str
     * @param publicKeyText
     * @throws Exception
     */
    public static String encrypt(String str, String publicKeyText) throws Exception {
        byte[] decoded = Base64.decode(publicKeyText, Base64.DEFAULT);
        RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));

        // RSA加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // With PKCS#1 padding the UTF-8 input may be at most the modulus length minus 11 bytes,
        // for example 117 bytes for a 1024-bit key, or doFinal throws. Base64.DEFAULT output
        // includes line breaks.
        return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.DEFAULT);
    }

    /**
     * 功能描述：通过秘钥解密（Base64.decode）
     *
     * @param cipherText RSA密文
     * @throws Exception
     */
    public static String decrypt(String cipherText, String privateKeyText) throws Exception {
        // The ciphertext must be one RSA block, since a single doFinal call decrypts one block
        // only.
        byte[] inputByte = Base64.decode(cipherText.getBytes("UTF-8"), Base64.DEFAULT);
        byte[] decoded = Base64.decode(privateKeyText, Base64.DEFAULT);
        RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decoded));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        return new String(cipher.doFinal(inputByte));
    }
}
