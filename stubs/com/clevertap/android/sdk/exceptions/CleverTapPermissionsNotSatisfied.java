// Stand-in for the CleverTap 3.x exception: the app lacks a permission the library needs.
package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {
}
