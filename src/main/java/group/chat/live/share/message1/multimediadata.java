/*
 * Holds the five strings of an app card: name, description, photo, button text and button link,
 * each reachable through a getter and setter pair. The empty constructor leaves every field null,
 * for code that fills them through the setters or the public fields.
 */
package group.chat.live.share.message1;

public class multimediadata {

    public String appname;
    public String appdescription;

    public String appphoto;

    public String butontext;
    public String buttonlink;

    public multimediadata(String appname, String appdescription, String appphoto, String butontext, String buttonlink) {

        this.appname = appname;
        this.appdescription = appdescription;
        this.appphoto = appphoto;

        this.butontext = butontext;
        this.buttonlink = buttonlink;
    }

    public multimediadata() {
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
