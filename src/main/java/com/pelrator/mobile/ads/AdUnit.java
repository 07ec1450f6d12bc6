/*
 * Places a Google Mobile Ads smart banner into a caller-supplied layout and picks which banner or
 * interstitial ad unit id to use, rotating between a main and a secondary id. The rotation counter
 * and the interstitial throttle counter live in the "pelrator" SharedPreferences file, so their
 * cadence survives restarts and is shared by every caller in the app. Each launch method first
 * asks getMainAds for an id, then attaches the AdView, sets its unit id and size, and loads a
 * fresh request. The variants differ only in where the banner sits and how the neighbouring view
 * is moved once an ad loads.
 */
package com.pelrator.mobile.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdUnit {
    AdView adView;
    /**
     * Static, so every instance shares it: each constructor overwrites it, and getMainAds reads
     * whichever context was passed to the most recently created AdUnit.
     */
    private static Context mContext;

    /**
     * The three static ids are shared by all instances, so setMainAds and setMainInters replace
     * them for the whole class even though they are called on an instance.
     */
    private static String mainAds = "YOUR_MAIN_BANNER_AD_UNIT_ID";
    private static String mainInters = "YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID";
    private static String appeirosInters = "YOUR_SECONDARY_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Unlike the other ids, this one is per instance and has no setter.
     */
    private String appeirosAds = "YOUR_SECONDARY_BANNER_AD_UNIT_ID";


    /**
     * Only the three-argument constructor sets this. launchAd, launchAdWihFedd and
     * launchAdWihFeddTop add the banner to it and need that constructor, while launchAdInside
     * takes its layout as an argument.
     */
    private RelativeLayout layout;

    public AdUnit(AdView adView, Context context) {
        this.adView = adView;
        mContext = context;
    }

    public AdUnit(AdView adView, RelativeLayout layout, Context context) {
        this.adView = adView;
        this.layout = layout;
        mContext = context;
    }

    // Allows the interstitial on the first of every four calls
    public static Boolean checkShowMainInters(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // The counter cycles 0, 1, 2, 3, 0, so from a fresh install the calls return true, false,
        // false, false and then repeat. Each step is written with commit so the next call sees it
        // at once.
        Integer counterAdView = prefs.getInt("checkCounterAdView", 0);

        Log.v("CHECK INTERSTITIAL >>>>> counterAdView", "Contador de espera para interstitial " + counterAdView);

        if (counterAdView == 0) {
            counterAdView = counterAdView + 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("checkCounterAdView", counterAdView);
            editor.commit();
            return true;
        } else if (counterAdView < 3) {
            counterAdView += 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("checkCounterAdView", counterAdView);
            editor.commit();
            return false;
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("checkCounterAdView", 0);
            editor.commit();

            return false;
        }


    }

    // Every third call returns the secondary ad unit
    public static String getMainInters(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // This is the same key that getMainAds advances, so banner and interstitial picks share
        // one cycle. For example, the calls banner, interstitial, banner starting at 0 yield main,
        // main, secondary.
        Integer counterAdView = prefs.getInt("counterAdView", 0);
        Log.v("ADVIEWCOUNTER", "COntador de ADVIEW" + counterAdView);
        // From 0 or 1 the counter is bumped and the main id is returned. At 2 it resets to 0 and
        // the secondary id is returned, giving main, main, secondary for every three calls.
        if (counterAdView < 2) {
            counterAdView = counterAdView + 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("counterAdView", counterAdView);
            editor.commit();

            return mainInters;
        } else {
            counterAdView = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("counterAdView", counterAdView);
            editor.commit();

            return appeirosInters;
        }
    }

    public String getMainAds() {
        // Reads the static mContext, so an AdUnit must have been constructed before this runs.
        SharedPreferences prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        Integer counterAdView = prefs.getInt("counterAdView", 0);
        Log.v("ADVIEWCOUNTER", "COntador de ADVIEW" + counterAdView);
        // Uses the same three-step rotation as getMainInters, but returns banner ids.
        if (counterAdView < 2) {
            counterAdView = counterAdView + 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("counterAdView", counterAdView);
            editor.commit();

            return mainAds;
        } else {
            counterAdView = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("counterAdView", counterAdView);
            editor.commit();

            return appeirosAds;
        }


    }

    public void launchAd() {

        // API level 9 gate: on older devices none of the banner work runs and nothing is added to
        // the layout.
        if (Build.VERSION.SDK_INT >= 9) {

            // Reading the id advances the shared rotation counter, so each launch counts as one
            // pick.
            String mainAds = getMainAds();

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Pins the banner to the bottom edge of the RelativeLayout.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            layout.addView(adView, params);

            // The unit id and size are set before loadAd, which the AdView requires. The SDK also
            // lets each be set only once, so a given AdView should go through a launch method only
            // once.
            adView.setAdUnitId(mainAds);
            adView.setAdSize(AdSize.SMART_BANNER);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
        }
    }

    /**
     * Centres the banner in the layout passed in, so this method works with either constructor.
     */
    public void launchAdInside(RelativeLayout layoutAd) {

        if (Build.VERSION.SDK_INT >= 9) {
            String mainAds = getMainAds();
            adView.setAdUnitId(mainAds);
            adView.setAdSize(AdSize.SMART_BANNER);

            RelativeLayout.LayoutParams params1 =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutAd.addView(adView, params1);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
        }
    }

    public void launchAdWihFedd(final View view) {

        if (Build.VERSION.SDK_INT >= 9) {
            String mainAds = getMainAds();

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            layout.addView(adView, params);

            adView.setAdUnitId(mainAds);
            adView.setAdSize(AdSize.SMART_BANNER);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);

            // Once an ad loads, the given view's bottom padding becomes the banner's measured
            // height, so its content is not hidden behind the bottom-aligned banner. If no ad
            // loads, no padding is added.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    view.setPadding(0, 0, 0, adView.getHeight());
                }
            });
        }

    }

    public void launchAdWihFeddTop(final View view) {

        Log.v("android.os.Build.VERSION.SDK_INT ::: launchAdWihFeddTop", "" + android.os.Build.VERSION.SDK_INT);
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            String mainAds = getMainAds();

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            layout.addView(adView, params);

            adView.setAdUnitId(mainAds);
            adView.setAdSize(AdSize.SMART_BANNER);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
            adView.requestFocusFromTouch();

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The cast requires the view to be a direct child of a RelativeLayout. Its top
                    // margin becomes the banner height so it sits below the top-aligned banner,
                    // and its other margins are reset to 0.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    lp.setMargins(0, adView.getHeight(), 0, 0);
                    view.setLayoutParams(lp);
                }
            });
        }

    }

    public void setMainAds(String mainAds) {
        AdUnit.mainAds = mainAds;
    }

    public void setMainInters(String mainInters) {
        AdUnit.mainInters = mainInters;
    }
}
