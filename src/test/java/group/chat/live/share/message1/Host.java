package group.chat.live.share.message1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the host does between the app's steps: runs the main looper and starts activities. */
final class Host {
    private Host() {
    }

    /** Runs the main looper until done holds, giving the app's own threads up to ten seconds. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Firebase answers on its own threads and posts back to the main looper, so each pass
        // idles before checking.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in ten seconds");
            }
            // A short sleep lets those threads run between passes.
            Thread.sleep(20);
        }
    }

    /** Runs what the app has posted to the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the app started, or null. */
    static Intent nextStarted() {
        idle();
        // Each call removes the intent it returns, so a second call gives the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the activity that intent names, as Android would, once the last screen's snackbar
     * has gone: one shown while another still shows waits behind it, held only weakly by the
     * design library, so a garbage collection in the wait would drop it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // This must happen before setup, because onCreate may already show a snackbar.
        ReflectionHelpers.setStaticField(Class.forName("android.support.design.widget.SnackbarManager"),
                "sSnackbarManager", null);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, resume and makes the window visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the app to start an activity, and gives its intent. */
    static Intent awaitStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The intent is kept as it is checked, because it leaves the queue when read.
                return (next[0] = nextStarted()) != null;
            }
        });
        return next[0];
    }

    /**
     * Starts each activity of the app that activity starts, and each that one starts, until one
     * stays on screen; a system screen (such as the permission request) leaves it there.
     */
    static Activity follow(Activity activity) throws Exception {
        Intent next = awaitStarted();
        // An intent without a component, such as the permission request, ends the chain. Null
        // means nothing more was started.
        while (next != null && next.getComponent() != null) {
            activity = start(next);
            next = nextStarted();
        }
        return activity;
    }

    /** The database stand-in's node at path, as the app's listeners hear it. */
    static DataSnapshot read(String path) throws Exception {
        final DataSnapshot[] snapshot = new DataSnapshot[1];
        // The single-value answer arrives through the main looper, so waitFor idles until it has
        // landed.
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return snapshot[0] != null;
            }
        });
        return snapshot[0];
    }

    /**
     * The texts shown in the activity's window: a field's hint in brackets, an image's word in
     * parentheses.
     */
    static List<String> texts(Activity activity) {
        idle();
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field gives its hint in brackets, and one with no hint gives "[null]".
            texts.add(text.length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]");
        } else if (view.getContentDescription() != null) {
            texts.add("(" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
