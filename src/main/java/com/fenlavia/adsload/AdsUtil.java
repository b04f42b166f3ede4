/*
 * Loads and shows ads from Google Mobile Ads and Facebook Audience Network: interstitials, several
 * banner sizes, Facebook native ads and a rewarded video that writes a wallet entry when it pays
 * out. Each load first checks connectivity and the ad switch read in the constructor, then picks
 * one of three unit ids at random from preferences. Each load also attaches a listener whose
 * failure handler retries with an attempt counter k. Once k reaches the configured maximum, a
 * "next ad" preference names the network to fall back to. Loaded interstitials are kept in two
 * fields that showInterstitial later reads, Google first and then Facebook. The reward flow, the
 * result dialogs and the loading dialog share the rewardDialog field and the context passed to the
 * constructor.
 */
package com.fenlavia.adsload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlavia.adsload.model.EarnMoneyModel;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * One instance holds a context and the preferences built from it, so every dialog and ad view it
 * creates uses that context; an Activity context is needed for showRewardFail to display anything.
 */
public class AdsUtil {

    /**
     * Log tag shared by most log calls here, though some calls log under the literal "TAG" or
     * "LARGE" instead.
     */
    private static String TAG = "SmartAd1";
    private Context context;
    /**
     * Pool of request keywords; banner, large banner and medium rectangle loads add one entry
     * picked at random to each AdRequest.
     */
    private ArrayList<String> keywordList;
    private TextView videoStatus;
    private RewardedVideoAd mRewardedVideoAd;
    private Dialog rewardDialog;
    private Button refresh;
    /**
     * Stays false unless the stored ad_app_enable preference is exactly the string "true", and
     * while false every load method returns without requesting anything.
     */
    private boolean ad_enable;
    PreferenceUtils prefUtils;
    private InterstitialAd mInterstitialAd;
    /**
     * Gson needs the full generic type to turn the stored wallet JSON back into an ArrayList of
     * EarnMoneyModel; a plain ArrayList.class would lose the element type.
     */
    Type typeToken;
    /**
     * Latest Facebook interstitial, replaced by each retry or fallback, and read by
     * showInterstitial when no Google interstitial is ready.
     */
    private com.facebook.ads.InterstitialAd mInterstitialFacebookAd;


    private LinearLayout adView;
    /**
     * The preference check and the keyword list both live here, so the ad switch is read only
     * once, and changing the preference later does not affect an existing instance.
     */
    public AdsUtil(Context context) {
        this.context = context;
        prefUtils = new PreferenceUtils(context);
        typeToken = new TypeToken<ArrayList<EarnMoneyModel>>() {
        }.getType();

        // The null check comes first because calling equals on a missing preference would throw; a
        // missing value leaves ads disabled.
        if(prefUtils.getString(R.string.ad_app_enable)!=null){
            if(prefUtils.getString(R.string.ad_app_enable).equals("true")){
                ad_enable = true;
            }
        }

        // Twenty keywords are added, so the random index used later falls between 0 and 19.
        keywordList=new ArrayList<String>();
        keywordList.add("insurance");
        keywordList.add("merchant account");
        keywordList.add("lawyer");
        keywordList.add("payment service");
        keywordList.add("stock");
        keywordList.add("trading");
        keywordList.add("plumber");
        keywordList.add("degree");
        keywordList.add("online trading");
        keywordList.add("cleaning service");
        keywordList.add("moving service");
        keywordList.add("music");
        keywordList.add("loans");
        keywordList.add("shopping");
        keywordList.add("online");
        keywordList.add("game");
        keywordList.add("job");
        keywordList.add("earn money");
        keywordList.add("hollywood");
        keywordList.add("bollywood");

    }

    /**
     * These four values are compared with the "next ad" preference strings to choose a fallback
     * network; the applovin and tappax branches below are empty, so those values end the chain.
     */
    private static String GOOGLE_AD = "google_ad";
    private static String FACEBOOK_AD = "facebook_ad";
    private static String APPLOVIN_AD = "applovin_ad";
    private static String TAPPAX_AD = "tappax_ad";
    /**
     * Used as the retry limit when pref_google_max_try or pref_facebook_max_try is not stored;
     * with 2, attempts k=0 and k=1 run before any fallback.
     */
    private static int MAXTRY = 2;

    /**
     * @purpose Load Admob Interstial Ad
     * @param k
     * @return
     */
    public InterstitialAd loadAdmobInterstial(int k) {
        // Returns null when offline or when ads are disabled, so callers must be ready for a null
        // interstitial.
        if (!Utility.isOnline(context) || !ad_enable) {
            return null;
        } else {
            try {
                // The new ad already carries its failure listener before the load starts, so a
                // quick failure still reaches the retry logic.
                InterstitialAd mInterstitialAd = newInterstitialAd(k);
                loadInterstitial(mInterstitialAd);
                // Stored in the field so showInterstitial can find it; the failure listener may
                // later overwrite this field with a retry's ad.
                this.mInterstitialAd = mInterstitialAd;
                return mInterstitialAd;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    double upperbound = 0.3;
    double lowerbound = 0.1;
    /**
     * Low and High bound the random unit choice: nextInt(High - Low) + Low gives 0, 1 or 2 with 0
     * and 3, so the last else branches apply only if these change.
     */
    private int Low = 0;
    int High = 3;

    /**
     * @purpose Create New Interstial Admob Ad Object
     * @return
     */
    private InterstitialAd newInterstitialAd(int k) {
        // Builds an interstitial with a random unit id and a listener that walks the retry and
        // fallback chain; k is the attempt number carried into the listener.
        InterstitialAd mInterstitialAd = new InterstitialAd(context);

        // For example, a draw of 1 picks the pref_google_interstial_ad1 entry, with
        // interstial_unit1 passed as the second argument.
        int interstial = new Random().nextInt(High - Low) + Low;
        String google_ads = "";
        if (interstial == 0) {
            google_ads = prefUtils.getString(R.string.pref_google_interstial_ad, R.string.interstial_app_exit);
        } else if (interstial == 1) {
            google_ads = prefUtils.getString(R.string.pref_google_interstial_ad1, R.string.interstial_unit1);

        } else if (interstial == 2) {

            google_ads = prefUtils.getString(R.string.pref_google_interstial_ad2, R.string.interstial_unit2);

        } else {

            google_ads = prefUtils.getString(R.string.pref_google_interstial_ad, R.string.interstial_app_exit);
        }
        // Read when the ad is built, so the listener compares against the limit and fallback in
        // effect at creation, not at failure time.
        int google_ad_max_try = prefUtils.getInteger(R.string.pref_google_max_try, MAXTRY);
        String google_failed_ads = prefUtils.getString(R.string.pref_google_next_ad, "");
        // The unit id has to be set before loadAd is called in loadInterstitial.
        mInterstitialAd.setAdUnitId(google_ads);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

                Log.e("TAG", "Ad Load Failed" + i);
                // With a limit of 2, k=0 fails and retries as k=1; k=1 fails, 2 < 2 is false, and
                // control moves to the fallback network.
                if (k + 1 < google_ad_max_try) {
                    AdsUtil.this.mInterstitialAd = loadAdmobInterstial(k + 1);
                } else {
                    // An empty "next ad" preference means nothing more is tried after the retries
                    // run out.
                    if (!google_failed_ads.equals("")) {
                        if (google_failed_ads.equals(FACEBOOK_AD)) {
                            mInterstitialFacebookAd = loadFacebookInterstitialAd(0);
                        } else if (google_failed_ads.equals(APPLOVIN_AD)) {

                        } else if (google_failed_ads.equals(TAPPAX_AD)) {

                        } else if (google_failed_ads.equals(GOOGLE_AD)) {
                            // The Google fallback restarts the counter at 0, so with this setting
                            // each run of failures starts a fresh round of retries.
                            AdsUtil.this.mInterstitialAd = loadAdmobInterstial(0);
                        }
                    }
                }

            }

            @Override
            public void onAdClosed() {

            }
        });
        return mInterstitialAd;
    }


    /**
     * @purpose load interstial ad
     * @param interstitialAd
     */
    private void loadInterstitial(InterstitialAd interstitialAd) {
        try {
            final String deviceId = Utility.md5(
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                    .toUpperCase();
            // A plain request with no keywords or extras; the result arrives only through the
            // listener set in newInterstitialAd.
            interstitialAd.loadAd(new
                    AdRequest.Builder().build());
        } catch (Exception e) {
            Log.e("TAG", "Failed To Load Interstial Ads" + e.getMessage());
        }
    }

    /**
     * @purpose load large banner ad
     * @param adView
     * @param k
     * @param container
     */
    public void loadLargeBannerAds(LinearLayout adView,
                                   int k, int container) {
        // Offline or disabled means the method does nothing and the container keeps its current
        // children and visibility.
        if (!Utility.isOnline(context) || !ad_enable) {

        } else {
            try {
                final String deviceId = Utility.md5(
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .toUpperCase();
                // Same three-way random pick as the interstitial, but over the Google banner unit
                // preferences.
                int banner_ad_id = new Random().nextInt(High - Low) + Low;
                String google_ads = "";
                if (banner_ad_id == 0) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad, R.string.banner_ad_time_lock);
                } else if (banner_ad_id == 1) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad1, R.string.banner_unit1);
                } else if (banner_ad_id == 2) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad2, R.string.banner_unit2);
                } else {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad, R.string.banner_ad_time_lock);
                }
                // Google limit and fallback are read once per call and captured by the listener
                // below.
                int google_ad_max_try = prefUtils.getInteger(R.string.pref_google_max_try, MAXTRY);
                String google_failed_ads = prefUtils.getString(R.string.pref_google_next_ad, "");

                // A new AdView is made for each attempt, and the container is emptied first, so a
                // retry replaces the failed view instead of stacking a second one.
                AdView mAdView = new AdView(context);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(google_ads);
                adView.removeAllViews();
                adView.addView(mAdView);
                // The listener is set before loadAd so neither outcome can be missed.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // Only the inner AdView is hidden here; the container keeps its
                        // visibility, unlike the smart and fluid banners, which hide both.
                        mAdView.setVisibility(View.GONE);
                        // Retries pass the same container and container code on, so the Facebook
                        // fallback later picks the same native template size.
                        if (k + 1 < google_ad_max_try) {

                            loadLargeBannerAds(adView, k + 1, container);
                        } else {
                            Log.e(TAG, "loadSmartBannerAds: Failed Call Else with K==>" + (k + 1));
                            if (!google_failed_ads.equals("")) {
                                if (google_failed_ads.equals(FACEBOOK_AD)) {
                                    // Any non-zero container code becomes 1, choosing the 300
                                    // height native template; 0 chooses the 120 height one.
                                    if (container == 0) {
                                        showNativeFacebookAds(adView, 0,0);
                                    } else {
                                        showNativeFacebookAds(adView, 0,1);

                                    }
                                } else if (google_failed_ads.equals(APPLOVIN_AD)) {

                                } else if (google_failed_ads.equals(TAPPAX_AD)) {

                                } else if (google_failed_ads.equals(GOOGLE_AD)) {
                                    // The Google fallback restarts this same large banner at
                                    // attempt 0.
                                    loadLargeBannerAds(adView, 0, container);
                                }
                            }
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The container is shown as well, since an earlier failure elsewhere may
                        // have hidden it.
                        adView.setVisibility(View.VISIBLE);
                        mAdView.setVisibility(View.VISIBLE);
                        Log.e("LARGE", "onAdLoaded: k");
                    }
                });

                // For example, an index of 12 adds the keyword "loans" to this request.
                int index=new Random().nextInt(keywordList.size());
                String dataString=keywordList.get(index);
                AdRequest adRequest = new AdRequest.Builder().addKeyword(dataString).build();
                mAdView.loadAd(adRequest);
            } catch (Exception exception) {
                Log.e("LARGE", "loadBannerAds: " + exception.getMessage());
            }
        }
    }

    /**
     * @purpose load medium rectangle size banner ads
     * @param adView
     * @param k
     * @param container
     */
    public void loadMREBannerAds(LinearLayout adView,
                                   int k, int container) {
        if (!Utility.isOnline(context) || !ad_enable) {
        } else {
            try {
                final String deviceId = Utility.md5(
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .toUpperCase();
                int banner_ad_id = new Random().nextInt(High - Low) + Low;
                String google_ads = "";
                if (banner_ad_id == 0) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad, R.string.banner_ad_time_lock);
                } else if (banner_ad_id == 1) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad1, R.string.banner_unit1);
                } else if (banner_ad_id == 2) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad2, R.string.banner_unit2);
                } else {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad, R.string.banner_ad_time_lock);
                }
                int google_ad_max_try = prefUtils.getInteger(R.string.pref_google_max_try, MAXTRY);
                String google_failed_ads = prefUtils.getString(R.string.pref_google_next_ad, "");

                AdView mAdView = new AdView(context);
                // Identical flow to loadLargeBannerAds except for the medium rectangle size; the
                // reward dialogs call this with container 1.
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(google_ads);
                adView.removeAllViews();
                adView.addView(mAdView);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        mAdView.setVisibility(View.GONE);

                        // Retries keep the container code, so a Facebook fallback after the last
                        // Google attempt still renders the 300 height native ad.
                        if (k + 1 < google_ad_max_try) {
                            loadMREBannerAds(adView, k + 1, container);
                        } else {
                            Log.e(TAG, "loadSmartBannerAds: Failed Call Else with K==>" + (k + 1));
                            if (!google_failed_ads.equals("")) {
                                if (google_failed_ads.equals(FACEBOOK_AD)) {
                                    // As in the large banner, 0 maps to the 120 height native
                                    // template and any other value maps to the 300 height
                                    // template.
                                    if (container == 0) {
                                        showNativeFacebookAds(adView, 0,0);
                                    } else {
                                        showNativeFacebookAds(adView, 0,1);

                                    }
                                } else if (google_failed_ads.equals(APPLOVIN_AD)) {

                                } else if (google_failed_ads.equals(TAPPAX_AD)) {

                                } else if (google_failed_ads.equals(GOOGLE_AD)) {
                                    loadMREBannerAds(adView, 0, container);
                                }
                            }
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adView.setVisibility(View.VISIBLE);
                        mAdView.setVisibility(View.VISIBLE);
                        Log.e("LARGE", "onAdLoaded: k");
                    }
                });

                int index=new Random().nextInt(keywordList.size());
                String dataString=keywordList.get(index);
                AdRequest adRequest = new AdRequest.Builder().addKeyword(dataString).build();
                mAdView.loadAd(adRequest);
            } catch (Exception exception) {
                Log.e("LARGE", "loadBannerAds: " + exception.getMessage());
            }
        }
    }

    /**
     * @purpose Loa Admob Smart Banner Ads
     * @param adView
     * @param k
     */
    public void loadSmartBannerAds(LinearLayout adView, int k) {
        // Unlike the two methods above, there is no container code, and the Facebook fallback here
        // is a Facebook banner, not a native ad.
        if (!Utility.isOnline(context) || !ad_enable) {

        } else {

            Log.e(TAG, "loadSmartBannerAds: Call");
            try {
                final String deviceId = Utility.md5(
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .toUpperCase();
                int banner_ad_id = new Random().nextInt(High - Low) + Low;

                String google_ads = "";
                if (banner_ad_id == 0) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad, R.string.banner_ad_time_lock);
                } else if (banner_ad_id == 1) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad1, R.string.banner_unit1);
                } else if (banner_ad_id == 2) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad2, R.string.banner_unit2);
                } else {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad, R.string.banner_ad_time_lock);
                }
                int google_ad_max_try = prefUtils.getInteger(R.string.pref_google_max_try, MAXTRY);
                String google_failed_ads = prefUtils.getString(R.string.pref_google_next_ad, "");

                AdView mAdView = new AdView(context);
                // SMART_BANNER lets the SDK size the ad to the screen width instead of a fixed
                // size.
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(google_ads);
                adView.removeAllViews();
                adView.addView(mAdView);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // Both the AdView and its container are hidden on failure, and onAdLoaded
                        // makes both visible again.
                        mAdView.setVisibility(View.GONE);
                        adView.setVisibility(View.GONE);

                        if (k + 1 < google_ad_max_try) {
                            Log.e(TAG, "loadSmartBannerAds: Failed Call with K==>" + (k + 1) + "Reason==>" + i);
                            loadSmartBannerAds(adView, k + 1);
                        } else {
                            Log.e(TAG, "loadSmartBannerAds: Failed Call Else with K==>" + (k + 1));
                            if (!google_failed_ads.equals("")) {

                                // Facebook fallback starts loadFacebookBannerAds at attempt 0,
                                // whose own fallback can lead back here through GOOGLE_AD.
                                if (google_failed_ads.equals(FACEBOOK_AD)){
                                    loadFacebookBannerAds(adView,0);
                                } else if (google_failed_ads.equals(APPLOVIN_AD)) {

                                } else if (google_failed_ads.equals(TAPPAX_AD)) {

                                } else  if(google_failed_ads.equals(GOOGLE_AD)){
                                    // Restarting at 0 begins a new round of Google attempts under
                                    // the same limit.
                                    loadSmartBannerAds(adView,0);
                                }

                            }
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e(TAG, "Smart Banner onAdLoaded: ");
                        adView.setVisibility(View.VISIBLE);
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });

                int index=new Random().nextInt(keywordList.size());
                String dataString=keywordList.get(index);
                AdRequest adRequest = new AdRequest.Builder().addKeyword(dataString).build();
                mAdView.loadAd(adRequest);
            } catch (Exception exception) {
                Log.e("TAG", "loadBannerAds: " + exception.getMessage());
            }
        }
    }

    public void loadFluidBannerAds(LinearLayout adView, int k) {
        if (!Utility.isOnline(context) || !ad_enable) {

        } else {
            try {
                final String deviceId = Utility.md5(
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .toUpperCase();
                int banner_ad_id = new Random().nextInt(High - Low) + Low;

                String google_ads = "";
                if (banner_ad_id == 0) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad, R.string.banner_ad_time_lock);
                } else if (banner_ad_id == 1) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad1, R.string.banner_unit1);
                } else if (banner_ad_id == 2) {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad2, R.string.banner_unit2);
                } else {
                    google_ads = prefUtils.getString(R.string.pref_google_banner_ad, R.string.banner_ad_time_lock);
                }
                int google_ad_max_try = prefUtils.getInteger(R.string.pref_google_max_try, MAXTRY);
                String google_failed_ads = prefUtils.getString(R.string.pref_google_next_ad, "");

                AdView mAdView = new AdView(context);
                // The size is a fixed 300 by 50 AdSize, not an adaptive one.
                mAdView.setAdSize(new AdSize(300, 50));
                mAdView.setAdUnitId(google_ads);
                adView.removeAllViews();
                adView.addView(mAdView);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        mAdView.setVisibility(View.GONE);
                        adView.setVisibility(View.GONE);

                        // Only retries with k+1 are made, and there is no fallback network, so
                        // after the limit the container simply stays hidden.
                        if (k + 1 < google_ad_max_try) {
                            Log.e(TAG, "loadSmartBannerAds: Failed Call with K==>" + (k + 1) + "Reason==>" + i);
                            loadFluidBannerAds(adView, k + 1);
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adView.setVisibility(View.VISIBLE);
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });
                // This request carries no keyword, unlike the other Google banner loads.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } catch (Exception exception) {
                Log.e("TAG", "loadBannerAds: " + exception.getMessage());
            }
        }
    }

    public void loadFacebookBannerAds(LinearLayout adView, int k) {
        if (!Utility.isOnline(context) || !ad_enable) {

        } else {
            Log.e(TAG, "loadFacebookBannerAds: Call");
            try {
                final String deviceId = Utility.md5(
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .toUpperCase();

                // Picks one of three Facebook banner preferences; every branch passes
                // facebook_banner_id as the second argument.
                int fbBannerRandom = new Random().nextInt(High - Low) + Low;

                String fbBanner = "";
                if (fbBannerRandom == 0) {
                    fbBanner = prefUtils.getString(R.string.pref_facebook_banner_ad, R.string.facebook_banner_id);
                } else if (fbBannerRandom == 1) {
                    fbBanner = prefUtils.getString(R.string.pref_facebook_banner_ad1, R.string.facebook_banner_id);

                } else if (fbBannerRandom == 2) {

                    fbBanner = prefUtils.getString(R.string.pref_facebook_banner_ad2, R.string.facebook_banner_id);

                } else {

                    fbBanner = prefUtils.getString(R.string.pref_facebook_banner_ad, R.string.facebook_banner_id);
                }
                // Facebook loads use their own limit and fallback keys, separate from the Google
                // ones.
                int facebook_ad_max_try = prefUtils.getInteger(R.string.pref_facebook_max_try, MAXTRY);
                String facebook_failed_ads = prefUtils.getString(R.string.pref_facebook_next_ad, "");

                // The Facebook AdView takes its placement id and size in the constructor, so a new
                // view is needed for every attempt.
                com.facebook.ads.AdView mAdView = new com.facebook.ads.AdView(context, fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adView.removeAllViews();
                adView.addView(mAdView);
                mAdView.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        super.onError(ad, adError);
                        Log.d("TAG", "onError: Facebook==> Message" + adError.getErrorMessage() + "\n Error Code=>" + adError.getErrorCode());
                        mAdView.setVisibility(View.GONE);
                        adView.setVisibility(View.GONE);
                        // With the default limit of 2, attempts k=0 and k=1 run before the
                        // fallback is read.
                        if (k + 1 < facebook_ad_max_try) {
                            loadFacebookBannerAds(adView, k + 1);
                        } else {
                            if (!facebook_failed_ads.equals("")) {

                                // A FACEBOOK_AD fallback restarts Facebook banners at 0.
                                if (facebook_failed_ads.equals(FACEBOOK_AD)){
                                    loadFacebookBannerAds(adView,0);
                                } else if (facebook_failed_ads.equals(APPLOVIN_AD)) {

                                } else if (facebook_failed_ads.equals(TAPPAX_AD)) {

                                } else  if(facebook_failed_ads.equals(GOOGLE_AD)){
                                    // The Google fallback uses a smart banner in the same
                                    // container.
                                    loadSmartBannerAds(adView,0);
                                }
                            }
                        }
                    }


                    @Override
                    public void onAdLoaded(Ad ad) {
                        super.onAdLoaded(ad);
                        adView.setVisibility(View.VISIBLE);
                        mAdView.setVisibility(View.VISIBLE);
                    }

                });
                mAdView.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @purpose Load Facebook Interstial Ad
     * @param k
     * @return
     */
    public com.facebook.ads.InterstitialAd loadFacebookInterstitialAd(int k) {
        // Returns null when offline or disabled, so any caller storing the result must handle
        // null.
        if (!Utility.isOnline(context) || !ad_enable) {
           return null;
        } else {
            // Random pick among three Facebook interstitial placements, all passing
            // facebook_interstial as the second argument.
            int interstial = new Random().nextInt(High - Low) + Low;
            String interstial_ads = "";
            if (interstial == 0) {
                interstial_ads = prefUtils.getString(R.string.pref_facebook_interstial_ad, R.string.facebook_interstial);
            } else if (interstial == 1) {

                interstial_ads = prefUtils.getString(R.string.pref_facebook_interstial_ad1, R.string.facebook_interstial);

            } else if (interstial == 2) {

                interstial_ads = prefUtils.getString(R.string.pref_facebook_interstial_ad2, R.string.facebook_interstial);

            } else {

                interstial_ads = prefUtils.getString(R.string.pref_facebook_interstial_ad, R.string.facebook_interstial);

            }

            // The placement id is fixed at construction, so every retry builds a new
            // InterstitialAd.
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, interstial_ads);
            int facebook_ad_max_try = prefUtils.getInteger(R.string.pref_facebook_max_try, MAXTRY);
            String facebook_failed_ads = prefUtils.getString(R.string.pref_facebook_next_ad, "");
            // The listener is attached before loadAd below, and its callbacks replace
            // mInterstitialFacebookAd or mInterstitialAd on failure.
            interstitialAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    // A retry stores its new ad in the field, while this method's own return value
                    // still refers to the failed ad.
                    if (k + 1 < facebook_ad_max_try) {
                        mInterstitialFacebookAd = loadFacebookInterstitialAd(k + 1);
                    } else {
                        if (!facebook_failed_ads.equals("")) {
                            if (facebook_failed_ads.equals(FACEBOOK_AD)) {
                                mInterstitialFacebookAd = loadFacebookInterstitialAd(0);
                            } else if (facebook_failed_ads.equals(APPLOVIN_AD)) {

                            } else if (facebook_failed_ads.equals(TAPPAX_AD)) {

                            } else if (facebook_failed_ads.equals(GOOGLE_AD)) {
                                // GOOGLE_AD fallback switches to a Google interstitial at attempt
                                // 0 and stores it where showInterstitial looks first.
                                mInterstitialAd = loadAdmobInterstial(0);
                            }
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);

                }
            });
            try {
                final String deviceId = Utility.md5(
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .toUpperCase();
                // A thrown exception is only logged, and the ad object is still returned.
                interstitialAd.loadAd();
            } catch (Exception e) {
                Log.e("TAG", "Failed To Load Interstial Ads" + e.getMessage());
            }
            // The caller gets the ad immediately; whether it loaded can be checked later through
            // isAdLoaded.
            return interstitialAd;
        }
    }

    /**
     * @purpose load and show Facebook Native Ad
     * @param nativeAdContainer
     * @param k
     * @param container
     */

    public void showNativeFacebookAds(final LinearLayout nativeAdContainer, int k, int container) {

        // Offline or disabled leaves the container as it is; no request is made.
        if (!Utility.isOnline(context) || !ad_enable) {

        } else {
            Log.d(TAG, "showNativeFacebookAds: Call");
            try {
                final String deviceId = Utility.md5(
                        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .toUpperCase();

                // Random pick among three Facebook native placements for this attempt.
                int fbNativeRandom = new Random().nextInt(High - Low) + Low;

                String fbNative = "";
                if (fbNativeRandom == 0) {
                    fbNative = prefUtils.getString(R.string.pref_facebook_native_ad, R.string.facebook_native_id);
                } else if (fbNativeRandom == 1) {
                    fbNative = prefUtils.getString(R.string.pref_facebook_native_ad1, R.string.facebook_native_id);

                } else if (fbNativeRandom == 2) {

                    fbNative = prefUtils.getString(R.string.pref_facebook_native_ad2, R.string.facebook_native_id);

                } else {

                    fbNative = prefUtils.getString(R.string.pref_facebook_native_ad, R.string.facebook_native_id);
                }

                int facebook_ad_max_try = prefUtils.getInteger(R.string.pref_facebook_max_try, MAXTRY);
                String facebook_failed_ads = prefUtils.getString(R.string.pref_facebook_next_ad, "");
                Log.e(TAG, "showNativeFacebookAds: Failed AD==>" + facebook_failed_ads);
                // Container code 0 renders a 120 height native view; any other value renders a 300
                // height view.
                if (container == 0) {
                    showListnerTypeBanner(fbNative, nativeAdContainer, facebook_ad_max_try, facebook_failed_ads, k);
                } else {
                    showListnerType300(fbNative, nativeAdContainer, facebook_ad_max_try, facebook_failed_ads, k);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Requests one Facebook native ad and, on success, puts it into the container through the 120
     * height template; on error it retries through showNativeFacebookAds or moves to the fallback
     * network, using the limit and fallback passed in by the caller.
     */
    public void showListnerTypeBanner(String nativeAdId, final LinearLayout nativeAdContainer, final int facebook_ad_max_try, final String facebook_failed_ads, final int k) {

        // A new NativeAd is made per attempt with the placement chosen in showNativeFacebookAds.
        final NativeAd nativeAd = new NativeAd(context, nativeAdId);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: ===>" + adError.getErrorMessage() + "Error Code==>" + adError.getErrorCode());
                nativeAdContainer.setVisibility(View.GONE);
                if (k + 1 < facebook_ad_max_try) {
                    // Retries pass container 0, so a banner-type slot keeps the 120 height
                    // template.
                    showNativeFacebookAds(nativeAdContainer, k + 1, 0);
                } else {

                    if (!facebook_failed_ads.equals("")) {
                        if (facebook_failed_ads.equals(FACEBOOK_AD)) {
                            showNativeFacebookAds(nativeAdContainer, 0, 0);
                        } else if (facebook_failed_ads.equals(APPLOVIN_AD)) {

                        } else if (facebook_failed_ads.equals(TAPPAX_AD)) {

                        } else if (facebook_failed_ads.equals(GOOGLE_AD)) {
                            // Google fallback uses the large banner with container 0. If that also
                            // fails, its Facebook fallback comes back to native ads.
                            loadLargeBannerAds(nativeAdContainer, 0, 0);
                        }
                    }
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The SDK builds the view from its template; the container is emptied before
                // adding it, so only one native ad shows at a time.
                View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_120);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Same flow as showListnerTypeBanner, but it renders through the 300 height template and
     * passes container 1 along each retry and fallback.
     */
    public void showListnerType300(String nativeAdId, final LinearLayout nativeAdContainer, final int facebook_ad_max_try, final String facebook_failed_ads, final int k) {

        final NativeAd nativeAd = new NativeAd(context, nativeAdId);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: ===>" + adError.getErrorMessage() + "Error Code==>" + adError.getErrorCode());
                nativeAdContainer.setVisibility(View.GONE);
                if (k + 1 < facebook_ad_max_try) {
                    // Passing 1 keeps later attempts on the 300 height template.
                    showNativeFacebookAds(nativeAdContainer, k + 1, 1);
                } else {

                    if (!facebook_failed_ads.equals("")) {
                        if (facebook_failed_ads.equals(FACEBOOK_AD)) {
                            showNativeFacebookAds(nativeAdContainer, 0, 1);
                        } else if (facebook_failed_ads.equals(APPLOVIN_AD)) {

                        } else if (facebook_failed_ads.equals(TAPPAX_AD)) {

                        } else if (facebook_failed_ads.equals(GOOGLE_AD)) {
                            // Container 1 here means that if the large banner also fails and falls
                            // back to Facebook, the native ad comes back at 300 height.
                            loadLargeBannerAds(nativeAdContainer, 0, 1);
                        }
                    }
                }


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is made visible here because the error path hides it.
                View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * @purpose Load Admob Reward Video Ad
     * @param context
     * @param k
     * @param rewardValue
     * @return
     */
    public RewardedVideoAd loadRewardVideoAds(final Context context, int k, int rewardValue) {
        // The loading dialog opens before any request and closes on load or on failure; each retry
        // opens a new one and replaces rewardDialog.
        showLoadingDialog();

       // The SDK returns its shared rewarded video instance for this context, and setting the
       // listener below replaces any listener set earlier.
       final RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // The load starts before the listener is set, so results only reach this listener if they
        // arrive after the next statement.
        loadRewardedVideoAd(mRewardedVideoAd);

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("TAG", "onRewardedVideoAdLoaded: ");
                hideLoadingDialog();
                // The video is shown as soon as it loads, so the caller does not call show itself.
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("TAG", "onRewardedVideoAdOpened: ");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e("TAG", "onRewardedVideoStarted: ");

            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.e("TAG", "onRewardedVideoAdClosed: ");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.e("TAG", "onRewarded! currency: " + rewardItem.getType() + "  amount: " +
                        rewardItem.getAmount());

                // The credited amount is exactly rewardValue. For example, 5 is formatted as "5.00".
                DecimalFormat df = new DecimalFormat("0.00");

                // Opens the success dialog, which loads a medium rectangle and shows an
                // interstitial when closed.
                showRewardSuccess(df.format(rewardValue));
                ArrayList<EarnMoneyModel> walletHistory;
                // With no stored history a new list is started; otherwise the stored JSON is read
                // back using typeToken.
                if (prefUtils.getString(R.string.pref_wallet_history) != null) {
                    Gson gson = new Gson();
                    walletHistory = gson.fromJson(prefUtils.getString(R.string.pref_wallet_history), typeToken);
                } else {
                    walletHistory = new ArrayList<>();
                }
                // Each reward adds one entry dated by Utility.getCurrentDate with the formatted
                // amount, so repeated rewards add repeated entries.
                walletHistory.add(new EarnMoneyModel(Utility.getCurrentDate(), "Daily Earn", "View Daily Reward Video", true,
                        df.format(rewardValue)));
                Gson gson = new Gson();
                String walletHistoryJson = gson.toJson(walletHistory);
                // The whole list is written back as one JSON string; apply saves it
                // asynchronously.
                prefUtils.putString(R.string.pref_wallet_history, walletHistoryJson).apply();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e("TAG", "onRewardedVideoAdLeftApplication: ");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.e("TAG", "onRewardedVideoAdFailedToLoad: " + i);
                hideLoadingDialog();
                // The limit here is a fixed 4, not a preference: starting at k=0, attempts 0 to 3
                // run, and the fourth failure shows the fail dialog.
                if (k + 1 < 4) {
                    loadRewardVideoAds(context, k + 1, rewardValue);
                } else {
                    // Shown only when the context is an Activity that is not finishing; see
                    // showRewardFail.
                    showRewardFail();

                }
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        // The same instance that the listener shows, returned so the caller can keep a handle on
        // it.
        return mRewardedVideoAd;
    }

    private void loadRewardedVideoAd(RewardedVideoAd mRewardedVideoAd) {
        // Reads the rewarded video unit id, passing video_ad_id as the second argument.
        String videoAdId = prefUtils.getString(R.string.pref_google_video_ad, R.string.video_ad_id);
        try {
            final String deviceId = Utility.md5(
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                    .toUpperCase();
            // The load takes the unit id and a plain request; errors thrown here are only logged,
            // so no failure callback follows.
            mRewardedVideoAd.loadAd(videoAdId, new
                    AdRequest.Builder().build());
        } catch (Exception e) {
            Log.e("TAG", "Failed To Load Rewrsd Video Ads" + e.getMessage());
        }
    }

    /**
     * @purpose show reward success popup
     * @param amount
     */
    public void showRewardSuccess(String amount) {
        // The dialog uses the shared context, so it needs a window-capable context such as an
        // Activity.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the close text is the only way out, and that path also tries to show
        // an interstitial.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_sucess_earn);
        LinearLayout adContainer = dialog.findViewById(R.id.linear_ads_container);
        // This check uses the boolean google_ad_enable preference, defaulting to true;
        // loadMREBannerAds still applies its own ad_enable and online checks.
        if (prefUtils.getBoolean(R.string.google_ad_enable, true)) {
            loadMREBannerAds(adContainer, 0, 1);
        }
        TextView amountText = dialog.findViewById(R.id.txt_view_earn);
        // The amount string is shown after a currency symbol.
        amountText.setText("\u20b9" + amount);

        TextView close = dialog.findViewById(R.id.txt_negative_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Runs after dismissing, so an interstitial that loaded earlier appears on top of
                // the screen the dialog covered.
                showInterstitial();
            }
        });
        dialog.show();
    }
    /**
     * Failure dialog with the same medium rectangle ad but no interstitial on close.
     */
    public void showRewardFail() {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_fail_earn);

        LinearLayout adContainer = dialog.findViewById(R.id.linear_ads_container);
        // Container 1 makes a Facebook fallback here render the 300 height native ad.
        if (prefUtils.getBoolean(R.string.google_ad_enable, true)) {
            loadMREBannerAds(adContainer, 0, 1);
        }

        TextView close = dialog.findViewById(R.id.txt_negative_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Showing a dialog on a finishing Activity or a non-Activity context would fail, so in
        // those cases the dialog is built but never shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shows the given string as HTML in a non-cancelable dialog and records a boolean flag under
     * the id when it is closed.
     */
    public void showWebViewDialog(String urlWeb, final long webID){
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_webview);

        WebView webView=dialog.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // loadData treats urlWeb as page content with the given MIME type and encoding, not as an
        // address to fetch.
        webView.loadData(urlWeb, "text/html", "UTF-8");
        TextView close = dialog.findViewById(R.id.txt_negative_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored under the id's decimal text, for example webID 42 is stored
                // under the key "42".
                prefUtils.putBoolean(String.valueOf(webID),true).apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @purpose Gift Loading View when load gift ad
     */
    public void showLoadingDialog() {
        // Each call makes a new dialog and replaces the field, so hideLoadingDialog can only close
        // the most recent one.
        rewardDialog = new Dialog(context, R.style.MyDialog);
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so the user can dismiss it before the video loads; the load still continues.
        rewardDialog.setCancelable(true);
        rewardDialog.setContentView(R.layout.dialog_earn_progress);
        Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
        // Repeat count 5 means the shake plays once and then repeats five times, six runs in all.
        animShake.setRepeatCount(5);
        ImageView lucky_gift = rewardDialog.findViewById(R.id.img_lucky_gift);
        lucky_gift.startAnimation(animShake);
        rewardDialog.show();
    }

    /**
     * @purpose hide gift loding view
     */
    public void hideLoadingDialog() {
        // The null check covers a hide before any show; isShowing avoids dismissing a dialog the
        // user already closed.
        if (rewardDialog != null) {
            if (rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }
        }
    }
    /**
     * @purpose Show loaded Admob interstial ad, else loaded Facebook interstial ad
     */
    public Object showInterstitial() {

        // A Google ad is shown only if it exists and has finished loading; otherwise the Facebook
        // ad is checked.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return mInterstitialAd;

        } else {
            Log.e(TAG, "showInterstitial: Admob Failed");
            // The Facebook ad is shown only when isAdLoaded is true; a null or unloaded ad shows
            // nothing.
            if (mInterstitialFacebookAd != null) {
                if (mInterstitialFacebookAd.isAdLoaded()) {
                    mInterstitialFacebookAd.show();
                    return mInterstitialFacebookAd;
                } else {
                    Log.e(TAG, "showInterstitial: Facebook False");

                }
            } else {
                Log.e(TAG, "showInterstitial: Facebook False");
            }

            // Null tells the caller that neither network had a ready interstitial; otherwise the
            // shown ad is returned as an Object.
            return null;

        }
    }

}
