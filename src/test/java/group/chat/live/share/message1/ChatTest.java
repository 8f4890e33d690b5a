/*
 * Robolectric tests that seed chat records under GroupChats, open Main3Activity through Host and
 * check the rows it draws, what it writes and where its buttons go. setUp fixes the time zone and
 * stores the user name and photo that the screen reads when no user extra is given. Each test
 * pushes its records before opening the screen, so the first listener call already holds them, and
 * it idles before reading rows.
 */
package group.chat.live.share.message1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * A very tall screen lets the list lay out every row, so getChildAt reaches all of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChatTest {
    /** 2026-03-01 09:05 UTC. */
    private static final long MORNING = 1772355900000L;
    private static final long HOUR = 3600000L;
    private DatabaseReference chat;

    @Before
    public void setUp() {
        // The screen formats times in the default zone, so the expected strings hold only in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // openDefault passes no user extra, so sent messages take this name and photo.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("username", "Asha").putString("photo", "content://photo/1").commit();
        // The path holds a slash and reaches the same node as two child calls.
        chat = FirebaseDatabase.getInstance().getReference().child("GroupChats/Default");
    }

    @Test
    public void readsThenSends() throws Exception {
        chat.push().setValue(message("Ravi", MORNING, "hello"));
        Main3Activity screen = openDefault();
        EditText field = (EditText) screen.findViewById(R.id.message);
        field.setText("Hi all");
        screen.findViewById(R.id.send).performClick();
        assertEquals("", field.getText().toString());

        // Header, sender, text and time of the seeded message, in row order.
        assertEquals(Arrays.asList("01 Mar 2026", "Ravi", "hello", "09:05 AM"), Host.texts(screen).subList(1, 5));
        List<DataSnapshot> stored = new ArrayList<DataSnapshot>();
        for (DataSnapshot child : Host.read("GroupChats/Default").getChildren()) {
            stored.add(child);
        }
        // The sent record comes second, after the seeded one, since push keys sort by creation
        // time.
        multimediadata1 sent = stored.get(1).getValue(multimediadata1.class);
        assertEquals(Arrays.asList("Hi all"), sent.messageText);
        assertEquals("Asha", sent.messageUser);
        assertEquals("content://photo/1", sent.userphoto);
        assertEquals("no", sent.multimedia);
        View row = rows(screen).getChildAt(1);
        assertEquals("Asha", text(row, R.id.message_user));
        assertEquals("Hi all", ((TextView) ((ViewGroup) row.findViewById(R.id.ll)).getChildAt(0)).getText().toString());
    }

    @Test
    public void dayHeaderOnFirstMessageOfADayAndLinkedUrls() throws Exception {
        chat.push().setValue(message("Ravi", MORNING, "hello"));
        // Twelve hours and 25 minutes after 09:05 is 09:30 PM on the same day, so this row has no
        // header; 23 hours on passes midnight UTC, so the third row opens a new day.
        chat.push().setValue(message("Mei", MORNING + 12 * HOUR + 25 * 60000, "https://example.com/page"));
        chat.push().setValue(message("Ravi", MORNING + 23 * HOUR, "morning"));
        RecyclerView rows = rows(openDefault());
        assertEquals("01 Mar 2026", text(rows.getChildAt(0), R.id.date));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.rl).getVisibility());
        assertEquals("09:30 PM", text(rows.getChildAt(1), R.id.message_time));
        assertEquals("02 Mar 2026", text(rows.getChildAt(2), R.id.date));

        Spanned link = (Spanned) ((TextView) ((ViewGroup) rows.getChildAt(1).findViewById(R.id.ll)).getChildAt(0)).getText();
        // The bare address in the text should become one underlined link.
        assertEquals(1, link.getSpans(0, link.length(), UnderlineSpan.class).length);
        assertEquals("https://example.com/page", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void joinedGroupShowsMessagesFromTheJoinTimeOn() throws Exception {
        // The join time equals the second message's time, so the message an hour earlier is
        // filtered out and the equal one is kept.
        FirebaseDatabase.getInstance().getReference().child("JoinGroupdateandtime/device-7/g2/joindate").setValue(MORNING);
        chat = FirebaseDatabase.getInstance().getReference().child("GroupChats/Music");
        chat.push().setValue(message("Ravi", MORNING - HOUR, "before"));
        chat.push().setValue(message("Mei", MORNING, "after"));
        Main3Activity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), Main3Activity.class)
                .putExtra("name", "Music").putExtra("uploadd", "g2").putExtra("deviceuniqueid", "device-7"));
        assertEquals(1, rows(screen).getChildCount());
        assertEquals("Mei", text(rows(screen).getChildAt(0), R.id.message_user));
    }

    @Test
    public void appCardOpensItsLinkOrStorePage() throws Exception {
        // One card links to a web page and one to a package name, to cover both ways the download
        // button opens.
        chat.push().setValue(card("https://example.com/notes"));
        chat.push().setValue(card("com.example.notes"));
        Main3Activity screen = openDefault();
        View row = rows(screen).getChildAt(0);
        // A card row shows the sender asserted here, not the record's user, plus the app fields.
        assertEquals(Arrays.asList("Admin", "Notes", "Write things down", "Install"), Arrays.asList(
                text(row, R.id.message_user), text(row, R.id.appname), text(row, R.id.description), text(row, R.id.llll)));

        // A web link is opened as given in a view intent.
        row.findViewById(R.id.download).performClick();
        Intent opened = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/notes", opened.getDataString());
        rows(screen).getChildAt(1).findViewById(R.id.download).performClick();
        // A package name opens its store page.
        assertEquals("market://details?id=com.example.notes", Host.nextStarted().getDataString());
    }

    @Test
    public void everyFifthRowCarriesTheBanner() throws Exception {
        for (int i = 0; i < 6; i++) {
            // Six messages a minute apart, all on one day.
            chat.push().setValue(message("Ravi", MORNING + i * 60000, "text " + i));
        }
        RecyclerView rows = rows(openDefault());
        for (int i = 0; i < 6; i++) {
            ViewGroup banner = (ViewGroup) rows.getChildAt(i).findViewById(R.id.Banner_Ad);
            // Only the sixth row shows the banner area, and its last child is a StartApp banner.
            assertEquals(i == 5, banner.isShown());
        }
        ViewGroup banner = (ViewGroup) rows.getChildAt(5).findViewById(R.id.Banner_Ad);
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof Banner);
    }

    @Test
    public void emptyMessageSendsNothing() throws Exception {
        Main3Activity screen = openDefault();
        screen.findViewById(R.id.send).performClick();
        Host.idle();
        // Nothing was written, so the chat node is still empty.
        assertEquals(null, Host.read("GroupChats/Default").getValue(Object.class));
        assertEquals(0, rows(screen).getChildCount());
    }

    @Test
    public void allGroupsCarriesTheUser() throws Exception {
        // Every extra is set so that each of the three values the button forwards can be checked.
        Main3Activity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), Main3Activity.class)
                .putExtra("name", "Music").putExtra("fcname", "Asha").putExtra("type", "gmail")
                .putExtra("uploadd", "g2").putExtra("deviceuniqueid", "device-7"));
        screen.findViewById(R.id.allgroups).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Allgroups.class.getName(), opened.getComponent().getClassName());
        assertEquals("Asha", opened.getStringExtra("fcname"));
        assertEquals("gmail", opened.getStringExtra("type"));
        assertEquals("device-7", opened.getStringExtra("deviceuniqueid"));
    }

    @Test
    public void destroyedChatStopsFollowingTheDatabase() throws Exception {
        // setup runs the screen through to resumed; the push after destroy must not reach the
        // adapter because its listener was removed.
        ActivityController<Main3Activity> controller = Robolectric.buildActivity(Main3Activity.class,
                new Intent().putExtra("name", "Default")).setup();
        controller.pause().stop().destroy();
        chat.push().setValue(message("Ravi", MORNING, "hello"));
        assertEquals(0, rows(controller.get()).getAdapter().getItemCount());
    }

    /** The chat as login and registration open it. */
    private static Main3Activity openDefault() throws Exception {
        Main3Activity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), Main3Activity.class)
                .putExtra("name", "Default").putExtra("path", "A").putExtra("type", "email"));
        Host.idle();
        return screen;
    }

    private static RecyclerView rows(Main3Activity screen) {
        Host.idle();
        return (RecyclerView) screen.findViewById(R.id.messages);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Field names match those readMessages maps into multimediadata1; the text is a one-item list.
     */
    private static Map<String, Object> message(String user, long time, String text) {
        Map<String, Object> message = new HashMap<String, Object>();
        message.put("messageText", Arrays.asList(text));
        message.put("messageUser", user);
        message.put("userphoto", "");
        message.put("messageTime", time);
        message.put("multimedia", "no");
        return message;
    }

    private static Map<String, Object> card(String link) {
        // The card starts as a message and then drops its text field, so the screen meets a record
        // with no text.
        Map<String, Object> card = message("Team", MORNING, null);
        card.remove("messageText");
        card.put("multimedia", "yes");
        card.put("appname", "Notes");
        card.put("appdescription", "Write things down");
        card.put("appphoto", "");
        card.put("butontext", "Install");
        card.put("buttonlink", link);
        return card;
    }
}
