package com.dalvara.magneticboard;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Shows the splash layout for two seconds, then opens MainActivity. The interstitial is shown
 * first if it has loaded by then.
 */
public class Splash extends AppCompatActivity {

    private InterstitialAd adInterstitial;
    private View decorView;

    /**
     * The ad loads asynchronously and may not finish within the splash delay.
     */
    private void initAds() {
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        adInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void showAd() {
        // An ad that has not loaded yet is skipped, not waited for.
        if (adInterstitial.isLoaded()) adInterstitial.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 19)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        else {
            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception e) {
            }
        }
        setContentView(R.layout.splash);
        initAds();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showAd();
                Intent start = new Intent(Splash.this, MainActivity.class);
                startActivity(start);
                // Finishing here means Back from MainActivity does not return to the splash.
                finish();
            }
        }, 2000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain, because these system UI flags are cleared when the bars
        // are revealed.
        if (hasFocus && Build.VERSION.SDK_INT >= 19)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
