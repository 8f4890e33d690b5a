/*
 * Full-screen splash screen that shows two bitmaps from resources. A background thread then waits
 * 500 ms, stores the version code in the static versionCode and runs GetCountryCode. The activity
 * finishes itself as soon as it is paused.
 */
package group.chat.live.share.message1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import group.chat.live.share.message1.helper.AdMob;
import group.chat.live.share.message1.helper.GetCountryCode;

public class splash extends AppCompatActivity {
    public static int versionCode = 0;

    public static String package_name;
    AdMob ad;

    ImageView art, splashText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Hide the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        ad = new AdMob();


        art = (ImageView) findViewById(R.id.art);
        splashText = (ImageView) findViewById(R.id.splahtext);
        Bitmap artBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.art);
        art.setImageBitmap(artBitmap);

        Bitmap textBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.splash_text);
        splashText.setImageBitmap(textBitmap);


        // The wait runs off the UI thread. The finally block still runs the follow-up steps if the
        // sleep is interrupted.
        Thread thread = new Thread() {


            @Override
            public void run() {
                try {
                    sleep(500);

                } catch (Exception ex) {

                    ex.printStackTrace();
                } finally {

                    getVersionCode();
                    new GetCountryCode(splash.this).execute();
                }


            }
        };
        thread.start();
    }

    /**
     * Returns 0, or the value left from earlier, when the package lookup fails.
     */
    public int getVersionCode() {
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;

        } catch (Exception e) {
        }
        return versionCode;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash off the back stack, so it is not shown again when
        // leaving the next screen.
        finish();
    }
}
