/*
 * Latest messages for a room plus a vetag string, which RoomChatModel compares with its saved copy
 * to tell whether history changed.
 */
package cn.alveria.data.entity.chat;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RoomLatestModel {
    @Expose
    private String vetag;

    @Expose
    private List<GroupMsgModel> gchats;

    public List<GroupMsgModel> getGchats() {
        return gchats;
    }

    public String getVetag() {
        return vetag;
    }

}
