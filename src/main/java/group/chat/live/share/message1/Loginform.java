/*
 * Signs a user in with email and password. A tap on the login image checks the fields in a fixed
 * order, shows a Snackbar for the first check that fails and stops there. Only when every check
 * passes does it call Firebase Authentication through LoginAcount. A successful sign-in opens
 * Main3Activity and a failed one shows a Snackbar, while a separate link opens Recoverpassword.
 */
package group.chat.live.share.message1;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class Loginform extends AppCompatActivity {
    EditText emailField,passwordField;
    ImageView loginButton;
    FirebaseAuth mAuth;
    LinearLayout linearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginform);

        emailField = (EditText)findViewById(R.id.emaillogin1);
        passwordField = (EditText)findViewById(R.id.passwordlogin1);
        loginButton = (ImageView)findViewById(R.id.loginn);
        linearLayout = (LinearLayout) findViewById(R.id.linearlayout);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // mAuth is set on each tap before any check, and LoginAcount relies on it already
                 // being set.
                 mAuth = FirebaseAuth.getInstance();
                 final String email = emailField.getText().toString();
                 String pass = passwordField.getText().toString();

                // matches("") is true only for an empty string, since the whole text must match
                // the empty pattern, so a field of spaces counts as filled and goes on to the
                // later checks. Both-empty is tested first so that it gets its own message.
                if (email.matches("") && pass.matches("")) {
                    Snackbar snackbar = Snackbar
                            .make(linearLayout, "You cant login with blank fields", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (email.matches("")) {
                    Snackbar snackbar = Snackbar
                            .make(linearLayout, "Please Enter Email", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (!isValidEmail(email)) {
                    Snackbar snackbar = Snackbar
                            .make(linearLayout, "Invalid Email format", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (pass.matches("")) {
                    Snackbar snackbar = Snackbar
                            .make(linearLayout, "Please Enter Password", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (pass.length() <= 6) {
                    Snackbar snackbar = Snackbar
                            .make(linearLayout, "Password must be more than 6 characters", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else {
                    LoginAcount(email,pass);
                }
            }


        });

        TextView recover = (TextView) findViewById(R.id.recover);
        recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the password recovery screen; nothing from the form is passed along.
                Intent intent = new Intent(getApplicationContext(),Recoverpassword.class);
                Loginform.this.startActivity(intent);
            }
        });



    }
    private void LoginAcount(String email,String pass) {
        // Sign-in runs asynchronously, and the listener receives the result later on the main
        // thread.
        mAuth.signInWithEmailAndPassword(email, pass)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, open the main screen
                            Intent i = new Intent(getApplicationContext(),Main3Activity.class);
                            // The extras are fixed values; fcname, uploadd and deviceuniqueid are
                            // not set on this path.
                            i.putExtra("name","Default");
                            i.putExtra("path","A");
                            i.putExtra("type","email");
                            // This activity is not finished, so it stays on the back stack behind
                            // the main screen.
                            Loginform.this.startActivity(i);
                    }
                    else
                    {
                        // If sign in fails, display a message to the user.
                        Snackbar snackbar = Snackbar
                                .make(linearLayout, "Invalid Email or Password", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                    }
                });

    }
    public final static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
