/*
 * Walks a chat pick one screen at a time. It takes the for-result intent the caller started and
 * builds SelectChatFriendsActivity, taps the contacts entry and builds SelectFriendActivity from
 * that screen's for-result intent. It waits for the friend's name, clicks its row, then passes
 * each result back by hand: from friends to chats, then from chats to the caller. So the caller
 * must have just started the chat picker for a result before pick runs.
 */
package cn.alveria.module.post.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import cn.alveria.R;
import cn.alveria.Shown;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** A friend picked as a share's target: /selectChat (started by the screen) -> 我的好友 -> /selectFriend -> the friend's row, each answer handed back. */
public final class FriendPick {
    private FriendPick() {
    }

    public static void pick(Activity from, String friend) throws InterruptedException {
        ShadowActivity.IntentForResult toChats = shadowOf(from).getNextStartedActivityForResult();
        SelectChatFriendsActivity chats = Robolectric.buildActivity(SelectChatFriendsActivity.class, toChats.intent).setup().get();
        chats.findViewById(R.id.myContactsLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult toFriends = shadowOf(chats).getNextStartedActivityForResult();
        SelectFriendActivity friends = Robolectric.buildActivity(SelectFriendActivity.class, toFriends.intent).setup().get();
        assertTrue(Shown.waitFor(friends, friend));
        View row = Shown.text(friends, friend);
        // Climbs from the name's TextView to the nearest clickable ancestor, the row that takes
        // the tap.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Passes the friend screen's result code and intent to the chats screen, which must then
        // finish.
        shadowOf(chats).receiveResult(toFriends.intent, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chats.isFinishing());
        // The chats screen's result then reaches the caller under the request of the first intent.
        shadowOf(from).receiveResult(toChats.intent, shadowOf(chats).getResultCode(), shadowOf(chats).getResultIntent());
    }
}
