/*
 * Maps a room history response into a code and the list of group messages that RoomChatModel
 * converts.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RoomHistoryModel {

    @Expose
    private Integer code;
    @Expose
    private List<GroupMsgModel> gchats;

    public Integer getCode() {
        return code;
    }

    public List<GroupMsgModel> getGchats() {
        return gchats;
    }
}
