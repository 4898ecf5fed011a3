package com.dortevio.safeutil;

import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    // 加解密统一使用的算法/模式/填充
    private final static String ALGORITHMSTR = "AES/ECB/PKCS5Padding";
    // 默认密钥
    private final static String KEY = "REPLACE_WITH_KEY";

    /**
     * 加密 AES/ECB/PKCS5Padding 加密成byte[]
     *
     * @param mEncryptContent 待加密的byte[]
     * @return 加密后的byte[]，失败返回null
     */
    public static byte[] encode(byte[] mEncryptContent) {
        try {
            // 加密
            Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(), "AES"));
            return cipher.doFinal(mEncryptContent);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e1) {
            e1.printStackTrace();
        } catch (BadPaddingException e2) {
            e2.printStackTrace();
        } catch (IllegalBlockSizeException e3) {
            e3.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     *
     * @param mDecryptContent 待解密的byte[]
     * @return 解密后的byte[]，失败返回null
     */
    public static byte[] decode(byte[] mDecryptContent) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
            // 密钥与加密时的保持一致
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                    KEY.getBytes(), "AES"));
            return cipher.doFinal(mDecryptContent);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e1) {
            e1.printStackTrace();
        } catch (BadPaddingException e2) {
            e2.printStackTrace();
        } catch (IllegalBlockSizeException e3) {
            e3.printStackTrace();
        }
        return null;
    }

    /**
     * 到base64编码
     *
     * @param bytes
     * @return base64字符串
     */
    private static String base64Encode(byte[] bytes) {
        return Base64Util.base64Encode(bytes);
    }

    /**
     * 从字符串解码到byte[]
     * @param base64Code
     * @return 解码后的byte[]，空字符串返回null
     * @throws IOException
     */
    private static byte[] base64Decode(String base64Code) throws IOException {
        return TextUtils.isEmpty(base64Code) ? null : Base64Util.base64Decode(base64Code);
    }

    /**
     * AES加密为byte[]
     *
     * @param content    待加密的内容
     * @param encryptKey 加密密钥
     * @return 加密后的byte[]
     * @throws Exception
     */
    public static byte[] aesEncryptToBytes(String content, String encryptKey) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptKey.getBytes(), "AES"));

        return cipher.doFinal(content.getBytes("utf-8"));
    }

    /**
     * AES加密为base64 code
     *
     * @param content    待加密的内容
     * @param encryptKey 加密密钥
     * @return 加密后的base64 code
     * @throws Exception
     */
    public static String aesEncrypt(String content, String encryptKey) throws Exception {
        return base64Encode(aesEncryptToBytes(content, encryptKey));
    }

    /**
     * AES解密
     *
     * @param encryptBytes 待解密的byte[]
     * @param decryptKey   解密密钥
     * @return 解密后的String
     * @throws Exception
     */
    public static String aesDecryptByBytes(byte[] encryptBytes, String decryptKey) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);

        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptKey.getBytes(), "AES"));

        byte[] decryptBytes = cipher.doFinal(encryptBytes);

        return new String(decryptBytes, "UTF-8");
    }

    /**
     * AES解密
     *
     * @param encryptStr 待解密的base64 code
     * @param decryptKey 解密密钥
     * @return 解密后的string
     * @throws Exception
     */
    public static String aesDecrypt(String encryptStr, String decryptKey) throws Exception {
        return TextUtils.isEmpty(encryptStr) ? null : aesDecryptByBytes(base64Decode(encryptStr), decryptKey);
    }

    /**
     * AES解密
     *
     * @param encryptStr 待解密的base64 code
     * @return 解密后的string
     * @throws Exception
     */
    public static String aesDecrypt(String encryptStr) throws Exception {
        return aesDecrypt(encryptStr, KEY);
    }
}
