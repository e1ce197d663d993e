/*
 * Drives the like and comment area of one photo-wall entry, and the popups that like, comment on,
 * reply to, hide or delete content for that photo. Each action calls DfaceAPI with an Android
 * Handler. On a success message the holder changes the Photo model, or the shared photo list, in
 * place and then calls updateLvComment so the adapter redraws, and so does ImgDetailActivity when
 * it is the context. One MessageEditorUI is shared, so every comment or reply flow first shows the
 * editor and then replaces its send listener to target the chosen photo or comment. The static
 * getCommentView builds each comment row, tags it with its Comment so showReCommentOrDeleteDialog
 * can read it back, and makes the names open a profile without also firing the row's own click.
 */
package cn.alveria.activity.imgwall;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.ImgDetailActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.entities.Comment;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.Like;
import cn.alveria.entities.Photo;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.ui.EmojiTextView;
import cn.alveria.ui.MessageEditorUI;
import cn.alveria.ui.MessageEditorUI.SimpleCallback;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.Globals;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.dimension.DimensionHelper;
import cn.alveria.utils.emoji.EmojiParseMsgUtil;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.wxapi.MMAlert.OnAlertSelectId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the views of one list row together with the context, inflater, adapter and editor that
 * every action on that row needs.
 */
public class ImgWallItemHolder {
	/**
	 * The public view and listener fields are filled in from outside; llytComment must be set
	 * before updateLikeAndComment runs, since it is dereferenced without a check.
	 */
	public ImageView ivHead;
	public TextView tvTime;
	public EmojiTextView tvInfoname;
	public ImageView ivShareWeibo;
	public ImageView ivShareQQ;
	public EmojiTextView tvDesc;
	public ImageView ivPhoto;
	public TextView tvDelete;
	public LinearLayout llytComment;
	public ImageButton btnAction;
	public OnClickListener deleteOnClickListener;
	public OnClickListener headOnClickListener;
	public OnClickListener moreActionOnClickListener;
	public OnClickListener photoOnClickListener;
	private Context ctx;
	private LayoutInflater inflater;
	/**
	 * The list that a successful photo delete removes from; when it is null, a delete succeeds on
	 * the server but nothing changes locally.
	 */
	private List<Photo> photos = null;
	private BaseAdapter adapter;
	/**
	 * Passed to every comment row that addComment builds; when it is null, the rows get no click
	 * listener at all.
	 */
	public OnCommentClickListener onCommentClickListener; 
	/**
	 * Shared by all rows, so whichever flow opened it last owns its send button.
	 */
	private MessageEditorUI messageEditor;
	
	public ImgWallItemHolder(Context ctx, List<Photo> photos, BaseAdapter adapter, MessageEditorUI messageEditor) {
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.adapter = adapter;
		this.messageEditor = messageEditor;
		this.photos = photos;
	}
	
	/**
	 * Same as the four-argument form, with no editor callback.
	 */
	public void showLikeCommentDialog(Photo photo, View btnAction, String hint) {
		showLikeCommentDialog(photo, btnAction, hint, null);
	}
	
	/**
	 * 显示点赞或评论的弹窗
	 * @param photo
	 * @param btnAction 弹窗对齐对象
	 * @param hint 评论框的提示语
	 * @param callback 评论框的回调函数
	 */
	public void showLikeCommentDialog(final Photo photo, View btnAction, 
			final String hint, final SimpleCallback callback) {
		final Dialog dialog = new Dialog(ctx, R.style.dlg_imgwall_like_and_comment);
		View view = inflater.inflate(R.layout.dlg_imgwall_like_and_comment, null);
		Button btnLike = (Button) view.findViewById(R.id.btnLike);
		// The label is chosen from the liked flag when the dialog opens: 0 shows the like text,
		// and any other value shows the cancel text.
		if(photo.liked == 0) { //没有赞过的时候
			btnLike.setText(ctx.getString(R.string.btn_imgwall_like));
		}else {//赞过的时候
			btnLike.setText(ctx.getString(R.string.btn_imgwall_like_cancel));
		}
		Button btnComment = (Button) view.findViewById(R.id.btnComment);
		btnLike.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same flag is read again at click time to decide between liking and
				// cancelling.
				if(photo.liked == 0) { //没有赞过的时候，执行点赞
					DfaceAPI.likePhotos(ctx, new Handler(){
						@Override
						public void handleMessage(Message msg) {
							// Only a message whose what is 1 changes the model; the Like is built
							// locally from the current user's id and name, not parsed from any
							// response.
							switch (msg.what) {
							case 1:
								Like like = new Like();
								like.setId(Globals.getId());
								like.setName(Globals.getUsername());
								photo.addLike(like);
								updateLvComment();
								break;
							}
						}
					}, photo.getId());
				} else { //取消赞的时候
					DfaceAPI.dislikePhotos(ctx, new Handler(){
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case 1:
								photo.removeLike(Globals.getId());
								updateLvComment();
								break;
							}
						}
					}, photo.getId());
				}
				
				// The popup closes as soon as the request is queued, without waiting for its
				// result.
				dialog.cancel();
			}	
		});
		btnComment.setOnClickListener(new OnClickListener() {//显示编辑框
			@Override
			public void onClick(View v) {
				// The order matters: the editor is shown, the popup is closed, and then the send
				// listener is replaced so the next send posts to this photo.
				messageEditor.showAndEdit(hint, callback);
				dialog.cancel();
				setMessageEditorOnSendClickListener(photo);
			}
		});
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner, not from
		// its centre.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		int[] location = new int[2];
		btnAction.getLocationOnScreen(location);
		// For example, a button at screen position (600, 400) with dipToPixel giving 2 px per dip
		// puts the popup at x = 600 − 200 = 400 and y = 400 − 60 = 340, up and to the left of the
		// button.
		params.x = location[0] - DimensionHelper.dipToPixel(ctx,100);
		params.y = location[1] - DimensionHelper.dipToPixel(ctx,30);
		window.setAttributes(params);		
		dialog.setContentView(view);
		dialog.show();
	}
	/**
	 * 设置编辑框发送按钮的监听
	 * @param photo
	 */
	public void setMessageEditorOnSendClickListener(final Photo photo) {
		messageEditor.setSendButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The editor text is converted back from its emoji display form before it is sent
				// or stored.
				final String message = EmojiParseMsgUtil.convertToMsg(messageEditor.getMessage(), ctx);
				// On empty input a toast is shown and the editor stays open with its contents.
				if(!StringHelper.isEmpty(message)) {
					DfaceAPI.commentPhotos(ctx, new Handler(){
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case 1:
								// On what 1, a local Comment stamped with the current user and the
								// current date is appended, so the row appears without refetching.
								Comment c = new Comment();
								c.setId(Globals.getId());
								c.setName(Globals.getUsername());
								c.setTxt(message);
								c.setT(DateHelper.getCurrentDate());
								photo.addComment(c);
								updateLvComment();
								break;
							}
						}
					}, XmppInfo.getInstance().getRoomId(), photo.getId(), message);
					// The editor is cleared right after the request is queued; if the request
					// fails, the typed text is gone and no comment is added.
					messageEditor.clearAndHide();
				}else {
					ToastHelper.showToast(ctx, R.string.info_input_needs);
				}
			}
		});
	}
	/**
	 * 显示删除照片的弹出
	 * @param photo
	 */
	public void showDeletePhotoDialog(final Photo photo) {
		Resources resources = ctx.getResources();
		// Only one menu item exists, so only index 0 triggers the delete.
		String[] items = {
				resources.getString(R.string.btn_delete_photo_menu)
			};
			DfaceUtil.showAlert(ctx, null, items,  null, new OnAlertSelectId() {
				@Override
				public void onClick(int whichButton) {
					switch(whichButton){
					case 0:
						DfaceAPI.deletePhotos(ctx, new Handler(){
							@Override
							public void handleMessage(Message msg) {
								switch (msg.what) {
								case 1:
									// The adapter is notified only when a list was given, because
									// removal is the only change it would show.
									if(photos != null) {
										photos.remove(photo);
										adapter.notifyDataSetChanged();
									}
									break;
								}
							}
						}, photo.getId());
						break;
					}
				}
			});	
	}
	
	/**
	 * Same as the four-argument form, with no editor callback.
	 */
	public void showReCommentOrDeleteDialog(final Photo photo, View v, final String hint) {
		showReCommentOrDeleteDialog(photo, v, hint, null);
	}
	
	
	/**
	 * 显示评论或删除的弹窗
	 * @param photo
	 * @param v
	 * @param hint
	 * @param simpleCallback 
	 */
	public void showReCommentOrDeleteDialog(final Photo photo, View v, final String hint, final SimpleCallback simpleCallback) {
		// The view's tag must be the Comment set by getCommentView; the comment's id is its
		// author's user id, and it is compared with the current user below.
		final Comment comment = (Comment) v.getTag();
		// Three cases follow: own comment (delete only), the photo owner viewing someone else's
		// comment (hide or reply), and anyone else (reply only).
		if(Globals.getId().equals(comment.getId())) {
			String[] items = {
					ctx.getResources().getString(R.string.btn_delete_comment_menu)
				};
			DfaceUtil.showAlert(ctx, null, items,  null, new OnAlertSelectId() {
				@Override
				public void onClick(int whichButton) {
					switch(whichButton){
					case 0:
						// The delete request identifies the comment only by photo id and comment
						// text.
						DfaceAPI.deletecommentPhotos(ctx, new Handler(){
							@Override
							public void dispatchMessage(Message msg) {
								switch(msg.what){
								case 1:
									// Runs in dispatchMessage, so the message is handled directly
									// rather than through handleMessage.
									photo.deleteAllComment(comment);
									updateLvComment();
									break;
								}
							}
						}, photo.getId(), comment.getTxt());
						break;
					}
				}
			});
		} else {
			// Index 0 of this menu hides the comment and index 1 replies to it.
			if(Globals.getId().equals(photo.getUser_id())) { //如果是照片发布者，则多显示一项删除评论
				Resources resources = ctx.getResources();
				String[] items = {
						resources.getString(R.string.btn_delete_comment_menu),
						resources.getString(R.string.btn_recomment_title_menu)
					};
				DfaceUtil.showAlert(ctx, null, items,  null, new OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch(whichButton){
						case 0:
							// Hiding sends the comment author's id and the comment text, and on
							// what 1 removes the comment from the local model the same way a
							// delete does.
							DfaceAPI.hidecomment(ctx, new Handler(){
								@Override
								public void dispatchMessage(Message msg) {
									switch(msg.what){
									case 1:
										photo.deleteAllComment(comment);
										updateLvComment();
										break;
									}
								}
							}, photo.getId(), comment.getId(), comment.getTxt());
							break;
						case 1:
							// The hint is prefixed to the replied author's name; for example, hint
							// "Re " and name "Ann" show "Re Ann:".
							messageEditor.showAndEdit(hint+comment.getName()+":", simpleCallback);
							messageEditor.setSendButtonOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									final String message = EmojiParseMsgUtil.convertToMsg(messageEditor.getMessage(),ctx);
									if(!StringHelper.isEmpty(message)) { //不为空
										DfaceAPI.recommentPhotos(ctx, new Handler(){
											@Override
											public void handleMessage(Message msg) {
												switch (msg.what) {
												case 1:
													// The reply records the replied author's id and name
													// as rid and rname, which getCommentView uses to
													// draw the "reply" form, and it copies the original
													// comment's hide value.
													Comment c = new Comment();
													c.setId(Globals.getId());
													c.setName(Globals.getUsername());
													c.setTxt(message);
													c.setT(DateHelper.getCurrentDate());
													c.setHide(comment.getHide());
													c.setRid(comment.getId());
													c.setRname(comment.getName());
													photo.addComment(c);
													updateLvComment();
													break;
												}
											}
										}, XmppInfo.getInstance().getRoomId(), photo.getId(),comment.getId(), message);
										messageEditor.clearAndHide();
									}else {
										ToastHelper.showToast(ctx, R.string.info_input_needs);
									}
								}
							});
							break;
						}
					}
				});
			} else {//否则只能回复评论
				String[] items = {
						ctx.getResources().getString(R.string.btn_recomment_title_menu)
					};
				DfaceUtil.showAlert(ctx, null, items,  null, new OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch(whichButton){
						case 0:
							// Same reply flow as in the owner branch, with the send listener
							// replaced so that the send targets this comment.
							messageEditor.showAndEdit(hint+comment.getName()+":", simpleCallback);
							messageEditor.setSendButtonOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									final String message = EmojiParseMsgUtil.convertToMsg(messageEditor.getMessage(),ctx);
									if(!StringHelper.isEmpty(message)) { //不为空
										DfaceAPI.recommentPhotos(ctx, new Handler(){
											@Override
											public void handleMessage(Message msg) {
												switch (msg.what) {
												case 1:
													Comment c = new Comment();
													c.setId(Globals.getId());
													c.setName(Globals.getUsername());
													c.setTxt(message);
													c.setT(DateHelper.getCurrentDate());
													c.setHide(comment.getHide());
													c.setRid(comment.getId());
													c.setRname(comment.getName());
													photo.addComment(c);
													updateLvComment();
													break;
												}
											}
										}, XmppInfo.getInstance().getRoomId(), photo.getId(),comment.getId(), message);
										messageEditor.clearAndHide();
									}else {
										ToastHelper.showToast(ctx, R.string.info_input_needs);
									}
								}
							});
							break;
						}
					}
				});
			}
		}
	}
	
	/**
	 * 更新评论列表
	 */
	private void updateLvComment() {
		// The adapter may be null, so only a non-null adapter is notified.
		if(adapter != null)
			adapter.notifyDataSetChanged();
		// When hosted in ImgDetailActivity, that screen also rebuilds its comment area, since it
		// may not use the adapter.
		if(ctx instanceof ImgDetailActivity) {
			((ImgDetailActivity)ctx).updatePhotoComments();
		}
	}


	
	
		
	
	/**
	 * Rebuilds the whole like and comment area from the model on each call: one like row when any
	 * likes exist, then one row per comment.
	 */
	public void updateLikeAndComment(Photo photo) {
		// removeAllViewsInLayout does not request a layout by itself; the addView calls that
		// follow do.
		llytComment.removeAllViewsInLayout();
		//点赞信息的更新
		if(photo.getLikes().size() > 0) {
			//添加一个点赞布局
			View v = inflater.inflate(R.layout.listitem_imgwall_like, null);
			//初始化该布局的textView
			TextView tvMessage = (TextView) v.findViewById(R.id.tvMessage);
			// LinkMovementMethod is what routes taps to the ClickableSpan on each name; without it
			// the names are not clickable.
			tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
			//遍历点赞信息
			SpannableStringBuilder spanStyle = new SpannableStringBuilder();
			for(Like like : photo.getLikes()) {
				String name = like.getName();
				// A like with a null name adds nothing, not even the separating space.
				if(name != null) {
					// For example, likes "Ann" and "Bob" give "Ann Bob " with spans over 0–3 and
					// 4–7; the trailing spaces stay outside the spans.
					int start = spanStyle.length();
					// Positions are measured after emoji conversion, so the spans match the
					// converted text rather than the raw name.
					SpannableStringBuilder nameSpan = EmojiParseMsgUtil.convetToHtml(name, ctx, 16);
					spanStyle.append(nameSpan);
					int end = spanStyle.length();
					spanStyle.append(" ");
					
					UserNameSpan userNameSpan = new UserNameSpan(like.getId());
					spanStyle.setSpan(userNameSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Set on every pass, so after the loop the view holds the complete builder.
				tvMessage.setText(spanStyle);
			}
			llytComment.addView(v);
		}
		addComment(photo);
	}
	
	/**
	 * 获得一个评论的view
	 * @param ctx
	 * @param comment
	 * @param onCommentClickListener
	 * @return
	 */
	public final static View getCommentView(Context ctx, Comment comment, OnCommentClickListener onCommentClickListener) {
		// Uses the default list-item selector as the background and the default colour for names.
		return getCommentView(ctx, comment, onCommentClickListener
				, R.drawable.sl_listview_item, null);
	}
	
	public final static View getCommentView(Context ctx, Comment comment
			, OnCommentClickListener onCommentClickListener, int backgroundResource, Integer userNameColor) {
		// Names are clickable by default.
		return getCommentView(ctx, comment, onCommentClickListener, backgroundResource, userNameColor, true);
	}
	
	public final static View getCommentView(Context ctx, Comment comment
			, final OnCommentClickListener onCommentClickListener, final int backgroundResource, Integer userNameColor
			, boolean nameClickable) {
		// Static and based only on its arguments, so screens without a holder can build comment
		// rows too.
		View v = LayoutInflater.from(ctx).inflate(R.layout.listitem_imgwall_comment_new, null);
		final TextView commentMessage = (TextView) v.findViewById(R.id.comment_message);
		// A non-positive resource keeps the background from the layout and also skips the touch
		// listener below.
		if(backgroundResource > 0)
			commentMessage.setBackgroundResource(backgroundResource);
		
		String userName = comment.getName(); //comment名
		SpannableStringBuilder spanStyle = new SpannableStringBuilder();//存储评论列表每一项的用户名
		// The start stays 0 because the author's name is appended first to an empty builder; with
		// a null name the end stays 0 and no span is set.
		int userNameStartPosition = 0 ;
		int userNameEndPosition = 0 ;
		if(userName != null) {
			SpannableStringBuilder userNameSpan = EmojiParseMsgUtil.convetToHtml(userName, ctx, 16);
			userNameEndPosition = userNameSpan.length();
			spanStyle.append(userNameSpan);
		}
		String rName = null;
		// A valid rid switches the row to the reply form: author, the reply string, then the
		// replied user's name.
		if(StringHelper.isValidate(comment.getRid())) {
			spanStyle.append(ctx.getResources().getString(R.string.reply));
			rName = comment.getRname();
			// When rname is null the end stays 0 and the reply-name span is skipped by the check
			// below.
			int replyNameStartPostion = spanStyle.length();
			int replyNameEndPostion = 0;
			if(rName != null) {
				SpannableStringBuilder rNameSpan = EmojiParseMsgUtil.convetToHtml(rName, ctx, 16);
				replyNameStartPostion = spanStyle.length();
				spanStyle.append(rNameSpan);
				replyNameEndPostion = spanStyle.length();
			}
			if(rName != null) { //如果有被回复的用户名
				// Clickable names get a UserNameSpan that opens a profile; otherwise they get only
				// a colour span.
				if(nameClickable) {
					UserNameSpan userNameSpan;
					if(userNameColor == null) {
						userNameSpan = new UserNameSpan(comment.getRid());
					} else {
						userNameSpan = new UserNameSpan(comment.getRid(), userNameColor);
					}
					spanStyle.setSpan(userNameSpan, replyNameStartPostion, replyNameEndPostion, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					// With no colour given, non-clickable names are drawn in black.
					ForegroundColorSpan colSpan = new ForegroundColorSpan(userNameColor == null ? Color.BLACK : userNameColor);
					spanStyle.setSpan(colSpan, replyNameStartPostion, replyNameEndPostion, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		if(userName != null) { //如果有评论用户名
			if(nameClickable) {
				UserNameSpan userNameSpan;
				if(userNameColor == null) {
					userNameSpan = new UserNameSpan(comment.getId());
				} else {
					userNameSpan = new UserNameSpan(comment.getId(), userNameColor);
				}
				spanStyle.setSpan(userNameSpan, userNameStartPosition, userNameEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ForegroundColorSpan colSpan = new ForegroundColorSpan(userNameColor == null ? Color.BLACK : userNameColor);
				spanStyle.setSpan(colSpan, userNameStartPosition, userNameEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		commentMessage.setVisibility(View.VISIBLE);
		commentMessage.setText(spanStyle);
		// The full-width colon and the converted comment text follow the names; for example,
		// author "Ann" replying to "Bob" with "hi" reads "Ann" + reply string + "Bob：hi".
		commentMessage.append("：");
		commentMessage.append(EmojiParseMsgUtil.convetToHtml(comment.getTxt(), ctx, 16));
		// Without the movement method the name spans do not respond to taps, which matches the
		// nameClickable false case.
		if(nameClickable) {
			commentMessage.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// showReCommentOrDeleteDialog reads this tag back to know which comment was tapped.
		commentMessage.setTag(comment);
		if(onCommentClickListener != null) {
			commentMessage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					boolean hasTag = false;
					// 点击用户名时会打上标记，此次点击不再触发评论回调
					Object tagObj = view.getTag(view.getId());
					if(tagObj instanceof Boolean) {
						hasTag = (Boolean)tagObj;
					}
					if(hasTag) {
						// The flag is cleared so that the next tap on the row body reaches the
						// comment callback again.
						view.setTag(view.getId(), null);
					}else {//如果没有被标记了
						if(onCommentClickListener != null) {
							onCommentClickListener.onClick(view);
						}
					}
				}	
			});
		}
		// A name tap clears the background, so the given background is put back on up or cancel;
		// returning false lets the click and link handling continue.
		if(backgroundResource > 0) 
			commentMessage.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						v.setBackgroundResource(backgroundResource);
						break;
					}
					return false;
				}
			});
		return v;
	}
	
	/**
	 * 添加评论s
	 * @param photo
	 */
	private void addComment(Photo photo) {
		// Rows are added in the order photo.getComments returns them, after any like row.
		for(Comment comment : photo.getComments()) {
			llytComment.addView(getCommentView(ctx, comment, onCommentClickListener));
		}
	}
	
	/**
	 * Receives the tapped comment row, whose tag holds its Comment.
	 */
	public static interface OnCommentClickListener {
		public void onClick(View view);
	}
	
	/**
	 * Like the other deprecated variants, this one reacts only to what 2, reads msg.obj as
	 * response text, and treats a null parseError result as success.
	 */
	@Deprecated
	private void doLikePhotos(final Photo photo) {
		DfaceAPI.likePhotos(ctx, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
					ErrorInfo error = JSONHelper.parseError(((String)msg.obj));
					// On success the like is parsed from the response; otherwise a local like for
					// the current user is added instead.
					if(error == null) {
						Like like = JSONHelper.parseLike(((String)msg.obj));
						photo.addLike(like);
						updateLvComment();
					}else {
						Like like = new Like();
						like.setId(Globals.getId());
						like.setName(Globals.getUsername());
						photo.addLike(like);
						updateLvComment();
					}
					break;
				}
			}
		}, photo.getId());
	}
	
	@Deprecated
	private void doDislikePhotos(final Photo photo) {
		DfaceAPI.dislikePhotos(ctx, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
					ErrorInfo error = JSONHelper.parseError(((String)msg.obj));
					// The like is removed only on success; an error text is shown as a toast.
					if(error == null) {
						photo.removeLike(Globals.getId());
						updateLvComment();
					}else {
						ToastHelper.showToast(ctx, error.getError());
					}
					break;
				}
			}
		}, photo.getId());
	}
	
	
	@Deprecated
	private void doCommentPhotos(final Photo photo, final String msg) {
		DfaceAPI.commentPhotos(ctx, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
					ErrorInfo error = JSONHelper.parseError(((String)msg.obj));
					if(error == null) {
						// On success the comment comes from the response instead of being built
						// locally.
						Comment comment = JSONHelper.parseComment((String)msg.obj);
						photo.addComment(comment);
						updateLvComment();
					}else {//发送失败
						ToastHelper.showToast(ctx, error.getError());
					}
					break;
				}
			}
		}, XmppInfo.getInstance().getRoomId(), photo.getId(), msg);
	}
	
	@Deprecated
	private void doDeletePhoto(final Photo photo) {
		DfaceAPI.deletePhotos(ctx, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
					ErrorInfo error = JSONHelper.parseError(((String)msg.obj));
					if(error == null) {
						// The same null check as in showDeletePhotoDialog applies to the shared
						// list.
						if(photos != null) {
							photos.remove(photo);
							adapter.notifyDataSetChanged();
						}
					}else {
						ToastHelper.showToast(ctx, error.getError());
					}
					break;
				}
			}
		}, photo.getId());
	}
	
	@Deprecated
	private void doDeleteCommentPhotos(final Photo photo, final Comment comment) {
		// On what 2 the comment is removed without parsing the response.
		DfaceAPI.deletecommentPhotos(ctx, new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				switch(msg.what){
				case 2:
					photo.deleteAllComment(comment);
					updateLvComment();
					break;
				}
			}
		}, photo.getId(), comment.getTxt());
	}
	
	@Deprecated
	private void doHideComment(final Photo photo, final Comment comment) {
		// Same as doDeleteCommentPhotos, but calls hidecomment with the author id as well.
		DfaceAPI.hidecomment(ctx, new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				switch(msg.what){
				case 2:
					photo.deleteAllComment(comment);
					updateLvComment();
					break;
				}
			}
		}, photo.getId(), comment.getId(), comment.getTxt());
	}
	
	@Deprecated
	private void doRecommentPhotos(final Photo photo, final Comment comment, final String msg) {
		DfaceAPI.recommentPhotos(ctx, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
					ErrorInfo error = JSONHelper.parseError(((String)msg.obj));
					if(error == null) {
						// The parsed comment shadows the parameter of the same name inside this
						// block.
						Comment comment = JSONHelper.parseComment((String)msg.obj);
						photo.addComment(comment);
						updateLvComment();
					}else {//发送失败
						ToastHelper.showToast(ctx, error.getError());
					}
					break;
				}
			}
		}, XmppInfo.getInstance().getRoomId(), photo.getId(),comment.getId(), msg);
	}
	
	
	/**
	 * Draws a user's name in a fixed colour without underline and opens that user's profile on
	 * tap.
	 */
	private static class UserNameSpan extends ClickableSpan{
		private String userId;
		private int userNameColor;
		
		public UserNameSpan(String userId) {
			// Names without an explicit colour use this fixed default.
			this(userId, Color.parseColor("#564033"));
		}
		
		public UserNameSpan(String userId, int userNameColor) {
			this.userId = userId;
			this.userNameColor = userNameColor;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(userNameColor);
			// Overrides the default link look, so names are not underlined.
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// The flag is stored under the view's id so that the row's click listener skips its
			// comment callback for this same tap.
			widget.setTag(widget.getId(), true);
			// The touch listener set in getCommentView restores this background once the touch
			// ends.
			widget.setBackgroundDrawable(null);
			Context ctx = widget.getContext();
			Map<String, Object> params = new HashMap<String, Object>();
			// The profile screen receives the user id under the "friendid" key.
			params.put("friendid", userId);
			ctx.startActivity(IntentHelper.newIntentWithParams(ctx, UserInfoActivity.class, params));
		}
	}
}
