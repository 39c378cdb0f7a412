package com.google.android.akvending.billing.util;
// SKELETON - to be replaced
public class Purchase {
}
