/*
 * Starts splash and follows the chain of activities it opens until one stays. On a fresh install
 * the chain ends on Main2Activity, the registration form, whose permission request halts follow.
 * With isFirstTime already false it ends on Allgroups.
 */
package group.chat.live.share.message1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void freshInstallEndsOnRegistration() throws Exception {
        splash screen = Host.start(splash.class);
        // Both splash images load as bitmaps.
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.art)).getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.splahtext)).getDrawable()).getBitmap());

        assertEquals(Main2Activity.class, Host.follow(screen).getClass());
        // The run also leaves splash.versionCode at 1 and stores a non-empty countrycode
        // preference.
        assertEquals(1, splash.versionCode);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getString("countrycode", "").isEmpty());
    }

    @Test
    public void registeredDeviceEndsOnGroupList() throws Exception {
        // commit writes synchronously, so the value is stored before splash reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isFirstTime", false).commit();
        assertEquals(Allgroups.class, Host.follow(Host.start(splash.class)).getClass());
    }
}
