package com.solririo.criticare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.solririo.criticare.HomePage.HomeActivity;
import com.solririo.criticare.HomePage.HomePageFragment;
import com.solririo.criticare.Splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void splashOpensHomeAfterTwoSeconds() {
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1900 - SystemClock.uptimeMillis()));
        assertEquals(null, next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), nextName());
        assertTrue(splash.isFinishing());

        HomeActivity home = start(HomeActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof HomePageFragment);
    }
}
