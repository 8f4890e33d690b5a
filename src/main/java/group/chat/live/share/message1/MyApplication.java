/*
 * Application class built on MultiDexApplication; its one override only calls the superclass
 * method.
 */
package group.chat.live.share.message1;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
