// Stand-in for the Android Snappy library (com.jiechic.library.android.snappy): hands on to the
// served pure-Java Snappy (org.iq80.snappy), same raw block format.
package com.jiechic.library.android.snappy;

public class Snappy {

    public static byte[] compress(byte[] data) {
        return org.iq80.snappy.Snappy.compress(data);
    }
}
