/*
 * Static helpers used across the app: preparing search text, shrinking favicon bytes into small
 * bitmaps, reading the cellular radio generation and connectivity, picking network timeouts from
 * that generation, writing a map to a file with Java serialization, formatting dates and numbers,
 * and emptiness checks that accept null. The class keeps no state. getTimeoutSetting and
 * getSearchTimeoutSetting both call getNetworkType, so their result depends on whether
 * READ_PHONE_STATE was granted.
 */
package com.solrovik.justrss.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Utils {

    /**
     * Splits Han characters apart with spaces, turns hyphens into spaces and appends a star.
     * Traced: "ab中" becomes "ab中 " after the lookbehind pass, "ab 中 " after the lookahead pass,
     * and "ab 中 *" at the end. The query must not be null: the blank check guards only the
     * truncation, and the replace calls dereference it.
     */
    public static String escapeSearchQuery(String query) {
        // Truncation runs before any padding, so the result can still exceed 4096 characters by
        // the inserted spaces and the star. A blank query skips this step and still gets the star.
        if (isNotBlankString(query) && query.length() >= 4096) {
            query = query.substring(0, 4096);
        }

        // This pass puts a space after each Han character and the next pass puts one before it.
        // Each such character then stands as its own token, with two spaces between adjacent ones.
        query = query.replaceAll("(?<=\\p{IsHan})", " ");
        query = query.replaceAll("(?=\\p{IsHan})", " ");
        query = query.replace("-", " ");
        query = query + "*";
        Log.d("Utils", "escapeSearchQuery: " + query);
        return query;
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds, and the second decodes pixels
     * with a power-of-two sample size. The array must not be null. Bytes the decoder cannot read
     * give a null bitmap.
     */
    public static Bitmap getFavicon(byte[] byteArray) {
        Bitmap bitmap;
        int outWidth;
        int outHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

        outHeight = options.outHeight;
        outWidth = options.outWidth;
        int inSampleSize = 1;
        int REQUIRED_SIZE = 16;
        // Worked: for 64x64 the halves are 32. The loop moves inSampleSize to 2 (32/1 >= 16), then
        // to 4 (32/2 >= 16), and stops at 32/4 = 8, so the image decodes at 16x16. For 48x48 it
        // stops at 2 and decodes at 24x24. Images no larger than 16 on either side keep 1.
        if (outHeight > REQUIRED_SIZE || outWidth > REQUIRED_SIZE) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;

            // Double the sample size while both halved dimensions stay at least REQUIRED_SIZE
            while (halfHeight / inSampleSize >= REQUIRED_SIZE && halfWidth / inSampleSize >= REQUIRED_SIZE) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        //将buffer(图片的字节流数组)转变成bmp位图
        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

        return bitmap;
    }

    /**
     * Sorts the radio type into TWO_G, THREE_G or FOUR_G, and any type not listed, such as
     * NETWORK_TYPE_NR, stays UNKNOWN. Without the permission it returns UNKNOWN at once and never
     * asks the TelephonyManager.
     */
    public static NETWORK_TYPE getNetworkType(Context context) {
        NETWORK_TYPE netType = NETWORK_TYPE.UNKNOWN;
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return netType;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    Log.d("Utils", "getNetworkType: 2G");
                    netType = NETWORK_TYPE.TWO_G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    Log.d("Utils", "getNetworkType: 3G");
                    netType = NETWORK_TYPE.THREE_G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    Log.d("Utils", "getNetworkType: 4G");
                    netType = NETWORK_TYPE.FOUR_G;
                    break;
                default:
                    Log.d("Utils", "getNetworkType: Unknown");
                    break;
            }

        }
        return netType;
    }

    /**
     * From M on, only the presence of an active network is checked, not whether it is connected.
     * Earlier releases also require NetworkInfo.isConnected.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            return activeNetwork != null;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

    }

    public static boolean isEmpty(List targets) {
        return (targets == null || targets.size() == 0);
    }

    /**
     * Serializes the map to fileName inside folder and replaces any existing file. Every failure,
     * including NotSerializableException for a value that cannot be serialized, is logged and
     * swallowed. The caller therefore cannot tell success from failure, and a partly written file
     * may remain.
     */
    public static void saveMapToDisk(File folder, Map folderMap, String fileName) {
        Log.d("Utils", "saveMapToDisk");
        File file = new File(folder, fileName);

        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(folderMap);
        } catch (Exception e) {
            Log.e("Utils", "saveMapToDisk: failed to save map!", e);
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Any exception, for example from a null context or view, is swallowed, so this call never
     * throws an Exception.
     */
    public static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * A new SimpleDateFormat is built per call with the default locale and time zone, so no
     * formatter is shared between threads. An invalid pattern throws IllegalArgumentException.
     */
    public static String convertStringDate(Date date, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    public static String convertStringDate(long time, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(new Date(time));
    }

    /**
     * Convert double to string with #.00 format
     */
    public static String doubleToString(double d) {
        // Worked: 3.14159 gives "3.14", and 0.5 gives ".50" because # prints no zero before the
        // point.
        return doubleToString(d, "#.00");
    }

    /**
     * Convert double to string with specified format
     */
    public static String doubleToString(double d, String format) {
        DecimalFormat df = new DecimalFormat(format);
        return df.format(d);
    }

    /**
     * True only when a process named exactly as the package is at IMPORTANCE_FOREGROUND. Processes
     * with suffixed names are not matched, and a null list counts as background.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBlankString(String s) {
        return !isNotBlankString(s);
    }

    /**
     * Blank means null or only characters that trim removes (code points up to U+0020). A string
     * of non-breaking spaces therefore counts as not blank.
     */
    public static boolean isNotBlankString(String s) {
        return (s != null && !s.trim().equals(""));
    }

    public static boolean isNotEmpty(List targets) {
        return !isEmpty(targets);
    }

    public static boolean isNotEmpty(Set targets) {
        return !(targets == null || targets.isEmpty());
    }

    public static boolean isNotEmpty(String[] targets) {
        return !(targets == null || targets.length == 0);
    }

    /**
     * Gives days from date1 to date2, positive when date2 is later. From O on it counts calendar
     * dates in the system zone, so 23:00 to 01:00 the next day gives 1. Earlier releases divide
     * elapsed milliseconds by 86,400,000 and truncate toward zero, which gives 0 for the same
     * pair.
     */
    public static long dateDifference(Date date1, Date date2) {
        long diff;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            diff = ChronoUnit.DAYS.between(Instant.ofEpochMilli(date1.getTime()).atZone(ZoneId.systemDefault()).toLocalDate(), Instant.ofEpochMilli(date2.getTime()).atZone(ZoneId.systemDefault()).toLocalDate());
        } else {
            diff = date2.getTime() - date1.getTime();
            diff /= (24 * 60 * 60 * 1000);
            diff = (int) diff;
        }
        return diff;
    }

    /**
     * Read data from Uri.
     */
    public static String readFromUri(Application app, Uri selectedUri) throws IOException {
        ContentResolver resolver = app.getContentResolver();
        InputStream inputStream = resolver.openInputStream(selectedUri);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String text;
        try {
            // readLine drops line terminators and lines are joined with no separator, so content
            // "a\nb" comes back as "ab". Bytes are decoded with the platform default charset.
            while ((text = bufferedReader.readLine()) != null) {
                builder.append(text);
            }
        } finally {
            inputStream.close();
            bufferedReader.close();
        }
        return builder.toString();
    }

    /**
     * The pair is chosen by the position of the detected type in NETWORK_TYPE, so reordering that
     * enum silently changes which pair applies. Positions above 2 share the default pair.
     */
    public static TimeoutSetting getTimeoutSetting(Context context) {
        // Timeouts are chosen by the ordinal of the detected NETWORK_TYPE
        int ordinal = Utils.getNetworkType(context).ordinal();
        int connectTimeout, readTimeout;
        switch (ordinal) {
            case 0:
                connectTimeout = 10000;
                readTimeout = 20000;
                break;
            case 1:
                connectTimeout = 5000;
                readTimeout = 10000;
                break;
            case 2:
                connectTimeout = 2500;
                readTimeout = 5000;
                break;
            default:
                connectTimeout = 1000;
                readTimeout = 5000;
                break;
        }

        return new TimeoutSetting(connectTimeout, readTimeout);
    }

    /**
     * Uses the same ordinal scheme as getTimeoutSetting with its own values. Only positions 0 and
     * 1 have their own pair, and every later position uses 10000 for both timeouts. Both switches
     * must follow the enum's order.
     */
    public static TimeoutSetting getSearchTimeoutSetting(Context context) {
        // Timeouts are chosen by the ordinal of the detected NETWORK_TYPE
        int ordinal = Utils.getNetworkType(context).ordinal();
        int connectTimeout, readTimeout;
        switch (ordinal) {
            case 0:
                connectTimeout = 20000;
                readTimeout = 20000;
                break;
            case 1:
                connectTimeout = 15000;
                readTimeout = 15000;
                break;
            default:
                connectTimeout = 10000;
                readTimeout = 10000;
                break;
        }

        return new TimeoutSetting(connectTimeout, readTimeout);
    }
}
