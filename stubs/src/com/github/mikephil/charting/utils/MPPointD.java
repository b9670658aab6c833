// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public static MPPointD getInstance(double x, double y) { MPPointD p = new MPPointD(); p.x = x; p.y = y; return p; }
    public static void recycleInstance(MPPointD instance) {}
}
