package util.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static String encrypt(String str) {
        byte[] res = null;
        try {
            res = encryptAes(getKey(), str.getBytes());
        } catch (Exception ignored) {

        }
        return res != null ? toHex(res) : null;
    }
    public static String toHex(byte[] bArr) {
        if (bArr == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bArr.length * 2);
        for (int i = 0; i < bArr.length; i++) {
            appendHexByte(stringBuffer, bArr[i]);
        }
        return stringBuffer.toString();
    }
    public static void appendHexByte(StringBuffer stringBuffer, byte b) {
        stringBuffer.append("0123456789ABCDEF".charAt((b >> 4) & 15));
        stringBuffer.append("0123456789ABCDEF".charAt(b & 15));
    }

    public static byte[] getKey() throws Exception {
        byte[] bArr = new byte[16];
        return Rc4.decrypt(bArr);
    }


    public static byte[] fromHex(String str) {
        byte[] bArr = new byte[str.length() / 2];
        for (int i = 0; i < bArr.length; i++) {
            int i2 = i * 2;
            bArr[i] = Integer.valueOf(str.substring(i2, i2 + 2), 16).byteValue();
        }
        return bArr;
    }

    public static byte[] encryptAes(byte[] bArr, byte[] bArr2) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        instance.init(1, secretKeySpec, new IvParameterSpec(getIv()));
        return instance.doFinal(bArr2);
    }
    public static String decrypt(String str) {
        try {
            return new String(decryptAes(getKey(), fromHex(str)));
        } catch (Exception unused) {
            return null;
        }
    }
    public static byte[] getIv() {
        try {
            byte[] bytes = android.util.Base64.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if (bytes != null) {
                return Rc4.decrypt(bytes);
            }
        } catch (Exception ignored) {

        }
        return new byte[16];
    }
    public static byte[] decryptAes(byte[] bArr, byte[] bArr2) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        instance.init(2, secretKeySpec, new IvParameterSpec(getIv()));
        return instance.doFinal(bArr2);
    }

}
