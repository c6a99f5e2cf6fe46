/*
 * Encrypts a string with an RSA public key given as encoded text. createPublicKey decodes that
 * text with this package's Base64 and parses the bytes as an X.509-encoded public key. rsaEncrypt
 * calls it, encrypts the content's UTF-8 bytes in chunks with PKCS#1 padding and joins the
 * ciphertexts. Any failure is logged through ErrorLogger, and rsaEncrypt then returns null.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import util.ErrorLogger;

public class RsaEncryptor {
    public static byte[] rsaEncrypt(String content, String pubKey) {
        byte[] encryptByte = null;
        ByteArrayOutputStream bos = null;
        try {
            PublicKey publicKey = createPublicKey("RSA", pubKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            //这里需要循环按块加密
            byte[] srcBytes = content.getBytes("UTF-8");
            int blockSize = cipher.getBlockSize();
            bos = new ByteArrayOutputStream();
            int offset = 0;
            // Each doFinal takes at most blockSize bytes: if blockSize is 117, 250 input bytes
            // split into 117, 117 and 16, giving three ciphertext blocks appended in order. Empty
            // content skips the loop and yields an empty array.
            while (offset < srcBytes.length) {
                int length = srcBytes.length - offset;
                int size = length < blockSize ? length : blockSize;
                bos.write(cipher.doFinal(srcBytes, offset, size));
                offset += blockSize;
            }
            encryptByte = bos.toByteArray();
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return encryptByte;
    }



    //将Base64编码后的公钥转换成PublicKey对象

    public static PublicKey createPublicKey(String algorithm, String publicKey) throws NoSuchAlgorithmException, Exception {
        byte[] publicKeyBytes = Base64.decode(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);

        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(x509KeySpec);
    }
}
