/*
 * Builds a group chat screen around one database reference. onCreate reads the extras and the
 * stored user details, then wires the list to an adapter over messageList. It starts readMessages
 * either at once or only after a single read of the join time, so the first rebuild already
 * filters by joinTime. readMessages keeps a listener that refills messageList from the full
 * snapshot on every change, while the send button only pushes a record and relies on that listener
 * to show it. onDestroy detaches that same listener.
 */
package group.chat.live.share.message1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Chat of the group named by the "name" extra: its messages under "GroupChats/<name>" with their
 * time and a day header on the first message of each day, and a field to send a new one. When
 * opened for a joined group ("uploadd" and "deviceuniqueid"), only the messages from the join time
 * on are shown.
 */
public class Main3Activity extends AppCompatActivity {
    RecyclerView recyclerView;
    EditText messageField;
    ChatMessageAdapter adapter;
    /**
     * Shared with the adapter; it is cleared and refilled in place, never replaced, so the adapter
     * keeps seeing it.
     */
    ArrayList<ChatMessage_New> messageList;
    DatabaseReference chatReference;
    String name, type, fcname, uploadd, deviceid, photo;
    /**
     * Zero keeps every message with a non-negative time; only a found join record raises it.
     */
    long joinTime = 0;
    /**
     * Stays null until readMessages runs, so onDestroy checks it before removing.
     */
    ValueEventListener chatListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        Intent newintent = getIntent();
        name = newintent.getStringExtra("name");
        type = newintent.getStringExtra("type");
        fcname = newintent.getStringExtra("fcname");
        uploadd = newintent.getStringExtra("uploadd");
        deviceid = newintent.getStringExtra("deviceuniqueid");

        SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Without the extra, the stored user name is used, or an empty string when none is stored.
        if (fcname == null) {
            fcname = app_preferences.getString("username", "");
        }
        photo = app_preferences.getString("photo", "");

        messageField = (EditText) findViewById(R.id.message);
        recyclerView = (RecyclerView) findViewById(R.id.messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageList = new ArrayList<>();
        adapter = new ChatMessageAdapter(this, messageList);
        recyclerView.setAdapter(adapter);

        chatReference = FirebaseDatabase.getInstance().getReference().child("GroupChats").child(name);
        // The join lookup needs both extras; otherwise joinTime stays zero and every message
        // shows.
        if (uploadd != null && deviceid != null) {
            FirebaseDatabase.getInstance().getReference().child("JoinGroupdateandtime").child(deviceid).child(uploadd)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            joindate join = dataSnapshot.getValue(joindate.class);
                            if (join != null) {
                                // With no join record the time stays zero, so the whole chat is
                                // shown.
                                joinTime = join.getJoindate();
                            }
                            // Reading starts only here, after the join time is set; if the read is
                            // cancelled, readMessages never runs and the list stays empty.
                            readMessages();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        } else {
            readMessages();
        }

        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = messageField.getText().toString();
                // Only the empty string is skipped; text made only of spaces is still sent.
                if (!text.matches("")) {
                    ArrayList<String> texts = new ArrayList<>();
                    texts.add(text);
                    // The text goes as a one-item list with multimedia "no", the same shape
                    // readMessages maps back; the list then updates through the chat listener, not
                    // here.
                    chatReference.push().setValue(new ChatMessage_New(texts, fcname, photo, "no"));
                    messageField.setText("");
                }
            }
        });

        findViewById(R.id.allgroups).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main3Activity.this, Allgroups.class);
                intent.putExtra("fcname", fcname);
                intent.putExtra("type", type);
                intent.putExtra("deviceuniqueid", deviceid);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the list on every change. An app card record ("multimedia" is "yes") gets its card
     * from the record's app fields.
     */
    private void readMessages() {
        // The listener fires once with the current data and again on each change; it is kept so
        // onDestroy can remove it.
        chatListener = chatReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both formats use the default time zone and locale, so a message at 09:05 shows
                // as "09:05 AM".
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                // Empty so the first shown message always gets a day header.
                String lastDate = "";
                messageList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    multimediadata1 data = postSnapshot.getValue(multimediadata1.class);
                    // Skipped messages leave lastDate unchanged, so the header falls on the first
                    // shown message of each day.
                    if (data.messageTime < joinTime) {
                        continue;
                    }
                    // App cards store no text, so a null list becomes an empty one.
                    ChatMessage_New message = new ChatMessage_New(
                            data.messageText != null ? data.messageText : new ArrayList<String>(),
                            data.messageUser, data.userphoto, data.multimedia);
                    message.messageTime = data.messageTime;
                    Date date = new Date(data.messageTime);
                    message.d_time = timeFormat.format(date);
                    String day = dateFormat.format(date);
                    // For three messages, two on one day and one on the next, the headers are the
                    // first day, empty, then the next day.
                    message.d_date = day.equals(lastDate) ? "" : day;
                    lastDate = day;
                    if ("yes".equals(data.multimedia)) {
                        message.mmObj = new multimediadata(data.appname, data.appdescription, data.appphoto,
                                data.butontext, data.buttonlink);
                    }
                    messageList.add(message);
                }
                adapter.notifyDataSetChanged();
                // Keeps the last message in the list in view.
                recyclerView.scrollToPosition(messageList.size() - 1);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The chat listener goes with the screen, so a destroyed one no longer rebuilds its list.
        if (chatListener != null) {
            chatReference.removeEventListener(chatListener);
        }
        super.onDestroy();
    }
}
