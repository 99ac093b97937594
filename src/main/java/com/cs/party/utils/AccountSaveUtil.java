/*
 * Stores the login account, password and remember flag: the two strings are Triple-DES encrypted,
 * Base64 encoded and written to the private preferences file "userData", while the key is
 * serialized into the file "d.a" in the app files directory. saveAccountInfo creates the key on
 * first use and readAccountInfo reuses it through decode, so both depend on that file staying
 * unchanged between calls. Failures in the key and cipher helpers are logged and turn into null
 * rather than exceptions.
 */
package com.cs.party.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.cs.party.PartyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 文件名：com.cs.party.utils.AccountSaveUtil.java
 * 功能描述：账号密码存储工具类
 * <p>
 * 现在采用：3Des算法加密，采用Android自带的工具类，将最终的密文以Base64形式保存到SharedPreferences
 */
public class AccountSaveUtil {

    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";
    public static final String ISREMEMBER = "isRemember";

    /**
     * 加密保存账号密码，密钥存放在应用私有目录的文件中
     */
    public static void saveAccountInfo(String account, String password, boolean isRemember) {
        // getSavePath creates an empty "d.a" if it is absent, so on the first save readKey fails
        // on the empty file and returns null, and a fresh key is generated and saved.
        SecretKey key = readKey(AccountSaveUtil.getSavePath("d.a"));
        if (key == null) {
            key = get3DESKey();
            saveKey(key, AccountSaveUtil.getSavePath("d.a"));
        }

        byte[] encryptAccount = encrypt3DES(account, key);
        byte[] encryptPassword = encrypt3DES(password, key);

        // Base64.DEFAULT inserts line breaks into long output; decode reads with the same flag,
        // which accepts them.
        String encryptAccountString = Base64.encodeToString(encryptAccount, Base64.DEFAULT);
        String encryptPasswordString = Base64.encodeToString(encryptPassword, Base64.DEFAULT);

        // The file name "userData" must match the one in readAccountInfo.
        SharedPreferences.Editor editor = PartyApp.getInstance().getSharedPreferences("userData", Context.MODE_PRIVATE).edit();

        editor.putString(ACCOUNT, encryptAccountString);
        editor.putString(PASSWORD, encryptPasswordString);
        // 记住密码也保存
        editor.putBoolean(ISREMEMBER, isRemember);

        // 提交修改的内容
        editor.commit();
    }

    /**
     * 读取存储的账号密码
     */
    public static String[] readAccountInfo() {
        SharedPreferences sharedPreferences = PartyApp.getInstance().getSharedPreferences("userData", Context.MODE_PRIVATE);
        // Slots are fixed: 0 is the account, 1 the password, 2 the flag as "true" or "false";
        // before any save this gives "", "" and "false".
        String[] info = new String[3];
        info[0] = sharedPreferences.getString(ACCOUNT, "");
        info[1] = sharedPreferences.getString(PASSWORD, "");
        info[2] = String.valueOf(sharedPreferences.getBoolean(ISREMEMBER, false));
        info[0] = decode(info[0]);
        info[1] = decode(info[1]);
        return info;
    }


    /**
     * 解密
     *
     * @param encryptedInfo Base64形式的密文
     * @return 解密后结果
     */
    private static String decode(String encryptedInfo) {
        // Empty input is what readAccountInfo gets when nothing was saved, and it is returned
        // unchanged without touching the key file.
        if (encryptedInfo == null || encryptedInfo.length() == 0) {
            return encryptedInfo;
        }
        // When no key can be read, the stored Base64 ciphertext is returned as is instead of plain
        // text.
        SecretKey key = readKey(AccountSaveUtil.getSavePath("d.a"));
        if (key != null && encryptedInfo.length() != 0) {
            byte[] bytes = Base64.decode(encryptedInfo.getBytes(), Base64.DEFAULT);
            encryptedInfo = decoder3DES(bytes, key);
        }
        return encryptedInfo;
    }

    /**
     * 保存key
     */
    public static boolean saveKey(SecretKey key, String path) {
        boolean result = false;
        try (FileOutputStream fos = new FileOutputStream(path);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(key);
            oos.flush();
            result = true;
        } catch (Exception e) {
            Log.e("保存加密key失败", e.toString());
            result = false;
        }
        return result;
    }

    /**
     * 读取key
     */
    public static SecretKey readKey(String path) {
        SecretKey key = null;
        // Any failure, including a missing or empty file, is logged and gives null; both streams
        // are closed either way.
        try (FileInputStream fis = new FileInputStream(path);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            key = (SecretKey) is.readObject();
        } catch (Exception e) {
            Log.d("读取key:", e.toString());
        }
        return key;
    }

    /**
     * 获取存储路径
     */
    public static String getSavePath(String name) {
        if (name == null) {
            return null;
        }
        File file = new File(PartyApp.getInstance().getFilesDir(), name);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.d("创建缓存文件失败：", e.toString());
                return null;
            }
        }
        return file.getPath();
    }

    /**
     * 生成密钥
     */
    public static SecretKey get3DESKey() {
        SecretKey secretKey = null;
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("DESede");
            // 168 requests a three-key Triple-DES key; getEncoded returns the 24-byte form that
            // DESedeKeySpec requires, and the factory turns those bytes back into a key object.
            keyGen.init(168);
            byte[] encryKey = keyGen.generateKey().getEncoded();
            DESedeKeySpec dks = new DESedeKeySpec(encryKey);
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
            secretKey = skf.generateSecret(dks);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("获取3DESKEy", e.toString());
        }
        return secretKey;
    }


    /**
     * 3DES加密
     *
     * @param strMing 明文
     * @param key     密钥
     * @return 密文，出错时为null
     */
    private static byte[] encrypt3DES(String strMing, SecretKey key) {
        byte[] byteMi = null;
        byte[] byteMing = null;
        try {
            // ECB with PKCS5 padding fills whole 8-byte blocks: a 5-byte account such as "alice"
            // becomes 8 bytes of ciphertext, an 8-byte one becomes 16, and equal inputs under one
            // key always give equal output.
            Cipher c1 = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c1.init(Cipher.ENCRYPT_MODE, key);
            // UTF-8 here must match the charset in decoder3DES, or non-ASCII characters come back
            // changed.
            byteMing = strMing.getBytes("utf-8");
            byteMi = c1.doFinal(byteMing);
        } catch (Exception e) {
            Log.e("加密出错", e.toString());
        }
        return byteMi;
    }

    /**
     * 3DES解密
     *
     * @param byteMi 密文
     * @param key    密钥
     * @return String 解密的字符串，出错时为null
     */
    private static String decoder3DES(byte[] byteMi, SecretKey key) {
        byte[] byteMing = null;
        String strMing = null;
        try {
            Cipher c1 = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c1.init(Cipher.DECRYPT_MODE, key);
            // A wrong key or altered ciphertext makes doFinal throw, usually on the padding check,
            // so the caller gets null.
            byteMing = c1.doFinal(byteMi);
            strMing = new String(byteMing, "utf-8");
        } catch (Exception e) {
            Log.e("解密出错", e.toString());
        }
        return strMing;
    }
}
