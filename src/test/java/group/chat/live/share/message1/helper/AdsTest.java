/*
 * Checks the fallback in AdmobAds. In these tests the first ad source serves nothing, so once the
 * main looper is idled the helper falls through to the other library. For a banner that means a
 * visible Banner added to the given container; for an interstitial it means Intadd set to
 * "startAppAd".
 */
package group.chat.live.share.message1.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerFallsThroughToStartApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        new AdmobAds(activity, container);
        // Right after construction the container holds one child; only the idle adds the rest, so
        // the Banner ends up third of three.
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, container.getChildCount());
        assertTrue(container.getChildAt(2) instanceof Banner);
        assertTrue(container.getChildAt(2).isShown());
    }

    @Test
    public void interstitialFallsThroughToStartApp() {
        // Intadd is static, so it is cleared first to make sure the value checked below was set by
        // this test.
        AdmobAds.Intadd = "";
        AdmobAds ads = new AdmobAds(Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("startAppAd", AdmobAds.Intadd);
        // The test asserts nothing after Show; it only has to run without throwing once the
        // fallback has happened.
        ads.Show();
    }
}
