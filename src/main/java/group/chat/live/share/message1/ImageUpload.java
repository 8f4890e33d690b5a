/*
 * Holds one group's name, description, upload id, status, topic, member count, image URL and date,
 * all as strings. The public no-argument constructor and public fields let Firebase Realtime
 * Database build it from a snapshot by field name, while the eight-argument constructor sets every
 * field at once.
 */
package group.chat.live.share.message1;

public class ImageUpload {

    public String name;
    public String description;
    public String uploadId;
    public String statusq;
    public String topic;
    /**
     * Kept as text, such as "5", not as a number.
     */
    public String members;
    public String url;
    public String date;


    public String getName() {
        return name;
    }

    public String getStatusq() {
        return statusq;
    }

    public String getUploadId(){
        return uploadId;
    }

    public String getDescription(){return description; }

    public String getUrl(){return url; }

    public String getTopic(){return topic; }

    public String getMembers(){return members; }


    public ImageUpload(String name, String description,String uploadId,String statusq, String topic, String members, String url,String date)
    {
        this.name = name;
        this.uploadId = uploadId;
        this.description = description;
        this.statusq = statusq;
        this.topic = topic;
        this.members = members;
        this.url = url;
        this.date = date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ImageUpload(){}

}
