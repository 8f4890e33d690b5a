/*
 * Drives Recoverpassword. An address with an account gets a dialog that confirms the mail, and the
 * dialog's neutral button opens Loginform. An unknown address and an empty one each get a toast
 * and no dialog. The helper starts a fresh screen, types the address, clicks the send button and
 * idles the main looper, so toasts and dialogs exist before the asserts.
 */
package group.chat.live.share.message1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest {

    @Test
    public void registeredAddressGetsTheMailThenLogin() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("mei@example.com", "secret123");
        recover("mei@example.com");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected text has two spaces before the address, exactly as the screen writes it.
        assertEquals("Password recovery link has been sent to  mei@example.com",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing opens until the dialog's button is pressed.
        assertNull(Host.nextStarted());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(Loginform.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void unknownOrEmptyAddressGetsNoMail() throws Exception {
        recover("nobody@example.com");
        assertEquals("Email not registered", ShadowToast.getTextOfLatestToast());
        recover("");
        assertEquals("Please Enter Email", ShadowToast.getTextOfLatestToast());
        // Covers both attempts: neither one raised any dialog in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void recover(String email) throws Exception {
        Recoverpassword screen = Host.start(Recoverpassword.class);
        ((EditText) screen.findViewById(R.id.sendveri)).setText(email);
        screen.findViewById(R.id.loginn1).performClick();
        Host.idle();
    }
}
