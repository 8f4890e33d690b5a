/*
 * Drives the login screen through Robolectric. Each test starts a fresh Loginform through Host,
 * fills the email and password fields and clicks the login button, then checks either which
 * activity the app started or which texts the window shows. The @Before registers one account with
 * FirebaseAuth, so the matching password signs in and a different one fails. Host.awaitStarted is
 * used where the next screen comes only after sign-in finishes, polling the main looper for up to
 * ten seconds.
 */
package group.chat.live.share.message1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void registered() {
        // Runs before each test, so the credentials typed later either match this account or, like
        // secret124, miss it by the password alone.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ravi@example.com", "secret123");
    }

    @Test
    public void registeredAccountOpensDefaultGroup() throws Exception {
        Loginform screen = login("ravi@example.com", "secret123");
        // A plain nextStarted could come too early here, because the group screen opens only once
        // sign-in has completed.
        Intent opened = Host.awaitStarted();
        assertEquals(Main3Activity.class.getName(), opened.getComponent().getClassName());
        // These are the extras the group screen receives: the default group "Default" at path "A",
        // signed in with type "email".
        assertEquals("Default", opened.getStringExtra("name"));
        assertEquals("A", opened.getStringExtra("path"));
        assertEquals("email", opened.getStringExtra("type"));

        // awaitStarted has already taken the group screen's intent off the queue, so the next
        // started intent comes from this click on the recover link.
        screen.findViewById(R.id.recover).performClick();
        assertEquals(Recoverpassword.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** Each form fails one check and passes those before it; the last is a wrong password. */
    @Test
    public void checksRunInOrderAndSignInCanFail() throws Exception {
        // Each row holds an email, a password and the expected message, and each is built to get
        // past every earlier check. For example, "secret" passes the non-empty password check but
        // has only six characters, so it fails the length check.
        String[][] cases = {
                {"", "", "You cant login with blank fields"},
                {"", "secret123", "Please Enter Email"},
                {"ravi@example", "secret123", "Invalid Email format"},
                {"ravi@example.com", "", "Please Enter Password"},
                {"ravi@example.com", "secret", "Password must be more than 6 characters"},
                {"ravi@example.com", "secret124", "Invalid Email or Password"},
        };
        for (String[] form : cases) {
            Loginform screen = login(form[0], form[1]);
            // The expected text doubles as the assertion message, so a failure names the case that
            // broke.
            assertTrue(form[2], Host.texts(screen).contains(form[2]));
        }
        // No case, the wrong password included, may open another screen.
        assertNull(Host.nextStarted());
    }

    /**
     * A new Loginform for every call keeps one case's text and messages out of the next.
     */
    private static Loginform login(String email, String password) throws Exception {
        Loginform screen = Host.start(Loginform.class);
        ((EditText) screen.findViewById(R.id.emaillogin1)).setText(email);
        ((EditText) screen.findViewById(R.id.passwordlogin1)).setText(password);
        screen.findViewById(R.id.loginn).performClick();
        return screen;
    }
}
