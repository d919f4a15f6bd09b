/*
 * Loads RSA keys from PEM files in the app's assets, parses their Base64 bodies into Java key
 * objects, and runs RSA/ECB/PKCS1Padding encryption and decryption. The public path is
 * readPublicKeyPem, then parsePublicKey, then encryptWithPublicKey or decryptWithPublicKey; the
 * private path is readPrivateKeyPem, then parsePrivateKey, then decryptWithPrivateKey. The
 * public-key reader, parser and encryptor print errors and return null, while the private-key
 * reader and parser and decryptWithPublicKey throw an Exception carrying a message.
 */
package app.recipe;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {


    public static String encodedData = "FDDWw30KuFmBN3B0qfT6MutiqWt7Owt/aq+i+42q3Crsxal/QicWnlAKcexHdxMdhIsKHm85wnuY6DvfvGeyk4qnAcGSN2/icM4om3Lm4E9Yc+ZvrkpPXzzcpfecKUsG/u8uwdOILGYzYeUZ7ke1UBMNSKdqkZpgmA2Eq5mtk73oICBLMV58hWfZcaAzv38Tg97yKPwVczqev8OeOebWj1Xp921RKBZ7zMec0RNSN1nFjrkl+ip8Bac8CPTbupmBzRZ+sLFhAgG2M0tBbwW6jtiDFGBHmRCwBqKh8xj/cgBOzdZRGsydS1MYUWdpE6FoD7oLVdMIn6Mg71fY9B9v4A==";

    /**
     * Skips the first line as the PEM header, then concatenates the following lines until one
     * starts with '-', giving the Base64 body without line breaks. If the footer is missing,
     * readLine returns null and the resulting NullPointerException is caught, so null is returned,
     * as it is on an IOException.
     */
    public static String readPublicKeyPem(Context context) {

        String publicKeyStr = null;
        StringBuffer publicKeyBuf;
        BufferedReader bufferedReader;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets()
                    .open("rsa_public_key.pem") );
            bufferedReader = new BufferedReader(inputStreamReader);
            publicKeyBuf = new StringBuffer();
            bufferedReader.readLine();
            String line = bufferedReader.readLine();
            while (line.charAt(0) != '-') {
                publicKeyBuf.append(line);
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
            publicKeyStr = publicKeyBuf.toString();
            return publicKeyStr;
        } catch (IOException e) {
            new Exception("公钥数据流读取错误").printStackTrace();
        } catch (NullPointerException e) {
            new Exception("公钥输入流为空").printStackTrace();
        }
        return null;
    }


    /**
     * Decodes Base64 into DER bytes and builds an X.509 key; null text reaches the
     * NullPointerException branch and a malformed key the InvalidKeySpecException branch, and both
     * return null.
     */
    public static RSAPublicKey parsePublicKey(String publicKeyStr) {
        try {
            byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory= KeyFactory.getInstance("RSA");
            RSAPublicKey rsaPublicKey= (RSAPublicKey) keyFactory.generatePublic((x509EncodedKeySpec));
            return rsaPublicKey;
        } catch (NoSuchAlgorithmException e) {
            new Exception("无此算法").printStackTrace();
        } catch (InvalidKeySpecException e) {
            new Exception("公钥非法").printStackTrace();
        } catch (NullPointerException e) {
            new Exception("公钥数据为空").printStackTrace();
        }
        return null;
    }


    /**
     * With PKCS#1 v1.5 padding the input may be at most the key size in bytes minus 11, for
     * example 245 bytes for a 2048-bit key; longer input is rejected. Every caught failure prints
     * a message and yields null.
     */
    public static byte[] encryptWithPublicKey(RSAPublicKey rsaPublicKey, byte[] data) {
        // A null key is only reported here; the method still goes on to cipher setup.
        if (rsaPublicKey == null) {
            new Exception("加密公钥为空, 请设置").printStackTrace();
        }
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            byte[] output = cipher.doFinal(data);
            return output;
        } catch (NoSuchAlgorithmException e) {
            new Exception("无此加密算法").printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            new Exception("加密公钥非法,请检查").printStackTrace();
        } catch (IllegalBlockSizeException e) {
            new Exception("明文长度非法").printStackTrace();
        } catch (BadPaddingException e) {
            new Exception("明文数据已损坏").printStackTrace();
        }
        return null;
    }


    /**
     * Unlike encryptWithPublicKey, failures are rethrown as an Exception with a message, except a
     * missing padding scheme, which is printed and gives null.
     */
    public static byte[] decryptWithPublicKey(RSAPublicKey rsaPublicKey, byte[] data) throws Exception {
        if (rsaPublicKey == null) {
            throw new Exception("解密公钥为空, 请设置");
        }
        Cipher cipher = null;
        try {
            // PKCS#1 v1.5 padding is named explicitly, so the result does not depend on the
            // provider.
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsaPublicKey);
            byte[] output = cipher.doFinal(data);
            return output;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此解密算法");
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            throw new Exception("解密公钥非法,请检查");
        } catch (IllegalBlockSizeException e) {
            throw new Exception("密文长度非法");
        } catch (BadPaddingException e) {
            throw new Exception("密文数据已损坏");
        }
        return null;
    }

    // 私钥解密
    public static byte[] decryptWithPrivateKey(byte[] encryptData, PrivateKey privateKey) {
        // Any exception, from cipher lookup to the final decryption, is swallowed and null
        // returned without a trace.
        try {
            // 得到Cipher对象对已用公钥加密的数据进行RSA解密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] decryptedData = cipher.doFinal(encryptData);
            return decryptedData;
        } catch (Exception e) {
            return null;

        }
    }

    /**
     * Takes raw DER bytes in PKCS#8 form, not Base64 text; exceptions reach the caller unchanged.
     */
    public static PrivateKey generatePrivateKey(byte[] keyBytes) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }


    /**
     * Extracts the body the same way as readPublicKeyPem, but an IOException or a missing footer
     * is rethrown as an Exception instead of yielding null.
     */
    public static String readPrivateKeyPem(Context context) throws Exception {

        String privateKeyStr = null;
        StringBuffer privateKeyBuf;
        BufferedReader bufferedReader;

        try {
            InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets()
                    .open("rsa_private_key.pem"));
            bufferedReader = new BufferedReader(inputStreamReader);
            privateKeyBuf = new StringBuffer();
            bufferedReader.readLine();
            String line = bufferedReader.readLine();
            while (line.charAt(0) != '-') {
                privateKeyBuf.append(line);
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
            privateKeyStr = privateKeyBuf.toString();
            return privateKeyStr;

        } catch (IOException e) {
            throw new Exception("私钥数据读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        }
    }


    /**
     * Base64 counterpart of generatePrivateKey: decodes the text, then builds a PKCS#8 key; null
     * text or a malformed key is rethrown as an Exception with a message.
     */
    public static PrivateKey parsePrivateKey(String privateKeyStr) throws Exception {
        try {
            byte[] keyBytes = Base64.decode(privateKeyStr, Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
            return rsaPrivateKey;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }
}
