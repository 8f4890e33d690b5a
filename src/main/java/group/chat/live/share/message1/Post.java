/*
 * Holds a single group name. The no-argument constructor leaves it null, and a getter and a setter
 * expose it.
 */
package group.chat.live.share.message1;

public class Post {
    String groupname;


    public Post(String groupname) {

        this.groupname=groupname;
    }

    public Post(){
        groupname=null;

    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
