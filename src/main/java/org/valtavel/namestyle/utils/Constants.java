/*
 * Holds app-wide values: broadcast action names, notification IDs, request codes, the
 * SharedPreferences file name, intent extra keys and the share message.
 */
package org.valtavel.namestyle.utils;

import android.graphics.Bitmap;

public class Constants {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    /**
     * Mutable static shared across the whole process; any class can replace the bitmap, and
     * readers see the last assignment.
     */
    public static Bitmap mBitmapImage;

    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    /**
     * Request codes 1000 to 1003 are distinct, so a result handler can tell which request
     * returned; they are not final.
     */
    public static int RC_NAME_STYLE = 1000;
    public static int RC_BG_IMAGE = 1001;
    public static int RC_BG_GRADIENT = 1002;
    public static int RC_BG_SYMBOL = 1003;


    public static final String SHARED_PREF = "ns_firebase";

    public static int DEFAULT_CARD_POSITION = -100;
    public static int BITMAP_IMAGE_POSITION = -200;
    public static String CARD_POSITION = "CARD_POSITION";
    public static String BG_IMAGE_NAME = "BG_IMAGE_NAME";
    public static String BG_GRADIENT_NAME = "BG_GRADIENT_NAME";
    public static String BG_SYMBOL_NAME = "BG_SYMBOL_NAME";
    public static String BG_TYPE = "BG_TYPE";
    public static String NAME_TEXT = "NAME_TEXT";
    public static String NAME_FONT = "NAME_FONT";
    public static String SHARE_TEXT = "Try this awesome app to write your name using Name Style app different social media. http://play.google.com/store/apps/details?id=org.valtavel.namestyle";

}
