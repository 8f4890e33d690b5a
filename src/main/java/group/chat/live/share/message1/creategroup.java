/*
 * Screen that creates a group record. The button stores the typed group name, then tries to create
 * an auth account with the name, email and password set in the click handler. When that attempt
 * completes, the screen writes GroupName and username under "Groups/<name>". The write runs
 * whether or not the account was created, so pressing the button again still writes a group.
 * Reusing an existing name writes over those two children. A toast confirms only when the username
 * write succeeds.
 */
package group.chat.live.share.message1;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class creategroup extends AppCompatActivity {
    Button createButton;
    EditText groupNameField;
    String groupName;
    ArrayList<String> postList;

    private FirebaseAuth mAuth;
    public DatabaseReference databaseReference;
    public DatabaseReference mdatabaseReference;

    String username2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creategroup);
        createButton=(Button)findViewById(R.id.creategroup);
        groupNameField=(EditText) findViewById(R.id.groupname);
        mAuth = FirebaseAuth.getInstance();

        mdatabaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference = FirebaseDatabase.getInstance().getReference();
        postList = new ArrayList<>();



        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // groupName is a field that the callback reads only when the auth task completes,
                 // so a second press before then replaces the name the first callback uses.
                 groupName= groupNameField.getText().toString();

                String name = "Admin";
                String email = "admin@example.com";
                String password = "PASSWORD_PLACEHOLDER";


                RegisterAcount(name, email, password);


            }
        });

    }

    private void RegisterAcount(final String name, final String email, String password){

        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Runs whether or not account creation succeeded. An empty name would write
                        // over "Groups" itself, and child() refuses one with '.', '#', '$', '[' or ']'.
                        try {
                            databaseReference = FirebaseDatabase.getInstance().getReference().child("Groups").child(groupName);
                        } catch (DatabaseException e) {
                            // Clearing the name sends an invalid path to the same "Invalid group
                            // name" toast as an empty one, and nothing is written.
                            groupName = "";
                        }
                        if (groupName.isEmpty()) {
                            Toast.makeText(creategroup.this, "Invalid group name", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The result of this write is not checked; only the username write below
                        // reports back.
                        databaseReference.child("GroupName").setValue(groupName);

                         databaseReference.child("username").setValue(name).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // A failed username write shows nothing.
                                if (task.isSuccessful()) {
                                    Toast.makeText(creategroup.this, "Succesfull", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                    }

                });
    }
    }
