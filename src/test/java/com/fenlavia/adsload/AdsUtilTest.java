/*
 * Robolectric tests of AdsUtil, where every ad class posts each load's answer as a task on the
 * main looper and fills only when the id is non-empty. A test empties id preferences to force
 * failures, then runs queued answers all at once with idle or singly with answerOne to count
 * retries. Assertions read the container layout, the dialogs ShadowDialog recorded and the wallet
 * history JSON.
 */
package com.fenlavia.adsload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilTest {

    /**
     * Each array holds the three id preferences of one ad kind; emptying all three makes every
     * load of that kind fail, because an empty id is answered with an error.
     */
    private static final int[] GOOGLE_BANNERS = {R.string.pref_google_banner_ad, R.string.pref_google_banner_ad1, R.string.pref_google_banner_ad2};
    private static final int[] GOOGLE_INTERSTITIALS = {R.string.pref_google_interstial_ad, R.string.pref_google_interstial_ad1, R.string.pref_google_interstial_ad2};
    private static final int[] FACEBOOK_BANNERS = {R.string.pref_facebook_banner_ad, R.string.pref_facebook_banner_ad1, R.string.pref_facebook_banner_ad2};
    private static final int[] FACEBOOK_INTERSTITIALS = {R.string.pref_facebook_interstial_ad, R.string.pref_facebook_interstial_ad1, R.string.pref_facebook_interstial_ad2};
    private static final int[] FACEBOOK_NATIVES = {R.string.pref_facebook_native_ad, R.string.pref_facebook_native_ad1, R.string.pref_facebook_native_ad2};

    private Activity activity;
    private PreferenceUtils prefUtils;
    private SharedPreferences preferences;
    /**
     * The container every banner and native test hands to AdsUtil and then inspects.
     */
    private LinearLayout layout;

    @Before
    public void setUp() {
        // setup() takes the activity through its lifecycle, so dialogs built on it can be shown.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-id");
        prefUtils = new PreferenceUtils(activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        store(R.string.ad_app_enable, "true");
        layout = new LinearLayout(activity);
    }

    private void store(int key, String value) {
        // apply updates the in-memory store at once, so an AdsUtil built on the next line already
        // reads the value.
        prefUtils.putString(key, value).apply();
    }

    private void emptyIds(int[] keys) {
        for (int key : keys) {
            store(key, "");
        }
    }

    /**
     * Runs queued main-looper tasks until none is due, including those posted meanwhile, so every
     * retry and fallback settles.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the next answer of an ad network. */
    private static void answerOne() {
        // One task per call lets a test stop between failed attempts and look at the layout.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private View shownAd() {
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
        return layout.getChildAt(0);
    }

    /**
     * A rendered native ad is a plain view of neither banner class, with the template height of
     * 120 or 300.
     */
    private static boolean isNative(View view, int height) {
        return !(view instanceof AdView) && !(view instanceof com.facebook.ads.AdView) && view.getMinimumHeight() == height;
    }

    private static Dialog latestDialog() {
        // Null when no dialog has been created, which the fail-dialog test relies on.
        return ShadowDialog.getLatestDialog();
    }

    // Ads load only when ad_app_enable is "true" and the device is online.
    @Test
    public void adsLoadOnlyWhenEnabledAndOnline() {
        // Removed and then "false" must both count as disabled; the final child count of 0 covers
        // these calls and the offline ones below.
        preferences.edit().remove(activity.getString(R.string.ad_app_enable)).apply();
        new AdsUtil(activity).loadLargeBannerAds(layout, 0, 0);
        store(R.string.ad_app_enable, "false");
        AdsUtil disabled = new AdsUtil(activity);
        disabled.loadSmartBannerAds(layout, 0);
        assertNull(disabled.loadAdmobInterstial(0));
        assertNull(disabled.loadFacebookInterstitialAd(0));

        store(R.string.ad_app_enable, "true");
        AdsUtil enabled = new AdsUtil(activity);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        enabled.loadLargeBannerAds(layout, 0, 0);
        enabled.showNativeFacebookAds(layout, 0, 0);
        assertNull(enabled.loadAdmobInterstial(0));
        // Runs anything queued, so a load that had started would have added a child by now.
        idle();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void failingAdmobInterstitialFallsBackToFacebook() {
        emptyIds(GOOGLE_INTERSTITIALS);
        // With every AdMob interstitial id empty the load fails, and facebook_ad names the network
        // to try next.
        store(R.string.pref_google_next_ad, "facebook_ad");
        AdsUtil adsUtil = new AdsUtil(activity);
        adsUtil.loadAdmobInterstial(0);
        idle();
        // The returned object is the ad that was shown, so its class tells which network filled.
        assertTrue(adsUtil.showInterstitial() instanceof com.facebook.ads.InterstitialAd);
    }

    @Test
    public void failingFacebookInterstitialFallsBackToAdmob() {
        emptyIds(FACEBOOK_INTERSTITIALS);
        store(R.string.pref_facebook_next_ad, "google_ad");
        AdsUtil adsUtil = new AdsUtil(activity);
        adsUtil.loadFacebookInterstitialAd(0);
        idle();
        assertTrue(adsUtil.showInterstitial() instanceof InterstitialAd);
    }

    @Test
    public void showInterstitialShowsALoadedAdOnce() {
        AdsUtil adsUtil = new AdsUtil(activity);
        assertNull(adsUtil.showInterstitial());
        InterstitialAd ad = adsUtil.loadAdmobInterstial(0);
        idle();
        // The shown ad is the instance the load returned; showing consumes it, so a second call
        // gives null.
        assertSame(ad, adsUtil.showInterstitial());
        assertNull(adsUtil.showInterstitial());
    }

    @Test
    public void largeBannerLoads() {
        new AdsUtil(activity).loadLargeBannerAds(layout, 0, 0);
        idle();
        View ad = shownAd();
        assertTrue(ad instanceof AdView);
        assertEquals(100, ad.getMinimumHeight());
    }

    // A failing banner retries pref_google_max_try times, then falls back as pref_google_next_ad says.
    @Test
    public void failingLargeBannerRetriesThenFallsBackToNativeByContainer() {
        emptyIds(GOOGLE_BANNERS);
        store(R.string.pref_google_next_ad, "facebook_ad");
        // With three tries, the first three answers are the three failed banner attempts.
        preferences.edit().putInt(activity.getString(R.string.pref_google_max_try), 3).apply();
        AdsUtil adsUtil = new AdsUtil(activity);
        adsUtil.loadLargeBannerAds(layout, 0, 0);
        answerOne();
        answerOne();
        answerOne();
        // The banner is still child 0: the native request the failures led to is queued but not
        // yet answered.
        assertTrue(layout.getChildAt(0) instanceof AdView);
        // The fourth answer fills the native ad, shown in the 120 template for last argument 0.
        answerOne();
        assertTrue(isNative(shownAd(), 120));

        // Same failures with last argument 1; the test expects the 300 template instead.
        adsUtil.loadLargeBannerAds(layout, 0, 1);
        idle();
        assertTrue(isNative(shownAd(), 300));
    }

    @Test
    public void mediumRectangleBannerLoads() {
        new AdsUtil(activity).loadMREBannerAds(layout, 0, 1);
        idle();
        View ad = shownAd();
        assertTrue(ad instanceof AdView);
        assertEquals(250, ad.getMinimumHeight());
    }

    @Test
    public void failingSmartBannerFallsBackToFacebookBannerOrStaysHidden() {
        emptyIds(GOOGLE_BANNERS);
        AdsUtil adsUtil = new AdsUtil(activity);
        adsUtil.loadSmartBannerAds(layout, 0);
        idle();
        // With pref_google_next_ad unset, the failed smart banner has no fallback and the
        // container ends GONE.
        assertEquals(View.GONE, layout.getVisibility());

        store(R.string.pref_google_next_ad, "facebook_ad");
        adsUtil.loadSmartBannerAds(layout, 0);
        idle();
        View ad = shownAd();
        // Told apart by class, since a smart banner and a Facebook banner are both 50 high.
        assertTrue(ad instanceof com.facebook.ads.AdView);
        assertEquals(50, ad.getMinimumHeight());
    }

    // The fixed banner only retries, whatever the next network.
    @Test
    public void fixedBannerLoadsAndHasNoFallback() {
        AdsUtil adsUtil = new AdsUtil(activity);
        adsUtil.loadFluidBannerAds(layout, 0);
        idle();
        assertEquals(50, shownAd().getMinimumHeight());

        emptyIds(GOOGLE_BANNERS);
        store(R.string.pref_google_next_ad, "facebook_ad");
        adsUtil.loadFluidBannerAds(layout, 0);
        idle();
        assertEquals(View.GONE, layout.getVisibility());
        // The failed AdView stays as child 0 while only the container is hidden.
        assertTrue(layout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void failingFacebookBannerFallsBackToSmartBanner() {
        emptyIds(FACEBOOK_BANNERS);
        store(R.string.pref_facebook_next_ad, "google_ad");
        new AdsUtil(activity).loadFacebookBannerAds(layout, 0);
        idle();
        // Failing Facebook banners with google_ad next end in an AdMob AdView.
        assertTrue(shownAd() instanceof AdView);
    }

    // A 120 slot whose first load fails keeps the 120 template.
    @Test
    public void nativeAdRetryKeepsTheBannerTemplate() {
        emptyIds(FACEBOOK_NATIVES);
        AdsUtil adsUtil = new AdsUtil(activity);
        adsUtil.showNativeFacebookAds(layout, 0, 0);
        // Cleared before idle delivers the failure, so the retry finds only ad_app_enable stored;
        // the 120 height must survive that.
        preferences.edit().clear().apply();
        store(R.string.ad_app_enable, "true");
        idle();
        assertTrue(isNative(shownAd(), 120));
    }

    // Each reward is appended to the wallet history and shown in the success dialog.
    @Test
    public void rewardedVideoCreditsTheWalletHistory() {
        AdsUtil adsUtil = new AdsUtil(activity);
        adsUtil.loadRewardVideoAds(activity, 0, 5);
        // A dialog is up before any answer runs, so the load goes on behind it.
        assertTrue(latestDialog().isShowing());
        idle();
        // A second reward, so two entries must be stored, the newer at index 1.
        adsUtil.loadRewardVideoAds(activity, 0, 5);
        idle();

        // Amount 5 is shown as the escaped currency sign plus "5.00", two decimals; the stored
        // entry keeps "5.00" without the sign.
        assertEquals("\u20b95.00", ((TextView) latestDialog().findViewById(R.id.txt_view_earn)).getText().toString());
        JsonArray history = JsonParser.parseString(prefUtils.getString(R.string.pref_wallet_history)).getAsJsonArray();
        assertEquals(2, history.size());
        JsonObject entry = history.get(1).getAsJsonObject();
        assertEquals("5.00", entry.get("amount").getAsString());
        assertEquals("Daily Earn", entry.get("title").getAsString());
        // Compared with Utility.getCurrentDate, so the stored date uses the same dd-MM-yyyy text.
        assertEquals(Utility.getCurrentDate(), entry.get("date").getAsString());
    }

    @Test
    public void rewardedVideoFailingFourTimesShowsTheFailDialog() {
        store(R.string.pref_google_video_ad, "");
        new AdsUtil(activity).loadRewardVideoAds(activity, 0, 5);
        idle();
        // Four loading dialogs, then the fail dialog.
        assertEquals(5, ShadowDialog.getShownDialogs().size());
        assertTrue(latestDialog().isShowing());
        // The last dialog lacks the earn text view, which marks it as the fail dialog, and nothing
        // reaches the wallet history.
        assertNull(latestDialog().findViewById(R.id.txt_view_earn));
        assertNull(prefUtils.getString(R.string.pref_wallet_history));
    }

    @Test
    public void rewardSuccessDialogShowsAmountAdAndInterstitialOnClose() {
        AdsUtil adsUtil = new AdsUtil(activity);
        // Its load is answered by the idle below, so the interstitial is loaded by the time the
        // dialog closes.
        InterstitialAd interstitial = adsUtil.loadAdmobInterstial(0);
        adsUtil.showRewardSuccess("5.00");
        idle();
        Dialog dialog = latestDialog();
        assertEquals("\u20b95.00", ((TextView) dialog.findViewById(R.id.txt_view_earn)).getText().toString());
        LinearLayout ads = dialog.findViewById(R.id.linear_ads_container);
        assertEquals(250, ads.getChildAt(0).getMinimumHeight());

        dialog.findViewById(R.id.txt_negative_dialog).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog showed the interstitial, and showing consumes it.
        assertFalse(interstitial.isLoaded());

        // google_ad_enable is stored under its resource text as a literal key; set to false, the
        // dialog's ad slot stays empty.
        prefUtils.putBoolean(activity.getString(R.string.google_ad_enable), false).apply();
        adsUtil.showRewardSuccess("5.00");
        idle();
        assertEquals(0, ((LinearLayout) latestDialog().findViewById(R.id.linear_ads_container)).getChildCount());
    }

    @Test
    public void rewardFailDialogShowsForAnActivityAndCloses() {
        // An application context gets no dialog at all.
        new AdsUtil(activity.getApplicationContext()).showRewardFail();
        assertNull(latestDialog());

        new AdsUtil(activity).showRewardFail();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txt_negative_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void webViewDialogRendersHtmlAndStoresTheClosedId() {
        new AdsUtil(activity).showWebViewDialog("<p>Offer</p>", 42);
        Dialog dialog = latestDialog();
        WebView webView = dialog.findViewById(R.id.webview);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The HTML reaches the WebView as given, with JavaScript on.
        assertEquals("<p>Offer</p>", shadowOf(webView).getLastLoadData().data);

        dialog.findViewById(R.id.txt_negative_dialog).performClick();
        assertFalse(dialog.isShowing());
        // Closing stores true under the id's decimal text, "42".
        assertTrue(preferences.getBoolean("42", false));
    }

    @Test
    public void loadingDialogShakesTheGiftUntilHidden() {
        AdsUtil adsUtil = new AdsUtil(activity);
        adsUtil.showLoadingDialog();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // A running animation on the gift image is the shake; hiding dismisses that same dialog.
        assertTrue(dialog.findViewById(R.id.img_lucky_gift).getAnimation() != null);

        adsUtil.hideLoadingDialog();
        assertFalse(dialog.isShowing());
    }
}
