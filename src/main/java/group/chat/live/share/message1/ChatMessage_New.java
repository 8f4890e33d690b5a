/*
 * Holds one chat message whose text is a list of strings, exposing its data both as public fields
 * and through getters and setters.
 */
package group.chat.live.share.message1;

import java.util.ArrayList;
import java.util.Date;

public class ChatMessage_New {
    public ArrayList<String> messageText;
    public String messageUser;
    public long messageTime;
    public String multimedia;
    public String userphoto;

    /**
     * d_date, d_time and time are set by neither constructor and stay null unless assigned
     * directly; the same holds for mmObj.
     */
    public String d_date;
    public String d_time;

    public String time;

    public multimediadata mmObj;

    /**
     * The text list is stored as the caller's own list, so later changes to it show through
     * getMessageText.
     */
    public ChatMessage_New(ArrayList<String> messageText, String messageUser,String userphoto, String multimedia) {
        this.messageText = messageText;
        this.messageUser = messageUser;
        this.userphoto = userphoto;
        this.multimedia = multimedia;

        // Initialize to current time
        messageTime = new Date().getTime();
    }

    /**
     * Starts with an empty text list and empty user and photo, while multimedia stays null and
     * messageTime stays 0.
     */
    public ChatMessage_New(){
        messageText = new ArrayList<String>();
        messageUser = "";
        userphoto = "";
    }

    public ArrayList<String> getMessageText() {
        return messageText;
    }
    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }
    public void setMessageText(ArrayList<String> messageText) {
        this.messageText = messageText;
    }

    public String getMessageUser() {
        return messageUser;
    }

    public void setMessageUser(String messageUser) {
        this.messageUser = messageUser;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }
}
