// Stand-in for an obfuscated class of the Umeng share SDK (com.umeng.socialize.utils.h): a is its
// debug-log switch, which callers set.
package com.umeng.socialize.utils;

public class h {
    public static boolean a = false;
}
