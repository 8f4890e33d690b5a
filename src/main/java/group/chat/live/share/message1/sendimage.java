package group.chat.live.share.message1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Reads the launch extras into fields; nothing else is done with them.
 */
public class sendimage extends AppCompatActivity {

    String name, fbname, type, did, uploadd, image, imagepath;
    Intent newintent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendimage);
        newintent = getIntent();

        name = newintent.getStringExtra("name");
        // The extra key is "fcname" although the field is named fbname.
        fbname = newintent.getStringExtra("fcname");
        imagepath = newintent.getStringExtra("path");

        type = newintent.getStringExtra("type");
        did = newintent.getStringExtra("deviceuniqueid");
        uploadd = newintent.getStringExtra("uploadd");
        image = newintent.getStringExtra("image");

    }
}
