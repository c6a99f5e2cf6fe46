/*
 * Encrypts and decrypts with Triple DES in CBC mode with PKCS5 padding. The String methods wrap
 * the byte methods: encryptString encrypts the text's bytes and Base64-encodes the result, and
 * decryptString Base64-decodes, decrypts and rebuilds a String. Both byte methods take the IV from
 * CipherIvUtil.generateIv for the given dataKey, so decryption needs the same key and dataKey that
 * were used to encrypt. Any exception makes a method return null.
 */
package app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    /**
     * 3DES 默认使用CBC模式，PKCS5Padding
     */
    public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    public static String decryptString(String key, String buf, String dataKey) {
        String temp = null;
        try {

            byte[] bytes = decryptBytes(key, Base64.decode(buf), dataKey);
            temp = new String(bytes);
        } catch (Exception e) {
        }

        return temp;
    }

    public static byte[] decryptBytes(String key, byte[] data, String dataKey) {
        byte[] temp = null;
        try {
            // The key string's bytes in the platform default charset form the DESede key; if the
            // provider rejects that length, init throws and the method returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(CipherIvUtil.generateIv(cipher, dataKey)));
            temp = cipher.doFinal(data);
        } catch (Exception e) {
        }
        return temp;
    }

    public static String encryptString(String key, String buf, String dataKey) {
        String temp = null;
        try {
            byte[] bytes = encryptBytes(key, buf.getBytes(), dataKey);
            temp = Base64.encode(bytes);
        } catch (Exception e) {
        }

        return temp;
    }

    public static byte[] encryptBytes(String key, byte[] data, String dataKey) {
        byte[] temp = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(CipherIvUtil.generateIv(cipher, dataKey)));
            temp = cipher.doFinal(data);
        } catch (Exception e) {
        }
        return temp;
    }
}
