/*
 * Application subclass that installs MultiDex and turns on Firebase Realtime Database disk
 * persistence. It keeps static handles to itself and to the application context, logs the signing
 * key hash at start-up, and lazily creates one HttpProxyCacheServer that is shared through
 * getProxy.
 */
package group.chat.live.share.message1;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.multidex.MultiDex;
import android.util.Base64;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.firebase.database.FirebaseDatabase;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class myappp extends Application {
    private static myappp mInstance;
    private static Context mAppContext;
    private HttpProxyCacheServer proxy;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before anything else of the app runs, so classes of the
        // secondary dex files are there for providers and onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // Firebase requires persistence to be enabled before any other use of the database
        // instance, which is why it is done first in onCreate.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        setAppContext(getApplicationContext());

        // log the signing key hash of the app
        try {
            // For each signing certificate, a SHA-1 digest is Base64-encoded and written to the
            // debug log. A missing package or a missing algorithm is ignored.
            PackageInfo info = getPackageManager().getPackageInfo("group.chat.live.share.message1",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


    }

    public static myappp getInstance() {
        return mInstance;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return mAppContext;
    }

    public void setAppContext(Context mAppContext) {
        myappp.mAppContext = mAppContext;
    }

    /**
     * The first call builds the proxy, and later calls return that same instance. The cast
     * requires the context's application object to be a myappp.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        myappp app = (myappp) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

}
