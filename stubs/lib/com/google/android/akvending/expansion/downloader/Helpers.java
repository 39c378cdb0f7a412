package com.google.android.akvending.expansion.downloader;
// SKELETON - to be replaced
import android.content.Context;
public class Helpers {
    public static String getSaveFilePath(Context c) { return ""; }
}
