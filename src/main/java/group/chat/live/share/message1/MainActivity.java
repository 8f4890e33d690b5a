package group.chat.live.share.message1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Router with no layout of its own: a device that has not registered yet ("isFirstTime", true by
 * default) goes to registration, a registered one to the group list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFirstTime = app_preferences.getBoolean("isFirstTime", true);
        // finish keeps this router off the back stack, so Back does not return to it.
        startActivity(new Intent(this, isFirstTime ? Main2Activity.class : Allgroups.class));
        finish();
    }
}
