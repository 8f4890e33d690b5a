/*
 * Robolectric tests for Allgroups and its ImageListAdapter over a seeded database. The setup
 * writes four groups, of which only those with status "yes" should be listed. It also writes a
 * record under Groups with only a name and a user, a default group named Friends, and this
 * device's instance id token as the single member of g2. Tests open the list through Host and
 * check its rows, joining and leaving with the member counts, and which taps open a chat. They
 * also cover the back and logout dialogs and check that a destroyed screen or a recycled row stops
 * following the database.
 */
package group.chat.live.share.message1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroupListTest {
    /**
     * The instance id token that keys this device's membership records.
     */
    private String token;

    @Before
    public void groups() {
        // Stored user, sign-in type and device id for the screen to read.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("username", "Asha").putString("type", "email").putString("deviceuniqueid", "device-7").commit();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // The sixth value is the member count that a row shows as "N Users "; g3's status "no"
        // keeps it off the list.
        root.child("Groups/g1").setValue(new ImageUpload("Friends", "Old friends", "g1", "yes", "t", "3", "f.png", "d"));
        root.child("Groups/g2").setValue(new ImageUpload("Music", "Songs", "g2", "yes", "t", "1", "m.png", "d"));
        root.child("Groups/g3").setValue(new ImageUpload("Hidden", "Not listed", "g3", "no", "t", "9", "h.png", "d"));
        root.child("Groups/g4").setValue(new ImageUpload("Sports", "Games", "g4", "yes", "t", "0", "s.png", "d"));
        // A record with only these two fields, expected not to appear as a row.
        Map<String, Object> created = new HashMap<String, Object>();
        created.put("GroupName", "New");
        created.put("username", "Admin");
        root.child("Groups/New").setValue(created);
        // Friends is the default group, so its row shows "Default" instead of a count and has no
        // button text among the expected texts.
        root.child("DefaultGroup/x/defaultGroupName").setValue("Friends");
        token = FirebaseInstanceId.getInstance().getToken();
        // Makes this device a member of Music, whose row then offers Leave Group.
        root.child("AllGroupsUsers/g2user/" + token + "/token").setValue(token);
    }

    @Test
    public void listsGroupsWithStatusYesAndTheBanner() throws Exception {
        Allgroups screen = open();
        // Hidden and New are absent; after the logout button the rows come in order, each with
        // name, description, count or "Default", and a button text for the non-default ones.
        assertEquals(Arrays.asList("Logout", "Friends", "Old friends", "Default", "Music", "Songs", "1 Users ",
                "Leave Group", "Sports", "Games", "0 Users ", "Join Group"), Host.texts(screen).subList(0, 12));
        ViewGroup banner = (ViewGroup) screen.findViewById(R.id.Banner_Ad);
        assertTrue(banner.isShown());
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof Banner);
    }

    @Test
    public void groupNameExtraOpensThatChatOnce() throws Exception {
        // The GroupName extra opens that group's chat with no uploadd; a later change to the group
        // must not open it a second time.
        Host.start(new Intent(RuntimeEnvironment.getApplication(), Allgroups.class).putExtra("GroupName", "Music"));
        assertChat(Host.nextStarted(), "Music", "m.png", null);
        FirebaseDatabase.getInstance().getReference().child("Groups/g2/members").setValue("2");
        assertNull(Host.nextStarted());
    }

    @Test
    public void defaultGroupChangeAfterGroupChangesListsEachGroupOnce() throws Exception {
        Allgroups screen = open();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        root.child("Groups/g1/description").setValue("Old mates");
        Host.idle();
        root.child("Groups/g4/description").setValue("Matches");
        Host.idle();
        root.child("DefaultGroup/x/defaultGroupName").setValue("Music");
        Host.idle();
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.allgroups11)).getAdapter().getItemCount());
        assertEquals("Default", ((TextView) row(screen, "Music").findViewById(R.id.users)).getText().toString());
    }

    @Test
    public void destroyedListStopsFollowingTheDatabase() throws Exception {
        ActivityController<Allgroups> controller = Robolectric.buildActivity(Allgroups.class).setup();
        Host.idle();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.allgroups11);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // After destroy, database changes must not touch the list, so its adapter stays the same
        // object.
        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("DefaultGroup/x/defaultGroupName").setValue("Music");
        FirebaseDatabase.getInstance().getReference().child("Groups/g2/members").setValue("2");
        Host.idle();
        assertSame(shown, list.getAdapter());
    }

    /** RecyclerView hands a holder from the default row to a joined one, then to one not joined. */
    @Test
    public void recycledHolderFollowsOnlyItsNewRow() throws Exception {
        RecyclerView list = (RecyclerView) open().findViewById(R.id.allgroups11);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((ImageListAdapter) list.getAdapter());
        // One holder is bound to the default row, the joined Music row and then the Sports row; a
        // new g2 member afterwards must not flip its button back to the Music state.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        Button button = (Button) holder.itemView.findViewById(R.id.leavegroup);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        Host.idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Leave Group", button.getText().toString());
        adapter.bindViewHolder(holder, 2);
        Host.idle();
        FirebaseDatabase.getInstance().getReference().child("AllGroupsUsers/g2user/other/token").setValue("other");
        Host.idle();
        assertEquals("Join Group", button.getText().toString());
    }

    /** Another member joins while the list still shows the old count; both joins count. */
    @Test
    public void joinCountsTheMemberThenOpensTheChat() throws Exception {
        Allgroups screen = open();
        View sports = row(screen, "Sports");
        // The stored count rises to 5 while the row still shows the old one; the join must add to
        // the stored value, giving 6 rather than 1.
        FirebaseDatabase.getInstance().getReference().child("Groups/g4/members").setValue("5");
        sports.findViewById(R.id.leavegroup).performClick();
        // The chat opens only after the join writes, with the Sports id as uploadd.
        assertChat(Host.awaitStarted(), "Sports", "s.png", "g4");
        // A join leaves three records: the token, a join time for this device and the raised
        // count.
        assertEquals(token, Host.read("AllGroupsUsers/g4user/" + token + "/token").getValue(String.class));
        assertNotNull(Host.read("JoinGroupdateandtime/device-7/g4/joindate").getValue(Long.class));
        assertEquals("6", Host.read("Groups/g4/members").getValue(String.class));
        assertRow(screen, "Sports", "6 Users ", "Leave Group");
    }

    @Test
    public void leaveUncountsTheMember() throws Exception {
        Allgroups screen = open();
        // This device is Music's only member, so leaving empties its member node and the count
        // drops from 1 to 0 without opening a chat.
        row(screen, "Music").findViewById(R.id.leavegroup).performClick();
        Host.idle();
        assertNull(Host.read("AllGroupsUsers/g2user").getValue(Object.class));
        assertEquals("0", Host.read("Groups/g2/members").getValue(String.class));
        assertRow(screen, "Music", "0 Users ", "Join Group");
        assertNull(Host.nextStarted());
    }

    @Test
    public void rowTapOpensDefaultAndJoinedGroupsOnly() throws Exception {
        Allgroups screen = open();
        // The default row and the joined row open their chat with the group id; the Sports row,
        // not joined, only shows a toast.
        row(screen, "Friends").performClick();
        assertChat(Host.nextStarted(), "Friends", "f.png", "g1");
        row(screen, "Music").performClick();
        assertChat(Host.nextStarted(), "Music", "m.png", "g2");
        row(screen, "Sports").performClick();
        assertEquals("Please Join Group", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());
    }

    @Test
    public void descriptionExpandsOnTap() throws Exception {
        TextView description = (TextView) row(open(), "Music").findViewById(R.id.lorem_ipsum);
        // The description is an ExpandableTextView that toggles between two lines and no limit.
        assertEquals(2, description.getMaxLines());
        description.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        description.performClick();
        assertEquals(2, description.getMaxLines());
    }

    @Test
    public void backAsksBeforeGoingHome() throws Exception {
        Allgroups screen = open();
        // Back shows a confirm dialog; No closes it and starts nothing.
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to exit?", ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(Host.nextStarted());

        screen.onBackPressed();
        // Yes starts the home screen but leaves the list running.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(Host.nextStarted().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(screen.isFinishing());
    }

    /** Each sign-in type takes its own sign-out; all end on registration. */
    @Test
    public void logoutSignsOutByTypeAndShowsRegistration() throws Exception {
        // Covers each of the three sign-in types in turn.
        for (String type : new String[] {"gmail", "fac", "email"}) {
            // isFirstTime starts false in each round so that logout setting it back to true can be
            // seen.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("isFirstTime", false).putString("type", type).commit();
            Allgroups screen = open();
            screen.findViewById(R.id.logoutt).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            Host.idle();
            assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("isFirstTime", false));
            assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
            // With isFirstTime true, the router sends the user on to registration.
            Host.start(MainActivity.class);
            assertEquals(Main2Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
        }
    }

    /**
     * Finds a laid-out row by its name text and fails the test when none matches.
     */
    private static View row(Allgroups screen, String name) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.allgroups11);
        Host.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.as)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void assertRow(Allgroups screen, String name, String users, String button) {
        View row = row(screen, name);
        assertEquals(users, ((TextView) row.findViewById(R.id.users)).getText().toString());
        assertEquals(button, ((Button) row.findViewById(R.id.leavegroup)).getText().toString());
    }

    /**
     * Checks the chat intent's group name, photo path and group id, plus the user, type and device
     * id carried over from the list's intent or the stored preferences.
     */
    private static void assertChat(Intent intent, String name, String path, String uploadd) {
        assertEquals(Main3Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("name"));
        assertEquals(path, intent.getStringExtra("path"));
        assertEquals(uploadd, intent.getStringExtra("uploadd"));
        assertEquals("Asha", intent.getStringExtra("fcname"));
        assertEquals("email", intent.getStringExtra("type"));
        assertEquals("device-7", intent.getStringExtra("deviceuniqueid"));
    }

    /** The group list as the chat's "All groups" opens it. */
    private static Allgroups open() throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), Allgroups.class)
                .putExtra("fcname", "Asha").putExtra("type", "email").putExtra("deviceuniqueid", "device-7"));
    }
}
