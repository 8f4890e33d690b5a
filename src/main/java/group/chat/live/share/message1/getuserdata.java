/*
 * Holds one user's imeinumber, token, username, email and photo as public strings, with a getter
 * for each and no setters; the empty constructor leaves all five null.
 */
package group.chat.live.share.message1;

public class getuserdata {
          public String imeinumber, token, username, email, photo;
    public getuserdata(String imeinumber, String token, String username,String email, String photo) {
        this.imeinumber=imeinumber;
        this.token=token;
        this.username=username;
        this.email=email;
        this.photo=photo;
    }
    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }

    public String getimeinumber() {
        return imeinumber;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public getuserdata() {

    }




}
