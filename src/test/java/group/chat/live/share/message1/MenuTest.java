/*
 * Tests the custommenu adapter on its own, outside any screen. It is built on a bare Activity with
 * three lists of two entries, and each row that getView inflates must show getItem for its
 * position in the R.id.as text view.
 */
package group.chat.live.share.message1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachRowShowsItsEntryOfTheFirstList() {
        // The adapter needs only a context, so a plain Activity started through setup is enough.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        custommenu menu = new custommenu(activity, new ArrayList<String>(Arrays.asList("Friends", "Music")),
                new ArrayList<String>(Arrays.asList("a", "b")), new ArrayList<String>(Arrays.asList("c", "d")));
        ListView list = new ListView(activity);
        assertEquals(2, menu.getCount());
        for (int i = 0; i < 2; i++) {
            // A null convertView makes every row inflate fresh, and the ListView serves only as
            // its parent.
            assertEquals(menu.getItem(i), ((TextView) menu.getView(i, null, list).findViewById(R.id.as)).getText().toString());
        }
    }
}
