// Stand-in for the ad service: a plain View that shows no ad and fetches nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    /**
     * Only keeps the request; the ad service's isReady turns true once an ad has actually arrived,
     * not on this call.
     */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    public void destroy() {
        request = null;
    }

    /** True between loadAd and destroy. */
    public boolean isReady() {
        return request != null;
    }
}
