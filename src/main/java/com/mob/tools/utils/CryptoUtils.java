/*
 * Provides static helpers for hashing, encryption and encoding: SHA-1 and MD5 digests over
 * strings, arrays, streams and files, AES in ECB mode, block-wise RSA, and hex, base-62, CRC32-hex
 * and URL encoding. String overloads convert with UTF-8 and pass down to the byte-array or stream
 * versions, so each digest ends in one loop that feeds 1024-byte reads into a fresh MessageDigest.
 * Every AES method gets its Cipher from getCipher, which asks for the provider registered as "BC".
 * Many helpers catch Throwable, log it at debug level and return null, while the raw cipher
 * methods throw to the caller.
 */
package com.mob.tools.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ExposedByteArrayStream;

import com.mob.tools.Logger;

/**
 * 加密工具类<br>
 * 常用来做加密，解密，hash运算等多用途工具方法<br>
 * 数据的加密支持AES方式，md5、sha等Hash运算方法<br>
 */
@SuppressWarnings("unused")
public class CryptoUtils {

    /**
     * Index i of this alphabet is the digit of value i: digits 0–9, lowercase letters 10–35,
     * uppercase letters 36–61. toBase62 indexes it with value % 62.
     */
    private static final String BASE62_ALPHABET =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Sha1运算，返回运算结果
     * @param data 需要运算的数据
     * @return 运算结果
     */
    public static byte[] sha1(String data) throws Throwable {
        // TextUtils.isEmpty covers both null and "", so both give null rather than the digest of
        // zero bytes.
        if (!TextUtils.isEmpty(data)) {
            return sha1(data.getBytes("utf-8"));
        }
        return null;
    }

    /**
     * Sha1运算，返回运算结果
     * @param data 需要运算的数据
     * @return 运算结果
     */
    public static byte[] sha1(byte[] data) throws Throwable {
        // A new MessageDigest is created per call, so concurrent callers share no digest state;
        // the result is always 20 bytes.
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(data);
        return md.digest();
    }

    /**
     * Sha1运算，返回运算结果，该方法不会关闭输入流
     * @param ins 需要运算的数据
     * @return 运算结果
     */
    public static byte[] sha1(InputStream ins) {
        byte[] ret = null;
        if (ins != null) {
            try {
                byte[] buf = new byte[1024];
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                // Reads until read returns -1 and feeds only the first len bytes of each read,
                // since a read may fill only part of buf. Any failure, including a missing
                // algorithm or an IOException mid-stream, is logged and leaves ret null, so
                // callers never get a partial digest.
                int len = ins.read(buf);
                while(len != -1) {
                    md.update(buf, 0, len);
                    len = ins.read(buf);
                }
                ret = md.digest();
            } catch(Throwable t) {
                Logger.getInstance().debug(t);
            }
        }
        return ret;
    }

    /**
     * Sha1运算，返回运算结果
     * @param f 需要运算的文件
     * @return 运算结果
     */
    public static byte[] sha1(File f) {
        byte[] ret = null;
        // A null or missing file returns null without logging; a path that exists but cannot be
        // opened, such as a directory, throws inside the try and also yields null.
        if (f != null && f.exists()) {
            try {
                FileInputStream ins = new FileInputStream(f);
                // sha1(InputStream) leaves the stream open, so it is closed here after hashing.
                ret = sha1(ins);
                ins.close();
            } catch(Throwable t) {
                Logger.getInstance().debug(t);
            }
        }
        return ret;
    }

    /**
     * 使用AES(ECB)运算方式加密数据<br>
     * 密钥取其UTF-8字节的前16字节，不足16字节时补0<br>
     * @param key 密钥
     * @param data 需要运算的数据
     * @return 运算结果，若密钥或数据为null则返回null
     */
    public static byte[] encryptAes(String key, String data) throws Throwable {
        if (key == null || data == null) {
            return null;
        }

        // The key is cut or zero-filled to exactly 16 bytes, giving a 128-bit AES key: "abc" fills
        // 3 bytes and leaves 13 zeros, and a 20-byte key keeps only its first 16.
        byte[] keybs = key.getBytes("UTF-8");
        byte[] ivbs = new byte[16];
        System.arraycopy(keybs, 0, ivbs, 0, Math.min(keybs.length, 16));
        byte[] databs = data.getBytes("UTF-8");

        SecretKeySpec keyt = new SecretKeySpec(ivbs, "AES");
        // The pieces join to "AES/ECB/PKCS7Padding"; decryptAes and decryptAesStream use the same
        // key derivation, so data from here can be decrypted with the same string key.
        Cipher cipher = getCipher("AES" + "/EC" + "B/" + "PKCS7P" + "adding", "BC");
        cipher.init(Cipher.ENCRYPT_MODE, keyt);
        // getOutputSize gives the padded length: 5 input bytes need 16, and 16 input bytes need
        // 32, because PKCS7 always adds at least one padding byte. update writes l bytes and
        // doFinal appends the rest starting at offset l.
        byte[] ret = new byte[cipher.getOutputSize(databs.length)];
        int l = cipher.update(databs, 0, databs.length, ret, 0);
        cipher.doFinal(ret, l);

        return ret;
    }

    /**
     * Looks up the provider object first and, if that is missing or the cipher request fails,
     * retries by provider name. The JCE's own exception from that retry, such as
     * NoSuchProviderException, reaches the caller.
     */
    private static Cipher getCipher(String alo, String provider) throws Throwable {
        Cipher cipher = null;
        if (!TextUtils.isEmpty(provider)) {
            try {
                Provider p = Security.getProvider(provider);
                if (p != null) {
                    cipher = Cipher.getInstance(alo, p);
                }
            } catch (Throwable t) {
            }
        }
        if (cipher == null) {
            cipher = Cipher.getInstance(alo, provider);
        }
        return cipher;
    }

    /**
     * 使用AES(ECB)运算方式加密数据<br>
     * 密钥按原样使用<br>
     * @param key 密钥
     * @param data 需要运算的数据
     * @return 运算结果，若密钥或数据为null则返回null
     */
    public static byte[] encryptAes(byte[] key, String data) throws Throwable {
        if (key == null || data == null) {
            return null;
        }

        // Unlike the String-key overload, the key is not trimmed or padded, so its length must
        // already be 16, 24 or 32 bytes, or cipher init throws.
        byte[] databs = data.getBytes("UTF-8");
        return encryptAesRaw(key, databs);
    }

    /**
     * 使用AES(ECB)算法加密数据<br>
     * 密钥按原样使用，其长度须是AES支持的密钥长度
     * @param key 密钥
     * @param src 要被加密的数据
     * @return 加密后的数据
     */
    public static byte[] encryptAesRaw(byte[] key, byte[] src) throws Throwable {
        // There are no null checks here. The key array goes straight into SecretKeySpec, so its
        // length sets the AES key size.
        SecretKeySpec keyt = new SecretKeySpec(key, "AES");
        Cipher cipher = getCipher("AES" + "/EC" + "B/" + "PKCS7P" + "adding", "BC");
        cipher.init(Cipher.ENCRYPT_MODE, keyt);
        byte[] dest = new byte[cipher.getOutputSize(src.length)];
        int l = cipher.update(src, 0, src.length, dest, 0);
        cipher.doFinal(dest, l);
        return dest;
    }

    /**
     * 使用AES运算方式解密数据,并返回拼接好的String<br>
     * 密钥取其UTF-8字节的前16字节，不足16字节时补0<br>
     *
     * @param key  密钥
     * @param data 要解密的数据
     * @return  解密后拼接好的String类型
     */
    public static String decryptAesToString(String key,byte[] data)throws Throwable {
        String result = null;
        if (key != null && data != null) {
            // The key is UTF-8 encoded here and then cut or zero-filled to 16 bytes inside
            // decryptAes, matching encryptAes(String, String).
            byte[] ret = decryptAes(key.getBytes("UTF-8"),data);
            result = new String(ret,"UTF-8");
        }
        return result;
    }

    /**
     * 使用AES(ECB，无填充)运算方式解密数据<br>
     * 密钥取前16字节，不足16字节时补0<br>
     * @param key 密钥
     * @param data 要解密的数据
     * @return 解密后的数据，若密钥或数据为null，则返回null
     */
    public static byte[] decryptAes(byte[] key, byte[] data) throws Throwable {
        if (key == null || data == null) {
            return null;
        }

        byte[] ivbs = new byte[16];
        System.arraycopy(key, 0, ivbs, 0, Math.min(key.length, 16));

        SecretKeySpec keyt = new SecretKeySpec(ivbs, "AES");
        // With no padding scheme, the input length must be a multiple of 16 or doFinal throws, and
        // the output is exactly as long as the input.
        Cipher cipher = getCipher("AES" + "/EC" + "B/" + "NoP" + "adding", "BC");
        cipher.init(Cipher.DECRYPT_MODE, keyt);
        byte[] ret = new byte[cipher.getOutputSize(data.length)];
        int l = cipher.update(data, 0, data.length, ret, 0);
        cipher.doFinal(ret, l);

        return ret;
    }

    /**
     * 流模式的AES解密方法<br>
     * 密钥取其UTF-8字节的前16字节，不足16字节时补0<br>
     * @param key 密钥
     * @param input 要解密的数据流
     * @param output 数据流被解密后会输出到该参数
     * @throws Throwable 若数据格式不正确，或解密过程失败、流操作失败，则抛出异常
     */
    public static void decryptAesStream(String key,
                                        InputStream input, OutputStream output) throws Throwable {
        // A null key returns at once: nothing is read from input and nothing is written to output.
        if (key == null) {
            return;
        }

        byte[] ret = key.getBytes("UTF-8");
        decryptAesStream(ret, input, output);
    }

    /**
     * 流模式的AES解密方法，密钥取前16字节，不足16字节时补0
     */
    public static void decryptAesStream(byte[] key,
                                        InputStream input, OutputStream output) throws Throwable {
        // Any null argument makes the call a silent no-op. Neither stream is closed here; the
        // caller owns both.
        if (key == null || input == null || output == null) {
            return;
        }

        byte[] ivbs = new byte[16];
        System.arraycopy(key, 0, ivbs, 0, Math.min(key.length, 16));

        SecretKeySpec keyt = new SecretKeySpec(ivbs, "AES");
        Cipher cipher = getCipher("AES" + "/EC" + "B/" + "PKCS7P" + "adding", "BC");
        cipher.init(Cipher.DECRYPT_MODE, keyt);
        // CipherInputStream decrypts as bytes are read and strips the PKCS7 padding at the end of
        // input. The loop copies each chunk to output until -1, then flushes.
        CipherInputStream cipherInputStream = new CipherInputStream(input, cipher);
        byte[] buffer = new byte[1024];
        int ok = cipherInputStream.read(buffer);
        while (ok != -1) {
            output.write(buffer, 0, ok);
            ok = cipherInputStream.read(buffer);
        }
        output.flush();
    }

    /**
     * 把一个字节数组转换为16进制字符串
     * @param hash 字节数组
     * @return 转换后的16进制字符串
     */
    public static String toHex(byte[] hash) {
        return toHex(hash, 0, hash.length);
    }

    /**
     * 把一个字节数组的部分数据转换为16进制字符串
     * @param hash 字节数组
     * @param offset 字节数组要操作的起始位置
     * @param end 字节数组要操作的结束位置（不含）
     * @return 转换后的16进制字符串
     */
    public static String toHex(byte[] hash, int offset, int end) {
        // A null array gives "". The indexes are not checked, so a range outside the array throws.
        // For a negative byte, %02x prints the unsigned value: {0x0a, -1} gives "0aff".
        StringBuffer buf = new StringBuffer();
        if (hash == null) {
            return buf.toString();
        }
        for (int i = offset; i < end; i++) {
            buf.append(String.format("%02x", hash[i]));
        }
        return buf.toString();
    }

    /**
     * 将传入的值转换为62进制
     * @param value 传入的值
     * @return 62进制字符串，负数返回空字符串
     */
    public static String toBase62(long value) {
        // Digits are produced least-significant first and prepended. For 125: 125 % 62 = 1 gives
        // "1", then 2 % 62 = 2 gives "21" (2*62+1). Zero gives "0"; negative input skips the loop
        // and returns "".
        String result = "";
        if (value == 0) result = "0";
        while (value > 0) {
            int index = (int) (value % 62);
            value /= 62;
            result = BASE62_ALPHABET.charAt(index) + result;
        }
        return result;
    }

    /**
     * MD5加密字符串，返回加密后的16进制字符串
     * @param str 需要加密的字符串
     * @return 加密后的16进制字符串
     */
    public static String md5(String str) {
        if (str == null) {
            return null;
        }
        // md5Bytes returns null when encoding or hashing fails, and that null is passed on instead
        // of reaching toHex2. A success is 16 bytes, or 32 lowercase hex characters.
        byte[] md5 = md5Bytes(str);
        if (md5 == null) {
            return null;
        }
        return toHex2(md5);
    }

    /**
     * MD5加密字符串，返回加密结果的16进制字符串<br>
     * @param data 需要加密的数据
     * @return 返回加密结果的16进制字符串
     */
    public static String md5(byte[] data) {
        if (data == null) {
            return null;
        }
        return md5(data, 0, data.length);
    }

    /**
     * Hashes length bytes starting at offset and returns them as hex, or null on failure.
     */
    public static String md5(byte[] data, int offset, int length) {
        if (data == null) {
            return null;
        }
        byte[] md5 = md5Bytes(data, offset, length);
        if (md5 == null) {
            return null;
        }
        return toHex2(md5);
    }

    /**
     * 对文件执行md5计算
     * @param f 需要验证的文件
     * @return 计算结果
     */
    public static String md5(File f) {
        if (f != null && f.exists()) {
            try {
                FileInputStream ins = new FileInputStream(f);
                // md5Bytes(InputStream) leaves the stream open, so it is closed here. A failure to
                // open or read is logged and ends in the null return below.
                byte[] md5 = md5Bytes(ins);
                ins.close();
                if (md5 == null) {
                    return null;
                }
                return toHex2(md5);
            } catch(Throwable t) {
                Logger.getInstance().debug(t);
            }
        }
        return null;
    }

    /**
     * MD5加密字符串，返回加密结果的字节数组
     * @param str 需要加密的字符串
     * @return 加密结果的字节数组
     */
    public static byte[] md5Bytes(String str) {
        if (str == null) {
            return null;
        }
        byte[] ret = null;
        try {
            // The UTF-8 conversion sits inside the try, so an encoding failure is logged and gives
            // null, not an exception.
            ret = md5Bytes(str.getBytes("utf-8"));
        } catch (Throwable t) {
            Logger.getInstance().debug(t);
        }
        return ret;
    }

    /**
     * MD5加密字符串，返回加密结果的字节数组<br>
     * @param data 需要加密的数据
     * @return 返回加密结果的字节数组
     */
    public static byte[] md5Bytes(byte[] data) {
        if (data == null) {
            return null;
        }
        return md5Bytes(data, 0, data.length);
    }

    /**
     * MD5加密字符串，返回加密结果的字节数组<br>
     * @param data 需要加密的数据
     * @param offset 数据的偏移量
     * @param length 要计算的长度
     * @return 返回加密结果的字节数组
     */
    public static byte[] md5Bytes(byte[] data, int offset, int length) {
        if (data == null) {
            return null;
        }
        byte[] ret = null;
        try {
            // ByteArrayInputStream limits the range to the array's end, so a length that runs past
            // the array hashes only the bytes that exist instead of throwing.
            ByteArrayInputStream bais = new ByteArrayInputStream(data, offset, length);
            ret = md5Bytes(bais);
            bais.close();
        } catch (Throwable t) {
            Logger.getInstance().debug(t);
        }
        return ret;
    }

    /**
     * 对输入流执行md5计算
     * @param ins 输入流
     * @return 计算结果
     */
    public static byte[] md5Bytes(InputStream ins) {
        if (ins == null) {
            return null;
        }
        byte[] ret = null;
        try {
            byte[] buf = new byte[1024];
            // This is the same chunked loop as sha1(InputStream), with MD5. The stream is not
            // closed, and any failure leaves ret null.
            MessageDigest md = MessageDigest.getInstance("MD5");
            int len = ins.read(buf);
            while (len != -1) {
                md.update(buf, 0, len);
                len = ins.read(buf);
            }
            ret = md.digest();
        } catch (Throwable t) {
            Logger.getInstance().debug(t);
        }
        return ret;
    }

    /**
     * 使用AES算法对数据进行加密，并使用Base64的编码对加密结果进行处理<br>
     * 如果提供的数据或key为null，或者加密的过程中出现任何错误，则返回null
     * @param data 要加密的数据
     * @param key AES加密用的key
     * @return 加密的结果
     */
    public static String encryptAesBase64(String data, String key) {
        String ret = null;
        if (data != null && key != null) {
            try {
                byte[] arr = encryptAes(key, data);
                // Android's Base64.DEFAULT breaks lines and adds a trailing newline, so every "\n"
                // is removed to give one line. A 16-byte ciphertext encodes to 24 characters plus
                // "\n", which becomes exactly 24 characters.
                ret = Base64.encodeToString(arr, Base64.DEFAULT);
                if (!TextUtils.isEmpty(ret) && ret.contains("\n")) {
                    ret = ret.replace("\n", "");
                }
            } catch (Throwable t) {
                Logger.getInstance().debug(t);
            }
        }
        return ret;
    }

    /**
     * Null or empty input gives "". URLEncoder turns spaces into '+' and an input '+' into "%2B",
     * so any '+' left stands for a space: "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc". An
     * unknown charset name throws to the caller.
     */
    public static String urlEncode(String value, String encode) throws Throwable {
        if (TextUtils.isEmpty(value)) {
            value = "";
        } else {
            value = URLEncoder.encode(value, encode);
        }
        if (!TextUtils.isEmpty(value)) {
            value = value.replace("+", "%20");
        }
        return value;
    }

    /**
     * 使用"utf-8"字符集对value进行URL编码，并将"+"替换为"%20"<br>
     * 若value值为null或空字符串，则返回空字符串；编码失败时返回null<br>
     * @param value 要URL编码的数据
     */
    public static String urlEncode(String value) {
        String v = null;
        try {
            // Wraps the two-argument version with a fixed charset and turns any thrown error into
            // a logged null.
            v = urlEncode(value, "utf-8");
        } catch (Throwable t) {
            Logger.getInstance().debug(t);
        }
        return v;
    }

    /**
     * 计算数据的CRC32校验值，之后返回去掉前导0的十六进制字符串
     * @param data 要计算的数据
     * @return 十六进制字符串
     */
    public static String crc32Hex(byte[] data) throws Throwable {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // A CRC32 value uses only the low 32 bits of the long, so the first four hex pairs below
        // are always "00" and are removed with the other leading zeros.
        long code = crc32.getValue();
        StringBuilder crcText = new StringBuilder();
        crcText.append(String.format("%02x", (byte) (code >>> 56) & 0xFF));
        crcText.append(String.format("%02x", (byte) (code >>> 48) & 0xFF));
        crcText.append(String.format("%02x", (byte) (code >>> 40) & 0xFF));
        crcText.append(String.format("%02x", (byte) (code >>> 32) & 0xFF));
        crcText.append(String.format("%02x", (byte) (code >>> 24) & 0xFF));
        crcText.append(String.format("%02x", (byte) (code >>> 16) & 0xFF));
        crcText.append(String.format("%02x", (byte) (code >>> 8) & 0xFF));
        crcText.append(String.format("%02x", (byte) code & 0xFF));
        // Leading zeros are removed, but at least one character is kept: 0x0000abcd gives "abcd",
        // and a zero checksum gives "0".
        while (crcText.length() > 1 && crcText.charAt(0) == '0') {
            crcText = crcText.deleteCharAt(0);
        }
        return crcText.toString().toLowerCase();
    }

    /**
     * RSA加密
     * @param data 要加密的数据
     * @param publicKeyBits X509编码的公钥
     * @param rsaLength 密钥位数
     * @return 加密后的结果
     */
    public static byte[] rsaEncrypt(byte[] data, byte[] publicKeyBits, int rsaLength)
            throws Throwable {
        // PKCS#1 v1.5 padding uses 11 bytes of each RSA block, so a 1024-bit key gives 128-byte
        // blocks carrying at most 117 plaintext bytes. rsaLength is not checked against the real
        // key size.
        int rlen = rsaLength / 8;
        int maxBlock = rlen - 11;
        //构建公钥
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBits);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        RSAPublicKey pubKey = (RSAPublicKey) factory.generatePublic(keySpec);
        //通过公钥分块加密
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        int offset = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            if (data.length - offset <= 0) {
                break;
            }
            // Each doFinal encrypts one chunk on its own and resets the cipher for the next. For
            // 300 bytes with a 1024-bit key, the chunks are 117, 117 and 66 bytes, giving 384
            // bytes of ciphertext. Empty data gives an empty array.
            byte[] bytes = cipher.doFinal(data, offset, Math.min(data.length - offset, maxBlock));
            out.write(bytes, 0, bytes.length);
            offset += maxBlock;
        }
        out.close();
        return out.toByteArray();
    }

    /**
     * RSA解密
     * @param data 要解密的数据
     * @param privateKeyBits PKCS8编码的私钥
     * @param rsaLength 密钥位数
     * @return 解密后的结果
     */
    public static byte[] rsaDecrypt(byte[] data, byte[] privateKeyBits, int rsaLength)
        throws Throwable{
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBits);
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        // Each ciphertext block is exactly rsaLength / 8 bytes, so the input is cut at that size
        // with no 11-byte reduction. The plaintext of each block is appended in order.
        int maxBlock = rsaLength / 8;
        int offset = 0;
        ByteArrayOutputStream out = new ExposedByteArrayStream();
        while (true) {
            if (data.length - offset <= 0) {
                break;
            }
            byte[] buf = cipher.doFinal(data, offset, Math.min(data.length - offset, maxBlock));
            out.write(buf, 0, buf.length);
            offset += maxBlock;
        }
        out.close();
        return out.toByteArray();
    }

    /**
     * Formats each byte as two lowercase hex digits, with no null check or range. Callers here
     * pass only digests they have already checked for null.
     */
    private static String toHex2(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            result.append(String.format("%02x", bytes[i]));
        }
        return result.toString();
    }

    private static byte[] hexToBytes(String data) {
        // Two hex characters make one byte, and size rounds down, so an odd final character is
        // ignored. "0aff" gives {0x0a, (byte) 0xff}: parseInt returns 255 and the cast stores it
        // as -1. A non-hex pair throws NumberFormatException.
        int size = data.length() / 2;
        byte[] bs = new byte[size];
        for (int i = 0; i < bs.length; i++) {
            int x = i * 2;
            String hexString = data.substring(x, x + 2);
            bs[i] = (byte) Integer.parseInt(hexString, 16);
        }
        return bs;
    }

}
