/*
 * Holds one chat message: its text, sender name, sender photo, a multimedia string and a send time
 * in milliseconds since the epoch.
 */
package group.chat.live.share.message1;

import java.util.Date;

public class ChatMessage {
    private String messageText;
    private String messageUser;
    private long messageTime;
    private String multimedia;
    private String userphoto;

    /**
     * Set by neither constructor, so it stays null unless assigned directly.
     */
    public multimediadata mmObjj;

    /**
     * Argument order is text, user, photo, then multimedia, so photo and multimedia are easy to
     * swap by mistake.
     */
    public ChatMessage(String messageText, String messageUser,String userphoto, String multimedia) {
        this.messageText = messageText;
        this.messageUser = messageUser;
        this.userphoto = userphoto;

        // Initialize to current time
        messageTime = new Date().getTime();
        this.multimedia = multimedia;
    }

    /**
     * Leaves every string null and messageTime at 0 until the setters fill them.
     */
    public ChatMessage(){

    }

    public void setMultimedia(String multimedia){
        this.multimedia = multimedia;
    }

    public String getMultimedia(){
        return multimedia;
    }

    public String getMessageText() {
        return messageText;
    }
    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }
    public void setMessageText(String messageText) {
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
