/*
 * Wraps one long join time in a public field with a getter and a setter; the empty constructor
 * leaves it at 0.
 */
package group.chat.live.share.message1;

public class joindate {
    public long joindate;

    public joindate(long jointime1){
        this.joindate=jointime1;

    }

    public joindate() {

    }

    public void setJoindate(long jointime) {
        this.joindate = jointime;
    }

    public long getJoindate() {
        return joindate;
    }
}
