/*
 * Lists the users recorded as visitors and opens a visitor's home page on tap. loadData waits, if
 * needed, for the XMPP chat UI to finish initialising, then asks its visit messager to load the
 * visit records kept under a fixed key. When loading finishes, a fresh adapter is attached on the
 * UI thread. The adapter reads the count and the rows live from that messager, and each row
 * fetches the sender's user info asynchronously to fill its name, avatar, time and icons.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Callback.ErrorType;
import cn.alveria.library.api.User;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.api.XMPPChatUI;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;

public class VisitorListActivity extends BaseToolBarActivity {
	private ListView visitorListView;
	private String toUid;
	
	@Override
	void initViews() {
		setContentView(R.layout.activity_visitor_list);
		
		visitorListView = (ListView) findViewById(R.id.visitorListView);
		
		toUid = getIntent().getStringExtra("toUid");
	}

	@Override
	void setListeners() {
		
	}

	@Override
	void loadData() {
		// A null chat UI means XMPP has not finished starting, so loading is put off until its
		// init listener fires.
		if (XMPPChat.instance().getChatUI() == null) {
			XMPPChat.instance().setOnXmppInitListener(new XMPPChat.OnXmppInitListener() {
				@Override
				public void onComplete() {
					// The listener clears itself so that a later init completion does not trigger
					// another load from this screen.
					XMPPChat.instance().setOnXmppInitListener(null);
					loadXmppData();
				}
			});
		} else {
			loadXmppData();
		}
	}
	
	private void loadXmppData() {
		XMPPChatUI.XMPPChatMessager visitMessager = XMPPChat.instance().getChatUI().getVisitMessager();
		XMPPChatUI chatUI = XMPPChat.instance().getChatUI();
		// Visits are loaded under this fixed key, the same one the adapter uses for count and
		// rows, with 65535 as the second argument.
		visitMessager.load("____MESSAGE_VISIT_UUID", 65535, new XMPPChat.MessageLoadListener() {
			
			@Override
			public void onMessageLoadFinish(int chatType, boolean isChange, boolean loadMore) {
				// The load callback may arrive off the main thread, so attaching the adapter,
				// which touches the list view, is posted with runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A new adapter is set each time a load finishes, so the list is rebuilt
						// from the messager's current contents every time.
						VisitorListAdapter visitorListAdapter = new VisitorListAdapter();
						visitorListView.setAdapter(visitorListAdapter);
					}
				});
			}
		});
	}
	
	class VisitorListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			XMPPChatUI.XMPPChatMessager visitMessager = XMPPChat.instance().getChatUI().getVisitMessager();
			XMPPChatUI chatUI = XMPPChat.instance().getChatUI();
            // The count is read from the messager on every call, so it follows whatever has been
            // loaded under the visit key.
            return visitMessager.getChatCount("____MESSAGE_VISIT_UUID");
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			XMPPChatUI.XMPPChatMessager visitMessager = XMPPChat.instance().getChatUI().getVisitMessager();
			XMPPChatUI chatUI = XMPPChat.instance().getChatUI();
            final XMPPChatMessage xmppChatMessage = visitMessager.getChat("____MESSAGE_VISIT_UUID", position);
			// A recycled row is reused as it is; only a missing row is inflated.
			if (convertView == null) convertView = LayoutInflater.from(VisitorListActivity.this).inflate(R.layout.visitor_list_item, null);
			
			final TextView visitorListItemNameTextView = ViewHolder.get(convertView, R.id.visitorListItemNameTextView);
			final ImageView visitorListItemAvatarImageView = ViewHolder.get(convertView, R.id.visitorListItemAvatarImageView);
			final LinearLayout userInfoIconGenderLinearLayout = ViewHolder.get(convertView, R.id.userInfoIconGenderLinearLayout);
			final ImageView userInfoIconGenderImageView = ViewHolder.get(convertView, R.id.userInfoIconGenderImageView);
			final TextView visitorListItemTimeTextView = ViewHolder.get(convertView, R.id.visitorListItemTimeTextView);
			final TextView userInfoIconAgeTextView = ViewHolder.get(convertView, R.id.userInfoIconAgeTextView);
			final ImageView userInfoIconJobImageView = ViewHolder.get(convertView, R.id.userInfoIconJobImageView);
			final ImageView userInfoIconTuImageView = ViewHolder.get(convertView, R.id.userInfoIconTuImageView);
			final ImageView userInfoIconWeiboImageView = ViewHolder.get(convertView, R.id.userInfoIconWeiboImageView);
			final ImageView userInfoIconQzoneImageView = ViewHolder.get(convertView, R.id.userInfoIconQzoneImageView);
			visitorListItemNameTextView.setText("");
			visitorListItemAvatarImageView.setImageDrawable(null);
			visitorListItemTimeTextView.setText("");
			userInfoIconGenderLinearLayout.setVisibility(View.GONE);
			userInfoIconJobImageView.setVisibility(View.GONE);
			userInfoIconTuImageView.setVisibility(View.GONE);
			userInfoIconWeiboImageView.setVisibility(View.GONE);
			userInfoIconQzoneImageView.setVisibility(View.GONE);
			// A fresh token for each bind is stored as the name view's tag. A later bind of the
			// same row replaces it, and that is how a late response is recognised as belonging to
			// an earlier bind.
			final Object bindToken = new Object();
			visitorListItemNameTextView.setTag(bindToken);
            // One user info request per bind, with no cancellation. The row is cleared first, and a
            // response is applied only if the row still belongs to this bind. Errors are ignored, so
            // the row stays cleared.
            User.getUserInfo(getApplicationContext(), xmppChatMessage.from, new Callback<UserInfoBasicModel>() {

				@Override
				public void onException(ErrorType type, String message) {
					
				}

                @Override
                public void onCompleted(UserInfoBasicModel object) {
					if (visitorListItemNameTextView.getTag() != bindToken) return;
					visitorListItemNameTextView.setText(object.getName());
					DfaceImageLoader.loadRoundAvatar(VisitorListActivity.this, object.getLogoThumb2(), visitorListItemAvatarImageView);
					visitorListItemTimeTextView.setText(object.getTime());
					// The gender pill appears when the gender is known or the age is positive. For
					// example, gender UNKNOWN with age 25 shows the neutral background, no gender
					// icon and "25".
					if(object.getGender() != User.Gender.UNKNOWN || object.getAge() > 0) {
						userInfoIconGenderLinearLayout.setVisibility(View.VISIBLE);
						switch (object.getGender()) {
							case MALE: 
								userInfoIconGenderLinearLayout.setBackgroundResource(R.drawable.bg_message_male_roundness);
								userInfoIconGenderImageView.setVisibility(View.VISIBLE);
								userInfoIconGenderImageView.setImageResource(R.drawable.ic_bottom_dialog_male);
								break;
			
							case FEMALE: 
								userInfoIconGenderLinearLayout.setBackgroundResource(R.drawable.bg_message_female_roundness);
								userInfoIconGenderImageView.setVisibility(View.VISIBLE);
								userInfoIconGenderImageView.setImageResource(R.drawable.ic_bottom_dialog_female);
								break;
			
							case UNKNOWN: 
								userInfoIconGenderLinearLayout.setBackgroundResource(R.drawable.bg_message_unknown_gender_roundness);
								userInfoIconGenderImageView.setVisibility(View.GONE); 
								break;
							default: break;
						}
						
						// Inside the pill, the age text is set only for a positive age, as a
						// decimal string.
						if (object.getAge() > 0) {
							userInfoIconAgeTextView.setVisibility(View.VISIBLE);
							userInfoIconAgeTextView.setText("" + object.getAge());
						} else {
							userInfoIconAgeTextView.setVisibility(View.GONE);
						}
					} else {
						userInfoIconGenderLinearLayout.setVisibility(View.GONE);
					}
					
					// The result of getJobTypeImage is used as a drawable resource unless it
					// equals 1000, in which case the job icon stays hidden.
					int src = TypeImage.getJobTypeImage(object.getJobtype());
					if (src != 1000) {
						userInfoIconJobImageView.setVisibility(View.VISIBLE);
						userInfoIconJobImageView.setImageResource(src);
					} else {
						userInfoIconJobImageView.setVisibility(View.GONE);
					}
					
					// Each of the picture, Weibo and QQ icons is shown exactly when the matching
					// flag on the user info is set.
					if (object.hasPic()) {
						userInfoIconTuImageView.setVisibility(View.VISIBLE);
					} else {
						userInfoIconTuImageView.setVisibility(View.GONE);
					}
					
					if (object.hasWeibo()) {
						userInfoIconWeiboImageView.setVisibility(View.VISIBLE);
					} else {
						userInfoIconWeiboImageView.setVisibility(View.GONE);
					}
					
					if (object.hasQQ()) {
						userInfoIconQzoneImageView.setVisibility(View.VISIBLE);
					} else {
						userInfoIconQzoneImageView.setVisibility(View.GONE);
					}
                }
            });
			
			// The listener is replaced on each bind, so a tap opens the home page of the sender
			// this row currently shows, passed as "userId".
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(VisitorListActivity.this, UserHomePageActivity.class);
					intent.putExtra("userId", xmppChatMessage.from);
					startActivity(intent);
				}
			});
			
			return convertView;
		}
	}
}
