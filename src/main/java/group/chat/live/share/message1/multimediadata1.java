/*
 * A flat record that combines a chat message (text lines, sender, sender photo, time) with the
 * fields of an app card (name, description, photo, button text and link). The full constructor
 * sets the message and card fields and stamps messageTime with the current time. The display
 * fields d_date, d_time and time have no accessors, and neither constructor sets them, so they are
 * only reachable as public fields.
 */
package group.chat.live.share.message1;

import java.util.ArrayList;
import java.util.Date;

public class multimediadata1 {

    /**
     * Holds the message lines. The constructor and setter store the given list itself, so later
     * changes to that list show up here.
     */
    public ArrayList<String> messageText;
    public String userphoto;
    public String messageUser;
    public long messageTime;
    public String multimedia;

    public String appname;
    public String appdescription;

    public String appphoto;
    public String d_date;
    public String d_time;
    public String butontext;
    public String buttonlink;
    public String time;

    public multimediadata1(ArrayList<String> messageText, String messageUser, String userphoto, String multimedia, String appname, String appdescription, String appphoto, String butontext, String buttonlink) {
        this.messageText = messageText;
        this.messageUser = messageUser;
        this.userphoto = userphoto;


        // Milliseconds since the epoch, taken when the object is built. The empty constructor
        // leaves this at 0.
        this.messageTime = (new Date().getTime());


        this.multimedia = multimedia;


        this.appname = appname;
        this.appdescription = appdescription;

        this.appphoto = appphoto;

        this.butontext = butontext;
        this.buttonlink = buttonlink;
    }

    /**
     * Leaves every field null or 0 for code that fills it afterwards.
     */
    public multimediadata1() {
    }

    public void setMultimedia(String multimedia) {
        this.multimedia = multimedia;
    }

    public String getMultimedia() {
        return multimedia;
    }


    public void setMessageText(ArrayList<String> messageText) {
        this.messageText = messageText;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public ArrayList<String> getMessageText() {
        return messageText;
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


    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppdescription(String appdescription) {
        this.appdescription = appdescription;
    }

    public String getAppdescription() {
        return appdescription;
    }

    public void setAppphoto(String appphoto) {
        this.appphoto = appphoto;
    }

    public String getAppphoto() {
        return appphoto;
    }

    public void setButontext(String butontext) {
        this.butontext = butontext;
    }

    public String getButontext() {
        return butontext;
    }

    public void setButtonlink(String buttonlink) {
        this.buttonlink = buttonlink;
    }

    public String getButtonlink() {
        return buttonlink;
    }


}
