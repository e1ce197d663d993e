/*
 * Maps a room's latest-messages response: a code, the group messages and the vetag string that
 * RoomChatModel compares with its cached etag.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RoomLatestModel {

    @Expose
    private Integer code;
    @Expose
    private List<GroupMsgModel> gchats;
    @Expose
    private String vetag;

    public Integer getCode() {
        return code;
    }

    public List<GroupMsgModel> getGchats() {
        return gchats;
    }

    public String getVetag() {
        return vetag;
    }
}
