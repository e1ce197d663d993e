package cn.alveria.module.shop.widget.topic;

import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * 1. Topic exists between start(inclusive) and end(exclusive)
 * 2. Topic will be highlighted with blue color
 * 3. When a collapsed cursor moves into the topic, it is moved to the end of the topic
 * 4. We can never select partial topic, either select the whole topic or none
 */
public class TopicEditHelper implements TextWatcher,View.OnKeyListener{
	TopicSpan currentSpan;
	/**
	 * One shared span object, so setting it again moves the highlight instead of adding a second
	 * one.
	 */
	ForegroundColorSpan highlightSpan=new ForegroundColorSpan(0xff3B93FF);
	/**
	 * Set only when an existing topic is replaced, so the text change caused by setText does not
	 * re-parse the topic and lose its type.
	 */
	boolean ignoreNextChange=false;
	EditText editText;

	/**
	 * The field must hold a SelectionEditText, or the cast below throws ClassCastException.
	 */
	public TopicEditHelper(EditText editText){
		this.editText=editText;
		this.editText.addTextChangedListener(this);
		this.editText.setOnKeyListener(this);
		((SelectionEditText)this.editText).setOnSelectionListener(new SelectionEditText.SelectionListener() {
			@Override
			public void onSelection(int selStart, int selEnd) {
				// Parsed topics (type 0) and an empty state leave the cursor free; only suggested
				// and fixed topics are guarded.
				if(isNoTopic()){
					return;
				}else{
					if(isSelectionCollapsed()){
						//if cursor inside of topic, then move it to the end of the topic
						if(isCursorInsideTopic()){
							replaceTopicSelection();
						}
					}else{
						//handle selection
						collapseSelection();
					}
				}
			}
			private boolean isCursorInsideTopic() {
				// Strict bounds: a cursor at start or end is outside, so typing right before or
				// after the topic stays possible.
				return editText.getSelectionStart()>currentSpan.getStart()
						&&editText.getSelectionStart()<currentSpan.getEnd();
			}
			/**
			 * move current collapsed cursor to the end of the current topic
			 */
			private void replaceTopicSelection() {
				// Setting the selection fires onSelectionChanged again, but the cursor then sits
				// at end and the check above stops the loop.
				Selection.setSelection(editText.getText(),currentSpan.getEnd());
			}
			/**
			 * if selection cross left or right border of current span
			 * expand the selection to the whole span
			 * disable select the 'inner of the span' of current span
			 */
			private void collapseSelection() {
				int selStart = editText.getSelectionStart();
				int selEnd = editText.getSelectionEnd();
				// An endpoint inside the topic is pushed outward, so a selection either covers the
				// whole topic or stops at its border.
				if(selStart>currentSpan.getStart()&&selStart<currentSpan.getEnd()){
					selStart=currentSpan.getStart();
				}
				if(selEnd>currentSpan.getStart()&&selEnd<currentSpan.getEnd()){
					selEnd=currentSpan.getEnd();
				}
				Selection.setSelection(editText.getText(),selStart,selEnd);
			}});
		
	}
	private boolean isSelectionCollapsed() {
		return editText.getSelectionStart()==editText.getSelectionEnd();
	}
	public void insertFixedTopic(String text){
		TopicSpan topicSpan = createSpan(text, 2);
		applyTopic(topicSpan);
	}
	public void insertSuggestedTopic(String text){
		// A fixed topic wins over suggestions; insertFixedTopic itself replaces any current topic.
		if(currentSpan!=null&&currentSpan.getType()==2){
			//a fixed topic is never replaced by input suggestions
			return;
		}
		TopicSpan topicSpan = createSpan(text, 1);
		applyTopic(topicSpan);
	}
	/**
	 * Returns zero or one entry, since only one topic is tracked.
	 */
	public ArrayList<String> getTopicTexts() {
		ArrayList<String> topicList= new ArrayList<String>();
		if(currentSpan!=null){
			String topicText = currentSpan.getText();
			//remove white space and CR LF
			topicText=topicText.replaceAll(" ", "").replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "");
			topicList.add(topicText);
		}
		return topicList;
	}
	/**
	 * replace the topic text with no CR LF and no spaces.
	 * @return plain text
	 */
	public String getPlainText(){
		String text = editText.getText().toString();
		if(currentSpan!=null){
			String topicText = currentSpan.getText();
			//remove white space and CR LF
			topicText=topicText.replaceAll(" ", "").replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "");
			// Start and end must still match the editor text, otherwise substring throws or
			// splices at the wrong place.
			text=text.substring(0,currentSpan.getStart())+topicText+text.substring(currentSpan.getEnd());
		}
		return text;
	}
	/**
	 * the new topic span will be from current cursor (or the start of the
	 * current topic) to the end of the topic text
	 */
	private TopicSpan createSpan(String text,int type) {
		// Example: topic "#ab#" with cursor at 3 gives start 3, end 7; replacing an old topic
		// keeps the old start.
		int start,end;
		if(currentSpan==null){
			//this is a new span, not replacing suggested topic
			start=editText.getSelectionStart();
			end=start+text.length();
		}else{
			//replace old topic with new one
			start=currentSpan.getStart();
			end=start+text.length();
		}
		
		TopicSpan topicSpan=new TopicSpan();
		topicSpan.setStart(start);
		topicSpan.setEnd(end);
		topicSpan.setText(text);
		topicSpan.setType(type);
		return topicSpan;
	}
	private void applyTopic(TopicSpan topicSpan) {
		String content = editText.getText().toString();
		String newContent;
		if(currentSpan==null){
			if(TextUtils.isEmpty(content)){
				//directly use topic span is OK when empty
				newContent=topicSpan.getText();
			}else{
				// Inserts at the cursor; a non-collapsed selection is not replaced, only its start
				// is used.
				newContent=content.substring(0,editText.getSelectionStart())
						+topicSpan.getText()
						+content.substring(editText.getSelectionStart());
			}
		}else{
			//we're replacing the current topic
			ignoreNextChange=true;
			newContent=content.substring(0,currentSpan.getStart())
					+topicSpan.getText()
					+content.substring(currentSpan.getEnd());
		}
		// Read the end before setText, since setText triggers onTextChanged, which may replace
		// currentSpan.
		currentSpan=topicSpan;
		int selection = currentSpan.getEnd();
		editText.setText(newContent);
		editText.setSelection(selection);
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//called by
		//this #applyTopic(TopicSpan topicSpan)
		//user delete
		//user input 

		if(isNoTopic()){
			// With no guarded topic, the first #...# in the text becomes the current topic as type
			// 0.
			currentSpan=TopicParser.findFirstTopic(s.toString());
			if(currentSpan==null){
				return;
			}else{
				currentSpan.setType(0);
			}
		}else if(ignoreNextChange){
			//called when insert topic
			ignoreNextChange=false;
			return;
		}else{
			//handle first span or alter current span
			int type = currentSpan.getType();
			// Finds the first exact copy of the topic text, which may be an earlier duplicate
			// rather than the edited one.
			currentSpan=TopicParser.findTopic(s.toString(),currentSpan.getText());
			if(currentSpan==null){
				return;//the current topic has gone, no need to update
			}else{
				// Type must be carried over, as the parser returns spans with type 0.
				currentSpan.setType(type);
			}
		}
	}
	private boolean hasActiveTopic() {
		return currentSpan!=null&&currentSpan.getType()!=0;
	}
	private boolean isNoTopic() {
		return currentSpan==null||currentSpan.getType()==0;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		updateHighlight(s);
	}
	private void updateHighlight(Editable content) {
		if(content==null)return ;
		if(currentSpan==null){
			content.removeSpan(highlightSpan);
			return ;
		}
		// A stale span outside the text is skipped so setSpan does not throw; the old highlight
		// stays.
		if(currentSpan.getStart()<0||currentSpan.getEnd()>content.length()){
			return ;
		}
		content.removeSpan(highlightSpan);
		content.setSpan(highlightSpan, currentSpan.getStart(), currentSpan.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		//handle backspace delete
		if(keyCode==KeyEvent.KEYCODE_DEL&&event.getAction()==KeyEvent.ACTION_DOWN){
			if(hasActiveTopic()){
				if(isSelectionCollapsed()){//just cursor, check if backspace beyond the end of the span
					// Backspace only matters when the cursor is right after the topic; elsewhere
					// it deletes normally.
					if(editText.getSelectionStart()==currentSpan.getEnd()){
						//we do delete inside of the end of the span
						if(currentSpan.getType()==2){
							//for fixed topic, do nothing
						}else{
							//for suggested topic, we simply select whole topic
							editText.clearFocus();
							editText.requestFocus();
							Selection.setSelection(editText.getText(), currentSpan.getStart(),currentSpan.getEnd());
						}
						//eat the BackSpace key
						return true;
					}
				}else{
					//selection may or may not eat current span
					if(editText.getSelectionStart()<=currentSpan.getStart()&&editText.getSelectionEnd()>=currentSpan.getEnd()){
						//yes this selection may eat current span
						//we now do seperate deletion here
						if(currentSpan.getType()==2){
							//for fixed topic, delete the selection but keep the topic text
							String content = editText.getText().toString();
							String newContent=content.substring(0, editText.getSelectionStart())+
									currentSpan.getText()+
									content.substring(editText.getSelectionEnd());
							// setText fires onTextChanged, which finds the kept topic text again
							// and restores its range.
							editText.setText(newContent);
							Selection.setSelection(editText.getText(), currentSpan.getEnd());
						}else{
							//for suggested topic, we let default delete to work
							//to simply mute the span
							currentSpan=null;
							return false;
						}
						//eat the BackSpace, handled manually
						return true;
					}
				}
			}else{
				//no active text, let default backspace work
				return false;
			}
		}
		return false;
	}
	
}
