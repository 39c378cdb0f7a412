package com.google.android.akvending.expansion.downloader;
// SKELETON - to be replaced
public class Constants {
    public static final String EXP_PATH = "/Android/obb/";
}
