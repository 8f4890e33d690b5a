/*
 * Holds a default group's name and image string in public fields with matching getters and
 * setters; the no-argument constructor leaves both null.
 */
package group.chat.live.share.message1;

public class checkdefault {
        public String defaultGroupName;
        public String defaultgroupimage;


    /**
     * The first argument fills defaultGroupName and the second fills defaultgroupimage.
     */
    public checkdefault(String DefaultGroupName, String defaultgroupimage) {
        this.defaultGroupName =DefaultGroupName;
        this.defaultgroupimage =defaultgroupimage;


    }
    public void setDefaultgroupimage(String defaultgroupimage) {
        this.defaultgroupimage = defaultgroupimage;
    }

    public String getDefaultgroupimage() {
        return defaultgroupimage;
    }

    public String getDefaultGroupName() {
            return defaultGroupName;
        }

        public void setDefaultGroupName(String defaultGroupName) {
            this.defaultGroupName = defaultGroupName;
        }

        public checkdefault() {

        }
    }
