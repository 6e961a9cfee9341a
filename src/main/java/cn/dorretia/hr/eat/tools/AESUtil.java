/*
 * Encrypts and decrypts strings with AES using a key passed in by the caller. Encryption turns the
 * ciphertext into URL-encoded Base64 text, and decryption undoes those two steps in reverse order.
 * Both methods reject a null key, or one whose length is not a multiple of 16, by printing a
 * message and returning null. main round-trips a sample string.
 */
package cn.dorretia.hr.eat.tools;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static final String key_login = "YOUR_AES_KEY_16B";
    // 加密
    public static String encrypt(String sSrc, String sKey) throws Exception {
        String encryptedData = null;
        if (sKey == null) {
            System.out.print("Key为空null");
        }
        // 判断Key是否为16位
        else if (sKey.length() % 16 != 0) {
            System.out.print("Key长度不是16位");
        }else{
            // The key's UTF-8 bytes are used directly as the AES key. A 16-, 24- or 32-byte result
            // selects AES-128, -192 or -256, and any other byte length makes init throw.
            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// "算法/模式/补码方式"
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // PKCS5 padding rounds the input up to whole 16-byte blocks. For example, "123" (3
            // bytes) becomes one 16-byte block, which is 24 Base64 characters before URL encoding
            // turns '+', '/' and '=' into percent escapes.
            byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
            // 先做BASE64转码，再做URL编码
            encryptedData = URLEncoder.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP),"utf-8");
        }
        // Null here means the key check failed; cipher errors are not caught in encrypt and reach
        // the caller.
        return encryptedData;
    }

    // 解密
    public static String decrypt(String sSrc, String sKey) throws Exception {
        // Unlike encrypt, decrypt catches every failure, including bad URL encoding, bad Base64
        // and bad padding, prints it and returns null. A wrong key usually fails the padding
        // check, but it can occasionally yield garbage text instead.
        try {
            // 判断Key是否正确
            String originalString = null;
            if (sKey == null) {
                System.out.print("Key为空null");
            }
            // 判断Key是否为16位
            else if (sKey.length() % 16 != 0) {
                System.out.print("Key长度不是16位");
            }else{
                byte[] raw = sKey.getBytes("utf-8");
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
                // URL-decode first, then Base64-decode, which is the reverse of encrypt's order.
                byte[] encrypted1 = Base64.decode(URLDecoder.decode(sSrc, "utf-8"), Base64.NO_WRAP);// 先用base64解密
                try {
                    byte[] original = cipher.doFinal(encrypted1);
                    originalString = new String(original,"utf-8");
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
            return originalString;
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    /**
     * Prints the encoded ciphertext of "123", then the text recovered from it with the same key.
     */
    public static void main(String[] args) throws Exception {
        String cKey = "YOUR_AES_KEY_16B";
        String cSrc = "123";
        String enString = encrypt(cSrc, cKey);
        System.out.println(enString);
        String DeString = decrypt(enString, cKey);
        System.out.println(DeString);
    }
}
