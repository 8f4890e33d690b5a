/*
 * Sets the screen content to the activity_admingroup layout when created and does nothing else.
 */
package group.chat.live.share.message1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Admingroup extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admingroup);
    }



}
