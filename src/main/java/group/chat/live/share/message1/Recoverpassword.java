/*
 * Password reset screen: it reads an email address and asks Firebase Auth to send a reset link to
 * it. If the request succeeds, an alert repeats the address, and its OK button opens Loginform. If
 * it fails, a short toast appears instead. The auth field set in onCreate is not the one used for
 * the request: the click handler gets its own instance.
 */
package group.chat.live.share.message1;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

public class Recoverpassword extends AppCompatActivity {
    EditText emailField;
    private DatabaseReference mDatabaseRef;

    FirebaseAuth auth;
    private static final String TAG = "1"  ;

    ArrayList<getuserdata> imglust;
    FirebaseUser user;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoverpassword);
        auth = FirebaseAuth.getInstance();
        emailField=(EditText) findViewById(R.id.sendveri);

        ImageView sendButton=(ImageView)findViewById(R.id.loginn1);

sendButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
             // The text goes as typed; a malformed address makes the task fail, and an empty one
             // is refused before any task is made.
             final String emailAddress = emailField.getText().toString();
             if (emailAddress.isEmpty()) {
                 Toast.makeText(Recoverpassword.this, "Please Enter Email", Toast.LENGTH_SHORT).show();
                 return;
             }

        // This local variable shadows the auth field; both are obtained from
        // FirebaseAuth.getInstance().
        FirebaseAuth auth = FirebaseAuth.getInstance();

        // The request is asynchronous. emailAddress is final so that the listener can put it into
        // the success message when the request completes.
        auth.sendPasswordResetEmail(emailAddress)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Every failure falls to the else branch and shows the same "Email not
                        // registered" toast, whatever the cause, for example an unknown address, a
                        // malformed one or no network.
                        if (task.isSuccessful()) {

                            // The dialog is built with create() and then set up. Its single OK
                            // button uses the neutral slot, and this screen stays open behind it.
                            AlertDialog alertDialog = new AlertDialog.Builder(Recoverpassword.this).create();
                            alertDialog.setTitle("Success");
                            alertDialog.setMessage("Password recovery link has been sent to  "+emailAddress);
                            alertDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Loginform is started without finishing this activity, so
                                    // back returns here.
                                    Intent intent = new Intent(getApplicationContext(), Loginform.class);
                                    startActivity(intent);

                                    }
                            });

                            alertDialog.show();
                        }
              else
                            Toast.makeText(Recoverpassword.this, "Email not registered", Toast.LENGTH_SHORT).show();

                    }
                });

    }
});
    }

}
