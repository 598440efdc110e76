/*
 * Stand-in for the ad service's SDK (not rebuilt here): no ad can be served, so every load
 * answers "no fill". Only the members that the screens call.
 */
package com.facebook.ads;

/** An ad placement: the banner or the interstitial. */
public interface Ad {
}
