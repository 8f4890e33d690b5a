package group.chat.live.share.message1;

/**
 * A group member's record under "AllGroupsUsers/<uploadId>user/<token>"; the no-argument
 * constructor allows database mapping.
 */
public class groupuserstoken {
    /**
     * This stays null until the database maps a record into it.
     */
    public String token;

    public groupuserstoken() {

    }

    public String getToken() {
        return token;
    }
}
