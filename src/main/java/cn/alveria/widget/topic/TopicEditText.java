/*
 * Keeps at most one topic inside a SelectionEditText, tracking its character range in curTopic,
 * colouring that range and steering the cursor, selection and delete key around it. The setters
 * build a Topic with createTopic and splice it into the text through replaceTopic. The setText
 * there runs the TextWatcher callbacks: onTextChanged re-finds or re-parses the topic and
 * afterTextChanged recolours it. Type 2 (setJoinTopic) and type 1 (setSelectTopic) topics are
 * guarded against partial edits, while a type 0 topic is re-derived from the text on every change.
 */
package cn.alveria.widget.topic;

import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.alveria.module.shop.widget.topic.SelectionEditText;

import java.util.ArrayList;

public class TopicEditText implements TextWatcher, View.OnKeyListener {

    EditText editText;
    /**
     * Null when there is no topic; otherwise its start (inclusive) and end (exclusive) are indices
     * into the EditText's text, the same convention substring and setSpan use.
     */
    Topic curTopic;

    /**
     * One span instance is reused, so removeSpan followed by setSpan moves the highlight instead
     * of stacking several spans.
     */
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(TopicUtil.TOPIC_COLOR);
    /**
     * Set by replaceTopic when it overwrites an existing topic, and cleared by the next
     * onTextChanged that sees a type 1 or 2 topic, so the change caused by replaceTopic's own
     * setText keeps the range replaceTopic computed.
     */
    boolean isReplace = false;

    /**
     * The cast below throws ClassCastException unless the EditText is a SelectionEditText.
     */
    public TopicEditText(EditText et) {
        editText = et;
        editText.addTextChangedListener(this);
        // setOnKeyListener replaces any key listener already set on this view.
        editText.setOnKeyListener(this);
        ((SelectionEditText) editText).setOnSelectionListener(new SelectionEditText.SelectionListener() {

            @Override
            public void onSelection(int selStart, int selEnd) {
                debugLog("onSelectionChanged() - selStart:" + selStart + " selEnd:" + selEnd);
                // With no topic, or a type 0 topic, the cursor and selection stay wherever the
                // user put them.
                if (hasNoSpecialTopic()) {
                    return;
                }
                if (hasNoSelection()) {
                    // Example with a topic at 3..8: a cursor at 5 jumps to 8, while a cursor at 3
                    // or 8 stays, so text can still be typed right before or after the topic.
                    if (isInTopic()) {
                        moveCursorToEndOfTopic();
                    }
                } else {
                    selectTheWholeTopic();
                }

            }

            private boolean isInTopic() {
                return editText.getSelectionStart() > curTopic.getStartIndex()
                        && editText.getSelectionStart() < curTopic.getEndIndex();
            }

            // The new selection fires onSelection again, but the cursor now sits on the end
            // boundary, which isInTopic excludes, so the call does not repeat.
            private void moveCursorToEndOfTopic() {
                Selection.setSelection(editText.getText(), curTopic.getEndIndex());
            }

            // Widens any selection edge that falls strictly inside the topic out to the topic
            // boundary, so a selection never splits it; with a topic at 3..8, 5..10 becomes 3..10
            // and 1..6 becomes 1..8.
            private void selectTheWholeTopic() {
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();

                if (start > curTopic.getStartIndex() && start < curTopic.getEndIndex()) {
                    start = curTopic.getStartIndex();
                }
                if (end > curTopic.getStartIndex() && end < curTopic.getEndIndex()) {
                    end = curTopic.getEndIndex();
                }

                Selection.setSelection(editText.getText(), start, end);
            }
        });
    }

    private boolean hasNoSelection() {
        return editText.getSelectionStart() == editText.getSelectionEnd();
    }

    /**
     * Always writes a type 2 topic, overwriting the current topic whatever its type.
     */
    public void setJoinTopic(final String topic) {
        Topic newTopic = createTopic(topic, 2);
        replaceTopic(newTopic);
    }

    /**
     * Does nothing while a type 2 topic exists; otherwise writes a type 1 topic.
     */
    public void setSelectTopic(final String topic) {
        if (curTopic == null || curTopic.getType() != 2) {
            Topic newTopic = createTopic(topic, 1);
            replaceTopic(newTopic);
        }
    }

    /**
     * Same guard as setSelectTopic, but writes a type 0 topic.
     */
    public void setCustomTopic(final String topic) {
        if (curTopic == null || curTopic.getType() != 2) {
            Topic newTopic = createTopic(topic, 0);
            replaceTopic(newTopic);
        }
    }

    /**
     * Returns an empty list when there is no topic, otherwise a list with exactly one name.
     */
    public ArrayList<String> getTopic() {
        ArrayList<String> result = new ArrayList<String>();
        if (curTopic != null) {
            result.add(curTopic.getName().replaceAll(" ", "").replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", ""));
        }
        return result;
    }

    /**
     * Example: for the text "a#b c#d" with the topic at 1..6, the result is "a#bc#d".
     */
    public String getContent() {
        String content = editText.getText().toString();
        if (curTopic != null) {
            content = content.substring(0, curTopic.getStartIndex())
                    + curTopic.getName().replaceAll(" ", "").replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "")
                    + content.substring(curTopic.getEndIndex());
        }
        return content;
    }

    /**
     * The new topic reuses the current topic's start, or the cursor position when there is none.
     * Its end is that start plus the name length, which is exactly where replaceTopic places the
     * name.
     */
    private Topic createTopic(String content, int type) {
        int start;
        int end;

        if (curTopic == null) {
            start = editText.getSelectionStart();
            end = start + content.length();
        } else {
            start = curTopic.getStartIndex();
            end = start + content.length();
        }

        Topic topic = new Topic();
        topic.setStartIndex(start);
        topic.setEndIndex(end);
        topic.setName(content);
        topic.setType(type);
        return topic;
    }

    /**
     * Either inserts the name at the cursor when no topic exists, or overwrites the old topic's
     * range with it, then rewrites the whole text.
     */
    private void replaceTopic(Topic newTopic) {
        String content = editText.getText().toString();

        if (curTopic == null) {
            if (TextUtils.isEmpty(content)) {
                content = newTopic.getName();
            } else {
                // Inserts at the cursor, the same index createTopic used as the start.
                content = content.substring(0, editText.getSelectionStart()) + newTopic.getName()
                        + content.substring(editText.getSelectionStart());
            }
        } else {
            isReplace = true;
            content = content.substring(0, curTopic.getStartIndex()) + newTopic.getName()
                    + content.substring(curTopic.getEndIndex());
        }

        // curTopic must hold the new topic before setText, because setText runs onTextChanged,
        // which reads curTopic.
        curTopic = newTopic;
        // end is read before setText because onTextChanged may replace curTopic or set it to null.
        int end = curTopic.getEndIndex();
        editText.setText(content);
        editText.setSelection(end);
    }

    // TextWatcher interface
    @Override
    public void beforeTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        debugLog("beforeTextChanged() - s:" + s.toString() + " start:" + start + " lengthBefore:" + lengthBefore + " lengthAfter:" + lengthAfter);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        debugLog("onTextChanged() - s:" + s.toString() + " start:" + start + " lengthBefore:" + lengthBefore + " lengthAfter:" + lengthAfter);
        if (hasNoSpecialTopic()) {
            // 如果本身没有话题，或者有custom话题，则parse输入中是否有话题，有的话，更新当前话题，将类型设为custom
            curTopic = TopicUtil.parseTopic(s.toString());

            if (curTopic != null) {
                // A pattern match becomes a type 0 topic; no match leaves curTopic null.
                curTopic.setType(0);
            }

        } else if (isReplace){
            // Skips re-locating the topic once after replaceTopic's own setText, keeping the range
            // it set.
            isReplace = false;
        } else {
            // 到这一步，说明是有话题的
            // update topic
            int type = curTopic.getType();
            // Finds the first literal occurrence of the current name in the new text. An edit
            // before it shifts the range; for example, typing "x" at 0 in front of "#ab#" at 0..4
            // gives 1..5. An edit inside the name makes it unfindable, so the topic is dropped.
            Topic temp = TopicUtil.parseTopic(s.toString(), curTopic.getName());

            if (temp == null) {
                curTopic = null;
            } else {
                temp.setType(type);
                curTopic = temp;
            }
        }

    }

    private boolean hasSpecialTopic() {
        return curTopic != null && curTopic.getType() != 0;
    }

    private boolean hasNoSpecialTopic() {
        return curTopic == null || curTopic.getType() == 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        debugLog("afterTextChanged() - s:" + s.toString());
        debugLog(" ");
        // Runs after every change, including those made by setText, so the highlight follows
        // curTopic.
        colorTopic(s);
    }

    private void colorTopic(Editable s) {
        if (s != null) {
            // Without a topic the highlight is removed. With one, it is moved only when the range
            // fits the current text; otherwise the previous span stays where it was.
            if (curTopic == null) {
                s.removeSpan(colorSpan);
            } else {
                // 越界处理
                if (curTopic.getStartIndex() >= 0 && curTopic.getEndIndex() <= s.length()) {
                    s.removeSpan(colorSpan);
                    s.setSpan(colorSpan, curTopic.getStartIndex(), curTopic.getEndIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    // OnKeyListener interface
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a delete-key press (ACTION_DOWN) with a type 1 or 2 topic is handled. Returning
        // true consumes the event so the EditText deletes nothing, and returning false lets the
        // deletion happen.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && hasSpecialTopic()) {
            // delete key pressed while a special topic exists
            debugLog("onKey() -  estart:" + editText.getSelectionStart() + " eend:" + editText.getSelectionEnd() + " cstart:" + curTopic.getStartIndex() + " cend:"
                    + curTopic.getEndIndex());
            if (hasNoSelection()) {
                if (editText.getSelectionStart() == curTopic.getEndIndex()) {
                    // Type 2: a backspace at the topic's end is swallowed.
                    if (curTopic.getType() == 2) {
                        return true;
                    } else {
                        // Other types: the first backspace at the end selects the whole topic
                        // instead of removing its last character, so a second press deletes it in
                        // one piece.
                        editText.clearFocus();
                        editText.requestFocus();
                        Selection.setSelection(editText.getText(), curTopic.getStartIndex(), curTopic.getEndIndex());
                        return true;
                    }
                }
            } else {
                // Applies only when the selection covers the whole topic.
                if (editText.getSelectionStart() <= curTopic.getStartIndex() && editText.getSelectionEnd() >= curTopic.getEndIndex()) {
                    if (curTopic.getType() == 2) {
                        // Type 2: the selected text is replaced by the topic name alone. The
                        // cursor end is read after setText, so it uses the range onTextChanged
                        // just re-located.
                        String content = editText.getText().toString();
                        content = content.substring(0, editText.getSelectionStart()) + curTopic.getName() + content.substring(editText.getSelectionEnd());
                        editText.setText(content);
                        Selection.setSelection(editText.getText(), curTopic.getEndIndex());
                        return true;
                    } else {
                        // Other types: the topic is forgotten and the deletion goes ahead.
                        curTopic = null;
                        return false;
                    }
                }
            }
        }
        return false;
    }

    private void debugLog(String msg) {
        // All debug output goes to one fixed tag.
        Log.d("adsfadsfasdfa", msg);
    }

}
