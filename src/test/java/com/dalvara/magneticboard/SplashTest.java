/*
 * Checks how Splash hands over to MainActivity by advancing the main looper's clock under
 * Robolectric. With no loaded ad, the board opens and the splash finishes after two seconds. With
 * a loaded ad, nothing opens until the listener Splash gave its ad reports the ad closed.
 * Reflection reaches Splash's private adInterstitial field and the ad's private adListener.
 */
package com.dalvara.magneticboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensTheBoardAfterTwoSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        // Before the clock moves, nothing has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLoadedAdOpensTheBoardWhenItCloses() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The stand-in never loads an ad, so one that has loaded takes its place.
        Field ad = Splash.class.getDeclaredField("adInterstitial");
        ad.setAccessible(true);
        // The original ad is kept because Splash registered its listener on it, not on the
        // replacement.
        InterstitialAd requested = (InterstitialAd) ad.get(splash);
        ad.set(splash, new InterstitialAd(splash) {
            @Override
            public boolean isLoaded() {
                return true;
            }
        });

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With an ad reported loaded, two seconds pass without opening the board.
        assertNull(shadowOf(splash).getNextStartedActivity());

        Field listener = InterstitialAd.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        ((AdListener) listener.get(requested)).onAdClosed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
