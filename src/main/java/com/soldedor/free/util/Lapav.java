/*
 * Encrypts and decrypts strings with AES in CBC mode, turning the ciphertext into a lowercase hex
 * string and back. The constructor uses isOld to pick one of two key and IV pairs from Aprprf.
 * Both methods re-initialise the one shared cipher, so calls on the same instance must not overlap
 * across threads. Both return null on empty input or on any failure instead of throwing.
 */
package com.soldedor.free.util;

import com.soldedor.free.core.Aprprf;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Lapav {

    private Cipher cipher;
    private SecretKeySpec key;
    private IvParameterSpec iv;

    public Lapav(boolean isOld) {
        if (isOld) {
            iv = new IvParameterSpec(Aprprf.gliv().getBytes());
            key = new SecretKeySpec(Aprprf.glsk().getBytes(), "AES");
        } else {
            iv = new IvParameterSpec(Aprprf.gdiv().getBytes());
            key = new SecretKeySpec(Aprprf.gdsk().getBytes(), "AES");
        }
        // If the cipher cannot be created it stays null. The NullPointerException that lapav or
        // ughad then hits is caught, and both return null.
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    public String lapav(String cleartext) {
        if (cleartext == null || cleartext.length() == 0) {
            return null;
        }
        byte[] encrypted = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // pad appends spaces. For example, "hello" (5 chars) gets 11 spaces to reach 16, and a
            // 16-char text gets a full extra block of 16.
            String padded = pad(cleartext);
            encrypted = cipher.doFinal(padded.getBytes());
        } catch (Exception e) {
            return null;
        }
        return bytesToHex(encrypted);
    }

    public String ughad(String encrypted) {
        if (encrypted == null || encrypted.length() == 0) {
            return null;
        }
        byte[] decrypted = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // No padding is stripped, so text encrypted by lapav comes back with its trailing
            // spaces.
            decrypted = cipher.doFinal(hexToBytes(encrypted));
        } catch (Exception e) {
            return null;
        }
        return new String(decrypted);
    }

    private static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else if (str.length() < 2) {
            return null;
        } else {
            // An odd-length string drops its last digit, so "0a1" gives the single byte 0x0a. A
            // non-hex pair throws NumberFormatException, which ughad catches.
            int len = str.length() / 2;
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                buffer[i] = (byte) Integer.parseInt(
                        str.substring(i * 2, i * 2 + 2), 16);
            }
            return buffer;
        }
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        int len = data.length;
        String str = "";
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF makes the byte unsigned, and values under 16 get a leading zero,
            // so byte -1 becomes "ff" and 5 becomes "05".
            if ((data[i] & 0xFF) < 16)
                str = str + "0" + Integer.toHexString(data[i] & 0xFF);
            else
                str = str + Integer.toHexString(data[i] & 0xFF);
        }
        return str;
    }

    // Pads with spaces to a multiple of the AES block size, since the cipher uses NoPadding
    private static String pad(String text) {
        int blockSize = 16;
        int padAmount = blockSize - (text.length() % blockSize);
        for (int i = 0; i < padAmount; i++) {
            text += " ";
        }
        return text;
    }
}
