/*
 * Drives Main2Activity, the registration form. On start it asks for READ_PHONE_STATE, which
 * arrives as a started intent. Picking an image goes through a chooser started for a result, and
 * the test feeds the result back. A complete form creates the auth account, writes one Users
 * record and several preferences, then opens Main3Activity. The other tests cover an address that
 * is already taken, the link to Loginform, and the order of the form checks; none of those leaves
 * any auth account or Users record behind.
 */
package group.chat.live.share.message1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * The Uri returned by the pick. pickImage backs it with the app's user drawable so it decodes
     * to a bitmap, and the same string must come back in the preferences and in the Users record.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

    @Test
    public void completeFormRegistersAndOpensDefaultGroup() throws Exception {
        // Sets a known ANDROID_ID, so the device id that the app stores can be compared later.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-7");
        Main2Activity screen = Host.start(Main2Activity.class);
        // The permission request is queued as a started intent, and the names it asks for sit in
        // this extra.
        Intent asked = Host.nextStarted();
        assertTrue(asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]
                .equals(Manifest.permission.READ_PHONE_STATE));
        // Granting the permission in the shadow package manager and then calling the callback by
        // hand stands for the user accepting the system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        pickImage(screen);
        // The picked stream has been decoded and is shown in registerimage.
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.registerimage)).getDrawable()).getBitmap());

        fill(screen, "Asha", "asha@example.com", "secret123");
        screen.findViewById(R.id.logon1).performClick();
        // Waits because the group screen opens only after registration has completed.
        Intent opened = Host.awaitStarted();
        assertEquals(Main3Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Default", opened.getStringExtra("name"));
        assertEquals("A", opened.getStringExtra("path"));
        assertEquals("email", opened.getStringExtra("type"));
        assertEquals("Asha", opened.getStringExtra("fcname"));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(screen);
        // isFirstTime false is the state in which splash sends a device to Allgroups, as
        // SplashTest's second test shows.
        assertFalse(preferences.getBoolean("isFirstTime", true));
        assertEquals("Asha", preferences.getString("username", null));
        assertEquals("device-7", preferences.getString("deviceuniqueid", null));
        assertEquals("email", preferences.getString("type", null));
        assertEquals(PICKED.toString(), preferences.getString("photo", null));

        // The app chooses the record's key, so the test takes the only child of Users and reads
        // its key back.
        DataSnapshot user = Host.read("Users").getChildren().iterator().next();
        assertEquals("device-7", Host.read("Users/" + user.getKey() + "/Imeinumber").getValue(String.class));
        // Maps the record onto getuserdata. photo must be the picked Uri, token the current
        // instance id token and username the typed name.
        getuserdata record = user.getValue(getuserdata.class);
        assertEquals(PICKED.toString(), record.photo);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), record.token);
        assertEquals("Asha", record.username);
        // A successful sign-in with the typed credentials proves the auth account exists.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("asha@example.com", "secret123").isSuccessful());
    }

    @Test
    public void takenAddressRegistersNothing() throws Exception {
        // The address already holds an account with another password, so creating it again must
        // fail.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ravi@example.com", "other123");
        Main2Activity screen = Host.start(Main2Activity.class);
        pickImage(screen);
        // Two discarded starts, the permission request among them, leave the queue clear, so the
        // null check below sees only what the click starts.
        Host.nextStarted();
        Host.nextStarted();
        fill(screen, "Ravi", "ravi@example.com", "secret123");
        screen.findViewById(R.id.logon1).performClick();
        assertTrue(Host.texts(screen).contains("Registration failed"));
        assertNull(Host.nextStarted());
        // No Users record was written, and isFirstTime was never stored, so the default of true
        // comes back.
        assertNull(Host.read("Users").getValue(Object.class));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("isFirstTime", true));
    }

    @Test
    public void alreadyHaveAnAccountOpensLogin() throws Exception {
        Main2Activity screen = Host.start(Main2Activity.class);
        // Discards the permission request so the next intent comes from the click.
        Host.nextStarted();
        screen.findViewById(R.id.alreadyaccount).performClick();
        assertEquals(Loginform.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** Each form fails one check and passes those before it; its snackbar names the first failure. */
    @Test
    public void formChecksRunInOrder() throws Exception {
        // Each row holds a name, an email, a password and the expected snackbar text. The last row
        // has every field valid but no image, which shows that the image check runs after the
        // field checks.
        String[][] cases = {
                {"", "", "", "Please fill up registration form"},
                {"", "asha@example.com", "secret123", "Please enter name"},
                {"Asha", "", "secret123", "Please enter email"},
                {"Asha", "asha@example", "secret123", "Invalid email format"},
                {"Asha", "asha@example.com", "", "Please Enter Password"},
                {"Asha", "asha@example.com", "secret", "Password must be more than 6 characteras"},
                {"Asha", "asha@example.com", "secret123", "Please Select Image"},
        };
        for (String[] form : cases) {
            Main2Activity screen = Host.start(Main2Activity.class);
            fill(screen, form[0], form[1], form[2]);
            screen.findViewById(R.id.logon1).performClick();
            assertTrue(form[3], Host.texts(screen).contains(form[3]));
        }
        // No failed case created an account, so signing in with the last row's credentials fails.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("asha@example.com", "secret123").isSuccessful());
    }

    private static void pickImage(Main2Activity screen) throws Exception {
        // Registers the drawable's stream for PICKED, so the app can open the Uri through its
        // content resolver.
        shadowOf(screen.getContentResolver()).registerInputStream(PICKED,
                screen.getResources().openRawResource(R.drawable.user));
        screen.findViewById(R.id.select).performClick();
        // The select button starts a chooser for a result, and the real pick intent sits inside it
        // as EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Answers the chooser with RESULT_OK and PICKED as the data, as if the user had chosen
        // that image.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(PICKED));
    }

    /**
     * emailname is the name field; the email and password fields share their ids with the login
     * form.
     */
    private static void fill(Main2Activity screen, String name, String email, String password) {
        ((EditText) screen.findViewById(R.id.emailname)).setText(name);
        ((EditText) screen.findViewById(R.id.emaillogin1)).setText(email);
        ((EditText) screen.findViewById(R.id.passwordlogin1)).setText(password);
    }
}
