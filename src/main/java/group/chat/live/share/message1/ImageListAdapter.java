/*
 * Shows chat groups in a RecyclerView, each row built from the same index of parallel lists, and
 * lets this device join or leave a group through Firebase Realtime Database. onBindViewHolder
 * fills the row and, for a group not marked default, attaches a listener on
 * AllGroupsUsers/<uploadid>user. That listener labels the button Join Group or Leave Group by
 * whether this device's instance-ID token is stored there. Joining writes the token and a join
 * time, raises the group's member count through countMember and opens Main3Activity; leaving runs
 * removevalue, then subtractuser, then countMember with -1. Tapping a row opens the chat of a
 * joined or default group, and listeners stay attached until removeListeners is called.
 */
package group.chat.live.share.message1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.santalu.aspectratioimageview.AspectRatioImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DatabaseReference databaseReference;
    private Activity context;
    private int resource;
    /**
     * Overwritten by each bind of a non-default row and by each Join tap; the membership query in
     * onBindViewHolder is built from it right after it is set.
     */
    String groupUploadId;
    String groupname;
    ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();
    /**
     * name, description, image, members, uploadid and defaultlist are parallel: index i of each
     * describes one group, and getItemCount takes the row count from name, so every other list
     * must be at least as long.
     */
    private List<String> name;
    private List<String> cheeck;
    private List<String> description;
    private List<String> image;
    private List<String> members;
    private List<String> topic;
    private List<String> uploadid;
    private List<checkdefault> defaultgrounames;
    private List<String> status;
    private List<groupuserstoken> imgList1;
    /**
     * Replaced by each membership listener with the members from its latest snapshot; all
     * listeners share this one field, so it holds whichever group reported last.
     */
    private List<groupuserstoken> groupUsers;
    ArrayList<String> defaultlist;
    String type;
    String userName;
    /**
     * Key under JoinGroupdateandtime for the join time, and passed to Main3Activity as
     * deviceuniqueid.
     */
    String deviceid;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private DatabaseReference mDatabaseRef;
    DatabaseReference ref;
    DatabaseReference ref1;
    ProgressDialog progressDialog;
    String token;
    ViewHolder viewHolder;
    Intent intent;
    /** The membership listeners this adapter attached, each with the query it listens to. */
    private final Map<ValueEventListener, Query> listening = new HashMap<ValueEventListener, Query>();

    // data is passed into the constructor
    public ImageListAdapter(Activity context,List<String> name, List<String> description, List<String> image,List<String> members,
                            List<String> topic,List<String> uploadid,String deviceid,ArrayList<String> defaultlist,ArrayList<String> status) {
        // The lists are kept by reference, not copied, so the caller and the adapter see the same
        // contents, and countMember writes new counts straight into members. userName and type are
        // not set here but in onBindViewHolder.
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.name = name;
        this.description = description;
        this.image = image;
        this.members = members;
        this.topic = topic;
        this.uploadid = uploadid;
        this.deviceid = deviceid;
        this.defaultlist = defaultlist;
        this.status = status;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.custommenu, parent, false);
        // The viewHolder field is replaced by every new holder, so it refers only to the most
        // recently created one.
        viewHolder  = new ViewHolder(view);
        if (imageLoader == null)
            imageLoader = VolleySingleton.getInstance().getImageLoader();

        return viewHolder;
    }

    /**
     * Reset on every bind to hold just the row being bound, which is what getCategoryPos searches.
     */
    private ArrayList<String> boundNames = new ArrayList<>();

    int pos;
    boolean buttonClick = false;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder only creates ViewHolder instances.
        ViewHolder holder = (ViewHolder) holder1;

        String desc = description.get(position);
        // For a count of "12" the status reads "12 Users ".
        String users = members.get(position) + " Users ";

        boundNames = new ArrayList<>();
        boundNames.add(name.get(position));


        databaseReference = FirebaseDatabase.getInstance().getReference();
        // userName and type come from the hosting activity's launch intent on every bind and are
        // forwarded to Main3Activity as fcname and type; a missing extra gives null.
        intent = context.getIntent();
        userName = intent.getStringExtra("fcname");
        type = intent.getStringExtra("type");

        // ref and ref1 point at the database root; subtractuser and removevalue read them, so
        // those methods depend on at least one row having been bound.
        ref = FirebaseDatabase.getInstance().getReference();
        ref1 = FirebaseDatabase.getInstance().getReference();
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();

        pos = position;

        holder.tvName.setText(name.get(position));
        holder.tvDes.setText(desc);
        // Glide loads the image URL in the background and sets it on the row's image view when it
        // is ready.
        Glide.with(this.context)
                .load(image.get(position))
                .into(holder.img);

        // Rows marked "default" show no join or leave button; every other row shows it, with its
        // label and colour from the membership listener below.
        if (defaultlist.get(position).equals("default")) {
            holder.statusText.setText("Default");
            holder.leave.setVisibility(View.GONE);
        }else {
            holder.statusText.setText(users);
            holder.leave.setVisibility(View.VISIBLE);
            groupname = name.get(position);
            groupUploadId = uploadid.get(position);
            // This device's instance-ID token, fixed when the row is bound; the listener compares
            // the stored member tokens with it.
            String newtoken = FirebaseInstanceId.getInstance().getToken();
            groupUsers = new ArrayList<>();
            for (int i = 0; i < name.size(); i++) {

                // For upload id "abc" the node read is AllGroupsUsers/abcuser, whose children each
                // carry one member's token.
                final Query usersQuery = mDatabaseRef.child("AllGroupsUsers").child(groupUploadId + "user");
                // addValueEventListener keeps firing on every later change to the node until
                // removeListeners; a holder recycled to another row is no longer repainted by it.
                listening.put(usersQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (holder.getLayoutPosition() != position) {
                            return;
                        }
                        groupUsers = new ArrayList<>();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            groupuserstoken user = postSnapshot.getValue(groupuserstoken.class);
                            groupUsers.add(user);
                        }
                        // No children means no members, so this device cannot be among them and
                        // the button offers joining.
                        if (groupUsers.isEmpty()) {
                            holder.leave.setText("Join Group");
                            holder.leave.setBackgroundColor(Color.parseColor("#4CAF50"));
                        } else {
                            ArrayList<String> tokens = new ArrayList<>();
                            for (int i = 0; i < groupUsers.size(); i++) {
                                tokens.add(groupUsers.get(i).getToken());
                            }
                            // Leave is offered only when this device's token is among the stored
                            // ones; Join and Leave each have their own colour.
                            if (tokens.contains(newtoken)) {
                                holder.leave.setText("Leave Group");
                                holder.leave.setBackgroundColor(Color.parseColor("#4FC3F7"));
                            } else {
                                holder.leave.setText("Join Group");
                                holder.leave.setBackgroundColor(Color.parseColor("#4CAF50"));
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                }), usersQuery);
            }
        }

        // The action is chosen by the button's current label, so the label written by the
        // membership listener is what decides; a label matching neither text does nothing.
        holder.leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String checktext = holder.leave.getText().toString();
                if (checktext.equals("Join Group")) {
                    final ProgressDialog progress = new ProgressDialog(context);
                    progress.setTitle("Joining Group");
                    progress.setMessage("Please Wait");
                    progress.show();
                    // The user cannot dismiss the dialog; it closes when the chat opens, when no
                    // group matches, or when the query is cancelled.
                    progress.setCancelable(false);

                    groupUploadId = uploadid.get(position);
                    // Writes the token to AllGroupsUsers/<uploadid>user/<token>/token, the node
                    // the membership listener watches, so once the write lands the button turns
                    // into Leave Group.
                    mDatabaseRef = FirebaseDatabase.getInstance()
                            .getReference()
                            .child("AllGroupsUsers")
                            .child(groupUploadId + "user")
                            .child(FirebaseInstanceId.getInstance().getToken());
                    mDatabaseRef.child("token").setValue(FirebaseInstanceId.getInstance().getToken());

                    databaseReference = FirebaseDatabase.getInstance().getReference()
                            .child("JoinGroupdateandtime")
                            .child(deviceid).child(groupUploadId);
                    // Join time in milliseconds since the epoch, under
                    // JoinGroupdateandtime/<deviceid>/<uploadid>.
                    databaseReference.child("joindate").setValue(new Date().getTime());
                    final DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
                    // Read once: finds each Groups child whose uploadId equals this row's, and
                    // that child's count is then raised.
                    Query query = ref.child("Groups").orderByChild("uploadId").equalTo(uploadid.get(position));

                    query.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // No matching group leaves nothing to wait for.
                            if (!dataSnapshot.exists()) {
                                progress.dismiss();
                            }
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                String key = snapshot.getKey();
                                // The query snapshot's key is Groups, so a match keyed k1 gives
                                // "/Groups/k1".
                                String groupPath = "/" + dataSnapshot.getKey() + "/" + key;
                                // The increment runs as a transaction and is not waited for, so
                                // the chat may open before it commits.
                                countMember(ref.child(groupPath), position, 1);
                                // Carries the same extras as a row tap on a joined group, so
                                // Main3Activity gets the same data either way.
                                final Intent intent = new Intent(context,Main3Activity.class);
                                intent.putExtra("uploadd",uploadid.get(position));
                                intent.putExtra("name",name.get(position));
                                intent.putExtra("path",image.get(position));
                                intent.putExtra("fcname",userName);
                                intent.putExtra("type",type);
                                intent.putExtra("deviceuniqueid",deviceid);

                                // wait briefly before opening the group chat
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The 1.5 second wait runs on this new thread, not the
                                            // main thread; dismissing and starting the activity
                                            // sit in finally, so they still run if the sleep is
                                            // interrupted.
                                            sleep(1500);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            progress.dismiss();
                                            context.startActivity(intent);
                                        }
                                    }
                                };
                                thread.start();

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // A cancelled read closes the dialog, so the screen is not left
                            // blocked, and shows a short error.
                            progress.dismiss();
                            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (checktext.equals("Leave Group")) {
                    String token = FirebaseInstanceId.getInstance().getToken();
                    String groupname = holder.tvName.getText().toString();
                    String memberCount = members.get(position);
                    // The upload id is passed twice: removevalue uses one copy for the token path
                    // and hands the other to subtractuser.
                    String groupUploadId = uploadid.get(position);
                    removevalue(groupname, token, memberCount, groupUploadId, position, groupUploadId);
                    // Asks for a rebind of this row at once, without waiting for the removal or
                    // the count change; the membership listener relabels the button when the node
                    // changes.
                    notifyItemChanged(position, null);
                }
            }
        });


    }

    /**
     * Decrements the stored member count for every group whose uploadId matches and mirrors the
     * new value into members at index position. For "5" it writes "4"; the stored count is used, not
     * groupMembers. Nothing stops the count going below zero. It always returns 1 without
     * waiting for the query.
     */
    public int subtractuser(final String groupMembers, final String uploadid, final int position) {
        // Uses ref, which onBindViewHolder sets, so a row must have been bound first; each match
        // gives the path "/Groups/<key>", as in the join flow.
        final Query query = ref.child("Groups").orderByChild("uploadId").equalTo(uploadid);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    String key = snapshot.getKey();
                    String groupPath = "/" + dataSnapshot.getKey() + "/" + key;
                    countMember(ref.child(groupPath), position, -1);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        return 1;
    }

    /**
     * Reads AllGroupsUsers/<uploadid1>user/<token> once, deletes each of its children, then calls
     * subtractuser, so the count is lowered even if the device had no entry. It uses ref1, which
     * onBindViewHolder sets, and returns 1 at once, before the read completes.
     */
    public int removevalue(final String groupname, final String token, final String groupMembers, final String uploadid, final int pos,final String uploadid1) {
        Query tokenQuery = ref1.child("AllGroupsUsers").child(uploadid1 + "user").child(token);

        tokenQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Removing every child empties the node, and the Realtime Database keeps no empty
                // nodes, so the token key disappears with them.
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    childSnapshot.getRef().removeValue();

                }
                // Called right after the removals are issued, not after they are confirmed.
                subtractuser(groupMembers, uploadid, pos);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();

            }
        });
        return 1;
    }

    /**
     * Adds change to the member count stored in group, in a transaction so that members joining
     * or leaving at the same time each count, and mirrors the new count into members at position.
     * The count is stored as a string: for "4" and 1 the new value is "5".
     */
    private void countMember(DatabaseReference group, final int position, final int change) {
        group.child("members").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                String groupmembers = currentData.getValue(String.class);
                // A null value, which a first run against an empty local cache can see, is
                // returned unchanged; if the server holds a count, the transaction runs again with
                // it. A count that is not a plain integer makes Integer.parseInt throw.
                if (groupmembers != null) {
                    currentData.setValue(String.valueOf(Integer.parseInt(groupmembers) + change));
                }
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
                // Only a committed result is mirrored; no notify call follows, so the row shows
                // the new count on its next bind.
                if (committed) {
                    members.set(position, currentData.getValue(String.class));
                }
            }
        });
    }

    /** Detaches every membership listener, as the list that shows this adapter goes. */
    public void removeListeners() {
        // removeEventListener must be called on the same query the listener was added to, which is
        // why the map keeps that pairing.
        for (Map.Entry<ValueEventListener, Query> entry : listening.entrySet()) {
            entry.getValue().removeEventListener(entry.getKey());
        }
    }

    /* Downloads a bitmap from the given URL*/
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        HttpURLConnection connection = null;
        // Blocks on network I/O, so it has to run off the main thread, where Android rejects
        // network calls; it returns null after an IOException or when the stream does not decode
        // as an image.
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return myBitmap;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count comes from name alone.
        return name.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        ExpandableTextView tvDes;
        TextView statusText;
        AspectRatioImageView img;
        Button leave;
        public CardView mCardView;

        public ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.as);
            tvDes = v.findViewById(R.id.lorem_ipsum);
            statusText = v.findViewById(R.id.users);
            img = v.findViewById(R.id.addgroup1);
            leave = v.findViewById(R.id.leavegroup);
            // Tapping the row finds its index by comparing the shown name with name and keeping
            // the last match, so with two equal names the later index is used.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String check = leave.getText().toString();
                    String name = tvName.getText().toString();
                    int pos = -1;
                    for(int i=0;i<ImageListAdapter.this.name.size();i++){
                        if(ImageListAdapter.this.name.get(i).equals(name)){
                            pos = i;
                        }
                    }
                    String imgpath = image.get(pos);
                    String uploadd = uploadid.get(pos);
                    // On a non-default row labelled Join Group, the tap only asks the user to join
                    // first.
                    if (check.equals("Join Group")) {
                        if(!statusText.getText().equals("Default")){
                            Toast.makeText(context, "Please Join Group", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // A joined group, or any row whose status reads Default, opens the chat
                    // directly; default rows hide their button, so their status text decides.
                    if(check.equals("Leave Group") || statusText.getText().equals("Default")){
                        Intent intent = new Intent(context, Main3Activity.class);
                        intent.putExtra("uploadd",uploadd);
                        intent.putExtra("name",name);
                        intent.putExtra("path",imgpath);
                        intent.putExtra("fcname",userName);
                        intent.putExtra("type",type);
                        intent.putExtra("deviceuniqueid",deviceid);
                        context.startActivity(intent);
                    }

                }
            });

        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        // Returns the group name at that index.
        return String.valueOf(name.get(id));
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int getCategoryPos(String category){
        // Since boundNames holds only the last bound name, this returns 0 for that name and -1 for
        // any other.
        return boundNames.indexOf(category);
    }
}
