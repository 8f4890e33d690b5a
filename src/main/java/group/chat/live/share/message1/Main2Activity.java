/*
 * Registration screen: it collects a name, an email, a password and a picked image, checks them in
 * a fixed order, then creates a Firebase Auth account and writes a user record to the database.
 * When the screen opens it asks for the phone-state permission. Once that permission is granted,
 * either in onCreate or later in onRequestPermissionsResult, it reads the Android ID into
 * device_unique_id, which registration later stores. The image chooser sets imgUri in
 * onActivityResult, and registration will not start while imgUri is null. After the username write
 * succeeds, the screen fills the default preferences and opens Main3Activity.
 */
package group.chat.live.share.message1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Main2Activity extends AppCompatActivity {
    EditText nameField, emailField, passwordField;
    TextView selectImage;
    CircleImageView registerImage;
    ImageView registerButton;
    String b;
    /**
     * Request code for the image chooser; onActivityResult ignores any result that does not carry
     * it.
     */
    public static final int REQUEST_CODE = 1234;
    /**
     * Request code 0 for the phone-state permission; onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    String IMEI;
    /**
     * Stays null until the phone-state permission is granted, and RegisterAcount stores whatever
     * value it holds at that moment, both in the database as "Imeinumber" and in preferences.
     */
    String device_unique_id;
    LinearLayout linearLayout;
    TextView alreadyaccount;
    ProgressDialog progressDialog;



    /**
     * Null until a pick succeeds; a later cancelled pick keeps the previous value, because
     * onActivityResult only assigns on a successful result.
     */
    private Uri imgUri;
    String namee, emaill, pas;
    String value1;
    private DatabaseReference databaseReference;

    private DatabaseReference mDatabase;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private FirebaseAuth mAuth;
    Boolean isFirstTime;
    DatabaseReference rootRef,usersRef;
    private DatabaseReference keyreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        nameField = (EditText) findViewById(R.id.emailname);
        emailField = (EditText) findViewById(R.id.emaillogin1);
        passwordField = (EditText) findViewById(R.id.passwordlogin1);
        selectImage = (TextView) findViewById(R.id.select);
        registerImage = (CircleImageView) findViewById(R.id.registerimage);
        linearLayout = (LinearLayout) findViewById(R.id.snack);
        keyreference = FirebaseDatabase.getInstance().getReference();
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("Checking Authentication");
        progressDialog.setMessage("Please wait...");

          mDatabase = FirebaseDatabase.getInstance().getReference();





        mAuth = FirebaseAuth.getInstance();


        registerButton = (ImageView) findViewById(R.id.logon1);
        rootRef = FirebaseDatabase.getInstance().getReference();
        usersRef = rootRef.child("Users");

//device unique id save in phone


        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // Ask for the phone state permission at run-time unless a rationale should be shown first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {

                // Asking the user for reading phone state permission
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        } else {
            // If the user has allowed already then read the IMEI number and the device id.
            TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // From Android 10 on, only privileged apps may read the IMEI; the others get a
            // SecurityException, and the device id below is read all the same.
            try {
                IMEI = mngr.getDeviceId();
            } catch (SecurityException e) {
            }
            // Read even when getDeviceId threw just above, so the Android ID does not depend on
            // access to the IMEI.
            device_unique_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select image"), REQUEST_CODE);
            }
        });


        alreadyaccount = (TextView) findViewById(R.id.alreadyaccount);
        alreadyaccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This activity is not finished, so the back button from Loginform returns to this
                // form.
                Intent intent = new Intent(getApplicationContext(), Loginform.class);
                startActivity(intent);
            }
        });





        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is not trimmed, so a name of only spaces passes the empty check below.
                final String name = nameField.getText().toString();

                final String email = emailField.getText().toString();

                final String password = passwordField.getText().toString();


                // matches("") is true only for the empty string. A fully blank form is tested
                // first, so it gets one general message instead of "Please enter name". After
                // that, the first check that fails decides the message, and no later check runs.
                if(name.matches("") && email.matches("")&&password.matches("") && imgUri==null) {

                    Snackbar snackbar = Snackbar
                            .make(linearLayout, "Please fill up registration form", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

               else if(name.matches("")) {
                    Snackbar snackbar=Snackbar.make(linearLayout,"Please enter name",Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
               else if (email.matches("")) {

                    Snackbar snackbar = Snackbar
                            .make(linearLayout, "Please enter email", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
               else if(!(isValidEmail(email))){
                    Snackbar snackbar=Snackbar.make(linearLayout,"Invalid email format",Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
               else if (password.matches("")) {

                    Snackbar snackbar = Snackbar
                            .make(linearLayout, "Please Enter Password", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
               else if (password.length() <= 6) {

                    Snackbar snackbar = Snackbar
                            .make(linearLayout, "Password must be more than 6 characteras", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (imgUri == null) {
                    Snackbar snackbar = Snackbar
                            .make(linearLayout, "Please Select Image", Snackbar.LENGTH_LONG);
                    snackbar.show();

                } else
                    RegisterAcount(name, email, password);


            }
        });


    }

    /**
     * Creates the auth account, then, once it exists, stores id, photo, token and name under a
     * fresh push key in "Users".
     */
    private void RegisterAcount(final String name, final String email, final String password) {


        // The call is asynchronous. The form stays active while it runs, so pressing the button
        // again starts another attempt with the current field values.
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // No account (address taken, no network): nothing is stored and the form stays.
                        if (!task.isSuccessful()) {
                            Snackbar snackbar = Snackbar.make(linearLayout, "Registration failed", Snackbar.LENGTH_LONG);
                            snackbar.show();
                            return;
                        }

                        // Keeps only the URI's text form, which is written both to the database
                        // and to preferences.
                        final String photoUri = String.valueOf(imgUri);
                        keyreference = FirebaseDatabase.getInstance().getReference();
                        // push() makes a new unique key, and only that key is used, to name the
                        // child under "Users"; no value is written at the root. Each successful
                        // registration therefore gets a separate node, even from the same device.
                        String uploadId = keyreference.push().getKey();
                        databaseReference = FirebaseDatabase.getInstance().getReference().child("Users").child(uploadId);
                        // These three writes are started without checking their results. Only the
                        // completion of the "username" write below decides what happens next.
                        databaseReference.child("Imeinumber").setValue(device_unique_id);
                        databaseReference.child("photo").setValue(photoUri);
                        databaseReference.child("token").setValue(FirebaseInstanceId.getInstance().getToken());

                        databaseReference.child("username").setValue(name).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // commit() writes synchronously, so the preferences are saved
                                    // before Main3Activity starts and can read them.
                                    SharedPreferences app_preferences =
                                            PreferenceManager.getDefaultSharedPreferences(Main2Activity.this);
                                    SharedPreferences.Editor editor = app_preferences.edit();
                                    editor.putBoolean("isFirstTime", false);
                                    editor.putString("username", name);
                                    editor.putString("deviceuniqueid", device_unique_id);
                                    editor.putString("type", "email");
                                    editor.putString("photo", photoUri);
                                    editor.commit();

                                           Intent i = new Intent(getApplicationContext(), Main3Activity.class);
                                    // These are fixed extra values passed to Main3Activity next to
                                    // the user's name under "fcname"; the auth account and the
                                    // database record are not passed.
                                    i.putExtra("name", "Default");
                                    i.putExtra("path", "A");
                                    i.putExtra("type", "email");
                                    i.putExtra("fcname", name);
                                    startActivity(i);


                                } else {
                                    // When the username write fails, only isFirstTime is reset to
                                    // true; the other preference keys keep any earlier values. The
                                    // auth account made above stays in place.
                                    SharedPreferences app_preferences =
                                            PreferenceManager.getDefaultSharedPreferences(Main2Activity.this);
                                    SharedPreferences.Editor editor = app_preferences.edit();
                                    editor.putBoolean("isFirstTime", true);
                                    editor.commit();
                                    Snackbar snackbar=Snackbar.make(linearLayout,"Minimum 6 characters are required",Snackbar.LENGTH_LONG);
                                    snackbar.show();

                                }
                            }
                        });

                    }
                });
    }



    /**
     * Accepts only a chooser result that carries REQUEST_CODE, has RESULT_OK and contains a data
     * URI; a cancelled or empty pick leaves imgUri and the preview unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {


            // imgUri is assigned before decoding, so even if the bitmap cannot be read the image
            // counts as selected and the preview stays as it was.
            imgUri = data.getData();
            try {
                // Decodes the whole image on the main thread just to show the preview.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
                registerImage.setImageBitmap(bm);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the phone-state request code is handled here; results for any other code are
        // ignored.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {

            // Checking whether user granted the permission or not.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                // Check for permission here
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                    try {
                        IMEI = mngr.getDeviceId();
                    } catch (SecurityException e) {
                    }
                    device_unique_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                    // Returning here changes nothing, because no statement follows the if blocks.
                    return;
                }


            }
        }

    }
    public final static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
