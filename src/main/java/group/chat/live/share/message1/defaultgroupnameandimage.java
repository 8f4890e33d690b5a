/*
 * Holds a default group's name, image string and upload id in private fields that are reached only
 * through the getters and setters; the no-argument constructor leaves all three null.
 */
package group.chat.live.share.message1;

public class defaultgroupnameandimage {
    private String DefaultGroupName,uploadid,defaultgroupimage;

    /**
     * The arguments come in the order name, image, upload id, which differs from the order the
     * fields are declared in.
     */
    public defaultgroupnameandimage(String DefaultGroupName, String defaultgroupimage,String uploadid) {
        this.DefaultGroupName =DefaultGroupName;
        this.defaultgroupimage =defaultgroupimage;
        this.uploadid=uploadid;

    }
    public void setUploadid(String uploadid) {
        this.uploadid = uploadid;
    }

    public String getUploadid() {
        return uploadid;
    }

    public void setDefaultgroupimage(String defaultgroupimage) {
        this.defaultgroupimage = defaultgroupimage;
    }

    public String getDefaultgroupimage() {
        return defaultgroupimage;
    }

    public String getDefaultGroupName() {
        return DefaultGroupName;
    }

    public void setDefaultGroupName(String DefaultGroupName) {
        this.DefaultGroupName = DefaultGroupName;
    }

    public defaultgroupnameandimage() {

    }
    }
