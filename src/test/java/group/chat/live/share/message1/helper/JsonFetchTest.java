/*
 * Runs GenericAsyncTask against a local HttpServer whose handler counts hits and answers with the
 * current status and body, so each test shapes responses by changing those fields. The constructor
 * with the flag 1, used through fetchCached, takes a minutes parameter, shows a progress dialog
 * and keeps copies in DBCache; the constructor with node names reads those nodes without the
 * cache. Rows land in the passed list of maps, and every OnComplete flag goes into completed. run
 * starts the task and idles the main looper until it finishes.
 */
package group.chat.live.share.message1.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonFetchTest {
    private HttpServer server;
    private String url;
    /**
     * Counts the requests that reached the server, so the tests can tell a cached answer from a
     * fetched one.
     */
    private int hits;
    private int status = 200;
    /**
     * Rows sit under result.data, the path the cached form reads.
     */
    private String body = "{\"result\":{\"data\":[{\"id\":1,\"name\":\"Friends\"},{\"id\":2,\"name\":\"Music\"}]}}";
    private Activity activity;
    private final List<Boolean> completed = new ArrayList<Boolean>();
    /**
     * Appends one entry per completion, so completed.size() counts finished fetches.
     */
    private final ServiceData listener = new ServiceData() {
        @Override
        public void OnComplete(boolean is_next) {
            completed.add(is_next);
        }
    };

    @Before
    public void serve() throws IOException {
        // a new process: the ids that AdMob sets are still empty
        Helping2.admob_id = "";
        Helping2.start_app_id = "";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the system choose a free port, and url is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits++;
                byte[] bytes = body.getBytes("UTF-8");
                // The content length must be the byte count of the UTF-8 body, which can differ
                // from its character count.
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/groups";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void cachedFetchFillsTheListAndCompletes() throws Exception {
        ArrayList<HashMap<String, String>> data = fetchCached("5");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog was shown during the fetch and dismissed by the end.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, data.size());
        assertEquals("Friends", data.get(0).get("name"));
        // The numeric id 2 in the JSON comes back as the string "2".
        assertEquals("2", data.get(1).get("id"));
        assertEquals(Boolean.TRUE, completed.get(0));
    }

    @Test
    public void uncachedFetchReadsTheGivenNodes() throws Exception {
        // With the nodes "groups" and "list" the task reads body.groups.list; an object there
        // gives one row.
        body = "{\"groups\":{\"list\":{\"name\":\"Hikers\"}}}";
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        run(new GenericAsyncTask(activity, listener, data, "groups", "list"), url);
        assertEquals("Hikers", data.get(0).get("name"));
        // This form shows no progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        server.stop(0);
        run(new GenericAsyncTask(activity, listener, data, "groups", "list"), url);
        assertEquals("Network Problem...", ShadowToast.getTextOfLatestToast());
        // The failed second run called no OnComplete, so only the first run's entry is there.
        assertEquals(1, completed.size());
    }

    /** Fresh: the cache answers. Stale: the server answers. Server failing or down: the cached copy. */
    @Test
    public void cacheAnswersWithinTheMinutesAndWhenTheServerFails() throws Exception {
        assertEquals(2, fetchCached("5").size());
        assertEquals(2, fetchCached("5").size());
        // The second fetch within five minutes came from the cache, so the server saw only one
        // request.
        assertEquals(1, hits);

        body = "{\"result\":{\"data\":{\"name\":\"Hikers\"}}}";
        // Minutes "0" makes the cached copy stale, so the server is asked again (hits 2). A single
        // object under data gives one row.
        assertEquals("Hikers", fetchCached("0").get(0).get("name"));
        assertEquals(2, hits);

        status = 500;
        body = "{}";
        // Both the 500 response and, after that, the stopped server fall back to the cached Hikers
        // row. Each of the five fetches completed.
        assertEquals("Hikers", fetchCached("0").get(0).get("name"));
        server.stop(0);
        assertEquals("Hikers", fetchCached("0").get(0).get("name"));
        assertEquals(5, completed.size());
    }

    @Test
    public void nothingCachedAndNoServerIsANetworkProblem() throws Exception {
        server.stop(0);
        // With no server and nothing cached the list stays empty, a toast appears and OnComplete
        // is never called.
        assertTrue(fetchCached("5").isEmpty());
        assertEquals("Network Problem...", ShadowToast.getTextOfLatestToast());
        assertTrue(completed.isEmpty());
    }

    @Test
    public void cacheKeepsTheNewestTwoHundredRows() {
        DBCache cache = new DBCache(activity).open();
        // Inserts DBCache.Max + 1 rows. The asserts show that 201 rows go in and 200 remain, with
        // the oldest one, row 0, dropped.
        for (int i = 0; i <= DBCache.Max; i++) {
            cache.insertRecords("http://example.com/" + i, "{}", i);
        }
        assertEquals(200, cache.getRecords().getCount());
        assertEquals(0, cache.getRecordsByUrl("http://example.com/0").getCount());
        assertEquals(1, cache.getRecordsByUrl("http://example.com/200").getCount());
        cache.close();
    }

    /** A fetch with the progress dialog, answered from the cache within minutes. */
    private ArrayList<HashMap<String, String>> fetchCached(String minutes) throws Exception {
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        run(new GenericAsyncTask(activity, listener, 1, data), url, minutes);
        return data;
    }

    private static void run(GenericAsyncTask task, String... params) throws Exception {
        // Clears earlier toasts, so the latest toast comes from this run.
        ShadowToast.reset();
        task.execute(params);
        // Idling runs the task's main-thread steps such as the dialog and onPostExecute, and the
        // status turns FINISHED only after those have run.
        while (task.getStatus() != AsyncTask.Status.FINISHED) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
