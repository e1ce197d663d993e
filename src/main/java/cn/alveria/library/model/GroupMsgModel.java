/*
 * Gson model of one group message: an id, its room, text, time and sender, with a getter and a
 * setter for each.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.Expose;

public class GroupMsgModel {

    @Expose
    private String mid;

    @Expose
    private String room;

    @Expose
    private String txt;

    @Expose
    private Long time;

    @Expose
    private String from;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
