/*
 * Wraps the group messages of a room history response. The list stays null unless filled by
 * reflection.
 */
package cn.alveria.data.entity.chat;

import java.util.List;

public class RoomHistoryModel {
    private List<GroupMsgModel> gchats;

    public List<GroupMsgModel> getGchats() {
        return gchats;
    }
}
