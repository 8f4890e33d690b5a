/*
 * Activity that shows its layout and copies seven string extras from the launching intent into
 * fields. getStringExtra gives null for any extra that was not sent.
 */
package group.chat.live.share.message1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class sendimage extends AppCompatActivity {

    String name, userName, type, deviceId, uploadd, image, imagepath;
    Intent newintent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendimage);
        newintent = getIntent();

        // The keys do not all match the field names: "fcname" fills userName and "path" fills
        // imagepath.
        name = newintent.getStringExtra("name");
        userName = newintent.getStringExtra("fcname");
        imagepath = newintent.getStringExtra("path");

        type = newintent.getStringExtra("type");
        deviceId = newintent.getStringExtra("deviceuniqueid");
        uploadd = newintent.getStringExtra("uploadd");
        image = newintent.getStringExtra("image");

    }
}
