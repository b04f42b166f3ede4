package com.fenlavia.adsload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {

    /**
     * @purpose true when the active network is connected
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as offline.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * @purpose MD5 digest of the text, as lower case hex
     */
    public static String md5(String text) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        // getBytes uses the platform default charset.
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
            // %02x pads to two digits and prints a negative byte unsigned: 10 gives "0a", -1 gives
            // "ff"; the 16 digest bytes make 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * @purpose today's date, for the wallet history
     */
    public static String getCurrentDate() {
        // Two-digit day and month, four-digit year, separated by dashes, in the default locale.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    }
}
