/*
 * Covers screens reached without signing in. It checks that creategroup writes a group under its
 * name and refuses names that cannot be database keys, and that Admingroup and sendimage open and
 * read their extras. Outcomes are read from the latest toast and from Host.read, which registers a
 * single-value listener and polls until it fires.
 */
package group.chat.live.share.message1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void createGroupWritesItUnderItsName() throws Exception {
        creategroup screen = Host.start(creategroup.class);
        ((EditText) screen.findViewById(R.id.groupname)).setText("Hikers");
        screen.findViewById(R.id.creategroup).performClick();
        // Runs what the click posted, so the toast exists before it is read.
        Host.idle();
        assertEquals("Succesfull", ShadowToast.getTextOfLatestToast());
        // The group lives at Groups/<name>; its GroupName repeats the name and username is
        // "Admin".
        assertEquals("Hikers", Host.read("Groups/Hikers/GroupName").getValue(String.class));
        assertEquals("Admin", Host.read("Groups/Hikers/username").getValue(String.class));
    }

    /** An empty name would write over "Groups" itself; '.', '#', '$', '[' and ']' make no key. */
    @Test
    public void createGroupRefusesNamesThatAreNoKey() throws Exception {
        // The empty name and a name containing '.' cover the two kinds of bad name.
        for (String name : new String[] {"", "Hikers.2026"}) {
            creategroup screen = Host.start(creategroup.class);
            ((EditText) screen.findViewById(R.id.groupname)).setText(name);
            screen.findViewById(R.id.creategroup).performClick();
            Host.idle();
            assertEquals("Invalid group name", ShadowToast.getTextOfLatestToast());
            // A null value at Groups shows that neither click wrote anything, not even under an
            // empty key.
            assertNull(Host.read("Groups").getValue(Object.class));
        }
    }

    @Test
    public void adminAndSendImageScreensOpen() throws Exception {
        ViewGroup content = (ViewGroup) Host.start(Admingroup.class).findViewById(android.R.id.content);
        // Only checks that Admingroup's content view was set and holds exactly one child.
        assertEquals(1, content.getChildCount());
        // All seven extras get distinct values, so a field that reads the wrong key shows up in
        // the list comparison.
        sendimage screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), sendimage.class)
                .putExtra("name", "Music").putExtra("fcname", "Asha").putExtra("path", "m.png")
                .putExtra("type", "email").putExtra("deviceuniqueid", "device-7").putExtra("uploadd", "g2")
                .putExtra("image", "i.png"));
        // The pairs are: name to name, fcname to userName, path to imagepath, type, deviceuniqueid
        // to deviceId, uploadd and image.
        assertEquals(Arrays.asList("Music", "Asha", "m.png", "email", "device-7", "g2", "i.png"), Arrays.asList(
                screen.name, screen.userName, screen.imagepath, screen.type, screen.deviceId, screen.uploadd, screen.image));
    }
}
