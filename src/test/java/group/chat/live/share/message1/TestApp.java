package group.chat.live.share.message1;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * The app as the host starts it: the package is signed, the manifest's content providers are
 * created before the application, then myappp starts.
 */
public class TestApp extends myappp {
    @Override
    public void onCreate() {
        // Each step must come before super.onCreate(): without the init providers
        // FirebaseApp.getInstance() throws, so FirebaseAuth.getInstance() fails.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("0123456789abcdef")};
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        Robolectric.setupContentProvider(FacebookInitProvider.class, getPackageName() + ".FacebookInitProvider");
        super.onCreate();
    }
}
