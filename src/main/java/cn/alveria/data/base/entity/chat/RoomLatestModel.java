/*
 * Holds a room's latest group messages plus the vetag that RoomChatModel compares with its stored
 * per-room value.
 */
package cn.alveria.data.base.entity.chat;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RoomLatestModel {

    @Expose
    private List<GroupMsgModel> gchats;

    @Expose
    private String vetag;

    public List<GroupMsgModel> getGchats() {
        return gchats;
    }

    public String getVetag() {
        return vetag;
    }
}
