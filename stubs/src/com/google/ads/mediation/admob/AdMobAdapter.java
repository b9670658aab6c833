// Stand-in for the AdMob SDK: the adapter class whose name keys the AdMob network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
