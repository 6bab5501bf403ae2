/*
 * Fullscreen launch screen that starts loading an interstitial ad and posts a two-second delayed
 * check on a handler. Either the delayed runnable or the ad's close listener starts MainActivity,
 * and each then calls finish so this screen leaves the back stack.
 */
package com.dalvara.magneticboard;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Shows the splash layout for two seconds, then opens MainActivity. If the interstitial has loaded
 * by then, it is shown instead and MainActivity opens when it closes.
 */
public class Splash extends AppCompatActivity {

    private InterstitialAd adInterstitial;
    private View decorView;
    /**
     * Created with the activity on the main thread, so the delayed runnable runs there.
     */
    private final Handler handler = new Handler();

    /**
     * Loading begins in onCreate so it has the whole splash delay to finish; the close listener
     * covers the route where the ad was shown.
     */
    private void initAds() {
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        adInterstitial.loadAd(new AdRequest.Builder().build());
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(Splash.this, MainActivity.class));
                finish();
            }
        });
    }

    private void showAd() {
        // Shows nothing if the ad has not loaded.
        if (adInterstitial.isLoaded()) adInterstitial.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decorView = getWindow().getDecorView();
        // KitKat and later hide the status bar through the decor view; older versions use the
        // window flag, and a failure there is ignored so the splash still appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        else {
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception e) {
            }
        }
        setContentView(R.layout.splash);
        initAds();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (adInterstitial.isLoaded()) {
                    // The ad's listener opens MainActivity once the ad closes.
                    showAd();
                    return;
                }
                startActivity(new Intent(Splash.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after the ad or a dialog closes, so the full immersive set, which also
        // hides navigation, is reapplied whenever the window regains focus.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the two seconds must not open MainActivity afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
