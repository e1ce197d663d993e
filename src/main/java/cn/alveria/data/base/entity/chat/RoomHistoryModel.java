/*
 * Wraps the list of group messages returned for a room's history.
 */
package cn.alveria.data.base.entity.chat;

import java.util.List;

public class RoomHistoryModel {
    private List<GroupMsgModel> gchats;

    public List<GroupMsgModel> getGchats() {
        return gchats;
    }
}
