/*
 * Shows the groups stored under the Firebase "Groups" node as a scrolling list and marks the one
 * named under "DefaultGroup" as the default. onCreate reads the stored username, login type and
 * device id. It then attaches a live listener on "Groups", and on each change that listener
 * attaches a fresh listener on "DefaultGroup". The inner listener filters the groups, builds
 * parallel string lists and hands them to a new ImageListAdapter. When the launching intent
 * carries a "GroupName" extra, a one-time read of "Groups" also opens Main3Activity for the
 * matching group. The exit and logout dialogs share one Dialog field, and onDestroy detaches both
 * database listeners and the adapter's listeners.
 */
package group.chat.live.share.message1;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import group.chat.live.share.message1.helper.AdmobAds;

import java.util.ArrayList;
import java.util.List;

public class Allgroups extends AppCompatActivity implements ImageListAdapter.ItemClickListener {
    /**
     * Replaced by a new adapter on every "DefaultGroup" update; the old one has its listeners
     * removed first, and onDestroy does the same for the last one.
     */
    ImageListAdapter adapter;
    RecyclerView listView;
    private DatabaseReference mDatabaseRef;
    /**
     * Every group read on the latest "Groups" change, unfiltered; the inner "DefaultGroup"
     * listener reads it when it rebuilds the rows.
     */
    private List<ImageUpload> groups;
    /**
     * Row data for the adapter; each "DefaultGroup" update assigns new lists to these fields
     * instead of clearing the old ones.
     */
    ArrayList<String> name;
    ArrayList<String> description;
    ArrayList<String> members;
    ArrayList<String> users;
    ArrayList<String> image;
    ArrayList<String> topic;
    /**
     * Entries read from "DefaultGroup"; only the first entry's name is ever compared against group
     * names.
     */
    private List<checkdefault> defaultGroups;
    private List<groupuserstoken> groupUsers;
    ArrayList<checkdefault> l;
    int c = 1;
    int n = 1;
    private static Bundle mBundleRecyclerViewState;
    private final String KEY_RECYCLER_STATE = "recycler_state";
    /**
     * Built before super.onCreate and shared by ExitDialog and LogoutDialog, so each showDialog
     * call replaces its content view and button listeners.
     */
    Dialog dialog;
    String userName;
    String type;
    private GoogleApiClient mGoogleSignInClient;
    TextView logout;
    Intent newintent;
    String deviceid;
    ArrayList<String> check;

    Intent intet;

    ProgressDialog progressDialog;

    /**
     * Taken from the "GroupName" extra; null when the activity is launched without it, which skips
     * the one-time lookup.
     */
    String groupname;
    int ok=0;
    DatabaseReference ref;
    /**
     * Filled only by the one-time lookup, kept apart from groups, which the live listener
     * reassigns on each change.
     */
    private List<ImageUpload> lookupGroups;

    RelativeLayout Banner_Adview;
    AdmobAds bannerad;
    private MyBroadcastReceiver MyReceiver;

    ArrayList<String> uploadid;
    /**
     * Stored so onDestroy can detach them; defaultListener is also swapped out on every "Groups"
     * change.
     */
    ValueEventListener groupsListener, defaultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_allgroups);

        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        // Clears the banner container before the ad view is added; any exception from building
        // AdmobAds is swallowed, so the screen still loads without a banner.
        Banner_Adview.removeAllViews();
        try{
            bannerad = new AdmobAds(this, Banner_Adview);
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }

        listView = (RecyclerView) findViewById(R.id.allgroups11);

        logout = (TextView) findViewById(R.id.logoutt);
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        groups = new ArrayList<>();
        name = new ArrayList<String>();
        description = new ArrayList<String>();
        members = new ArrayList<String>();
        users = new ArrayList<String>();
        l = new ArrayList<checkdefault>();
        image = new ArrayList<String>();
        defaultGroups = new ArrayList<checkdefault>();
        lookupGroups = new ArrayList<>();
        check = new ArrayList<String>();
        topic = new ArrayList<String>();
        uploadid = new ArrayList<String>();
        groupUsers = new ArrayList<groupuserstoken>();
        newintent = getIntent();
        // status is declared near the end of the class but must exist before any listener fires.
        status = new ArrayList<String>();

        // Absent preferences yield empty strings, so userName, type and deviceid are never null;
        // all three are passed on to Main3Activity or the adapter.
        SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userName = app_preferences.getString("username", "");
        type = app_preferences.getString("type", "");
        deviceid= app_preferences.getString("deviceuniqueid", "");
        groupname = getIntent().getStringExtra("GroupName");
        if(groupname!=null){
            ok=1;
            ref = FirebaseDatabase.getInstance().getReference();
            // Read once, so later changes under "Groups" do not start Main3Activity again.
            mDatabaseRef.child("Groups").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each read builds a new list, so groups from earlier reads never linger.
                    lookupGroups = new ArrayList<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        ImageUpload group = postSnapshot.getValue(ImageUpload.class);
                        lookupGroups.add(group);
                    }
                    for(int j = 0;j<lookupGroups.size();j++){
                        // Every group with the same name starts its own activity.
                        if(groupname.equals(lookupGroups.get(j).getName())){
                            // Main3Activity receives the group's name and url, plus the stored
                            // user name, login type and device id, under the keys shown.
                            Intent intent = new Intent(Allgroups.this, Main3Activity.class);
                            intent.putExtra("name", lookupGroups.get(j).getName());
                            intent.putExtra("path", lookupGroups.get(j).getUrl());
                            intent.putExtra("fcname", userName);
                            intent.putExtra("type", type);
                            intent.putExtra("deviceuniqueid",deviceid);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }



        ref = FirebaseDatabase.getInstance().getReference();

        // If building the sign-in client throws, the message is shown in a toast and
        // mGoogleSignInClient keeps its earlier value.
        try{
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            // enableAutoManage ties connecting and disconnecting the client to this activity's
            // lifecycle.
            mGoogleSignInClient = new GoogleApiClient.Builder(getApplicationContext())
                    .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                        }
                    } /* OnConnectionFailedListener */)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }catch(Exception ex){
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Every change under "Groups" reloads the groups, and every change under "DefaultGroup"
        // rebuilds all the row lists from scratch, so stale rows never carry over.
        groupsListener = mDatabaseRef.child("Groups").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both lists are rebuilt on every change; groupUsers is only reset here.
                groups = new ArrayList<>();
                groupUsers = new ArrayList<>();

                // Each child is turned into an ImageUpload in snapshot order, which sets the order
                // of the rows shown.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    ImageUpload group = postSnapshot.getValue(ImageUpload.class);
                    groups.add(group);
                }
                // Each "Groups" change replaces the "DefaultGroup" listener, so one rebuilds the
                // adapter.
                Query defaultGroupQuery = mDatabaseRef.child("DefaultGroup");
                if (defaultListener != null) {
                    defaultGroupQuery.removeEventListener(defaultListener);
                }
                // A Firebase value listener fires once at once with the current data, so every
                // "Groups" change triggers a rebuild even when "DefaultGroup" is unchanged.
                defaultListener = defaultGroupQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Every row list is assigned afresh, so rows from the previous rebuild
                        // never mix with the new ones.
                        defaultGroups = new ArrayList<>();
                        defaultlist = new ArrayList<String>();
                        name = new ArrayList<String>();
                        description = new ArrayList<String>();
                        members = new ArrayList<String>();
                        image = new ArrayList<String>();
                        topic = new ArrayList<String>();
                        uploadid = new ArrayList<String>();
                        users = new ArrayList<String>();
                        status = new ArrayList<String>();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            checkdefault defaultGroup = postSnapshot.getValue(checkdefault.class);
                            defaultGroups.add(defaultGroup);
                        }

                        // Only groups whose status is exactly "yes" are listed. The seven lists
                        // are filled in step, so index i refers to the same group in each.
                        for (int i = 0; i < groups.size(); i++) {
                            // Calling equals on the literal means a group with a null status is
                            // skipped instead of throwing; with statuses "yes", "no" and null,
                            // only the first group is listed.
                            if("yes".equals(groups.get(i).getStatusq())) {
                                name.add(groups.get(i).getName());
                                description.add(groups.get(i).getDescription());
                                image.add(groups.get(i).getUrl());
                                members.add(groups.get(i).getMembers());
                                topic.add(groups.get(i).getTopic());
                                uploadid.add(groups.get(i).uploadId);
                                // Because of the filter above, status only ever holds "yes"
                                // entries.
                                status.add(groups.get(i).getStatusq());
                            }
                        }
                        // defaultlist gets one entry per listed name: with names ["A","B"] and a
                        // first "DefaultGroup" entry named "B", it becomes ["no","default"]; with
                        // no "DefaultGroup" entries, every entry is "no".
                        for(int j=0;j<name.size();j++) {
                            if (defaultGroups.size() > 0) {
                                if (name.get(j).equals(defaultGroups.get(0).getDefaultGroupName())) {
                                    defaultlist.add("default");
                                } else {
                                    defaultlist.add("no");
                                }
                            }else{
                                defaultlist.add("no");
                            }
                        }

                        // A new adapter is made on every update, and setAdapter is what shows the
                        // data. The notifyDataSetChanged call before it has no observers yet. The
                        // old adapter's membership listeners go with it.
                        listView.setLayoutManager(new LinearLayoutManager(Allgroups.this));
                        listView.setHasFixedSize(true);
                        if (adapter != null) {
                            adapter.removeListeners();
                        }
                        adapter = new ImageListAdapter(Allgroups.this, name, description, image, members, topic,
                                uploadid, deviceid, defaultlist, status);

                        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
                        adapter.notifyDataSetChanged();

                        listView.setAdapter(adapter);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        });
        // Logout goes through a confirmation dialog rather than signing out at once.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutDialog alert = new LogoutDialog();
                alert.showDialog(Allgroups.this, "Error de conexi\u00f3n al servidor");
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {

    }
    /**
     * Revokes the app's Facebook permissions with a DELETE request on /me/permissions/, then logs
     * out of LoginManager in the callback whatever the response; the request runs asynchronously,
     * so the method returns before logout.
     */
    public void disconnectFromFacebook() {

        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                LoginManager.getInstance().logOut();

            }
        }).executeAsync();
    }

    /**
     * The back key opens the exit dialog instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        ExitDialog alert = new ExitDialog();
        alert.showDialog(this, "Are you sure to exit?");
        return;

    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // The receiver is unregistered only when the field is set, so a null receiver causes no
        // unregister call.
        if(MyReceiver!=null)
        {
            unregisterReceiver(MyReceiver);
        }
        // The database listeners go with the screen, so a destroyed one no longer rebuilds its list.
        mDatabaseRef.child("Groups").removeEventListener(groupsListener);
        if (defaultListener != null) {
            mDatabaseRef.child("DefaultGroup").removeEventListener(defaultListener);
        }
        // Removing the last adapter's listeners stops membership updates from reaching a destroyed
        // screen.
        if (adapter != null) {
            adapter.removeListeners();
        }
        super.onDestroy();
    }

    /**
     * Both lists run parallel to name: defaultlist holds "default" or "no" for each row, and
     * status holds the row's status.
     */
    ArrayList<String> defaultlist;
    ArrayList<String> status;
        /**
         * Reuses the shared dialog; "yes" launches the home screen in a new task without finishing
         * this activity, and "no" only dismisses.
         */
        public class ExitDialog {

            public void showDialog(Activity activity, String msg){
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.customdialogforexit);

                TextView text = dialog.findViewById(R.id.text_dialog);
                text.setText(msg);

                Button noButton = dialog.findViewById(R.id.no);
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button yesButton = dialog.findViewById(R.id.yes);
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory( Intent.CATEGORY_HOME );
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialog.dismiss();
                        startActivity( homeIntent );
                    }
                });

                dialog.show();

            }
        }

    /**
     * On "yes", the dialog marks isFirstTime as true, signs out according to the stored login
     * type, then opens MainActivity; "no" only dismisses.
     */
    public class LogoutDialog {

        public void showDialog(Activity activity, String msg){
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.customdialogforexit);

            TextView text = dialog.findViewById(R.id.text_dialog);

            Button noButton = dialog.findViewById(R.id.no);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button yesButton = dialog.findViewById(R.id.yes);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(Allgroups.this);
                    SharedPreferences.Editor editor = app_preferences.edit();

                    // commit writes synchronously, so the flag is saved before the sign-out and
                    // navigation that follow.
                    editor.putBoolean("isFirstTime", true);
                    editor.commit();
                    // type is read again from preferences with an empty default, so the equals
                    // checks below never see null.
                    type = app_preferences.getString("type", "");
                    // "gmail" signs out of Google, "fac" revokes and logs out of Facebook, and any
                    // other value, including empty, signs out of FirebaseAuth.
                    if (type.equals("gmail")) {
                        Auth.GoogleSignInApi.signOut(mGoogleSignInClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                    }
                                });
                    } else if (type.equals("fac")) {
                        disconnectFromFacebook();

                    } else {
                        FirebaseAuth.getInstance().signOut();
                    }
                    dialog.dismiss();

                    // MainActivity is started with no flags and this activity is not finished
                    // here, so it stays in the back stack.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
            });

            dialog.show();

        }
    }

    /**
     * Shows a toast for any broadcast delivered to it, ignoring the intent's contents.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(Allgroups.this, "Data Received from External App", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
