package group.chat.live.share.message1;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher activity in the host, as README says, and prints the screen
 * that it reaches and the texts on it. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // This only prints and asserts nothing. follow stops at the first screen that starts no
        // further activity.
        Activity screen = Host.follow(Host.start(splash.class));
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
