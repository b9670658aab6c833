// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public static MPPointF getInstance() { return new MPPointF(); }
    public static MPPointF getInstance(float x, float y) { MPPointF p = new MPPointF(); p.x = x; p.y = y; return p; }
    public static void recycleInstance(MPPointF instance) {}
}
