// Stand-in for xUtils 2 (com.lidroid.xutils): only the members this app calls.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom { URI }
