// Stand-in for the ad service: the request that BannerSample hands to AdView.loadAd.
package com.google.ads;

/**
 * Empty here; the ad service's AdRequest carries keywords and test devices.
 */
public class AdRequest {
}
