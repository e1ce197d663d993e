/*
 * Shows the signed-in user's phone contacts matched against the service and lets the user follow,
 * unfollow, invite or open a profile for each entry. onCreate sets up the list, adapter and search
 * box, then sends the phone-relation request only when the user's own phone is valid. httpFinish
 * turns the reply into LocalContacts rows and appends them to allList in the order to-add,
 * to-invite, friends, filling names from the device address book. allList is also MyAdapter's
 * unfiltered data, while typing narrows only the adapter's shown list. Row clicks act on the shown
 * item's relationship and change it in place.
 */
package cn.alveria.activity.searchFriends;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.entities.Address;
import cn.alveria.entities.MatchAddress;
import cn.alveria.entities.User;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.PhoneContacts;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JsonParser;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.view.MenuItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneContactsResultActivity extends BaseActivity {

    /**
     * These are the values of LocalContacts.relationship.
     */
    static final int TOADD = 1;
    static final int FRIEND = 2; // 好友
    static final int INVITATION = 3; // 邀请
    /**
     * Each relationship value picks the button label in getView and the action in the row click
     * handler; FOLLOW_TEMP marks a contact followed from this screen, and clicking it again
     * returns it to TOADD.
     */
    static final int FOLLOW_TEMP = 4;

    private ListView lv;
    /**
     * Passed to MyAdapter as its original data, so the rows appended in httpFinish are the same
     * objects the filter searches.
     */
    private List<LocalContacts> allList = null;
    private MyAdapter mAdapter;
    private EditText mSearchEdit = null;

    /**
     * Looks up a device contact by phone number to supply a local name, and for invitations a
     * photo.
     */
    private PhoneContacts mContacts = null;

    // 下面是请求到的关注信息集合
    private ArrayList<User> mFriend;
    ArrayList<User> mToadd;
    ArrayList<Address> mInvite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_phone_contacts_result);
        actionBar.setTitle("寻找通讯录好友");

        // Keeps the keyboard closed on entry even though a search box is present, so the list is
        // visible first.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        allList = new ArrayList<LocalContacts>();

        mContacts = new PhoneContacts(this);

        mSearchEdit = (EditText) findViewById(R.id.searchEdit);
        mSearchEdit.addTextChangedListener(textWatcher);

        lv = (ListView) findViewById(R.id.lv);
        mAdapter = new MyAdapter(this, allList);
        lv.setAdapter(mAdapter);

        // The empty view must be added to the list's parent to be in the layout; the list then
        // shows it whenever the adapter has zero rows, which covers both no matches and a failed
        // request.
        View v = createEmptyView("没发现你的通讯录好友");
        ((ViewGroup) lv.getParent()).addView(v);
        lv.setEmptyView(v); // 当listview的数据为空时，显示的view

        bindActions();
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SelfInfo si = SelfInfo.getInstance();
        // Without a valid phone number no request is sent, so only the empty view appears; the
        // reply comes back through the handler to httpFinish or httpError.
        if (StringHelper.isValidate(si.getPhone())) {
            DfaceAPI.getUserPhoneRelation(this, getHandler(), si.getId(), si.getPhone());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // cancel() runs first, and the item is still passed on to the base class.
            cancel();
            break;

        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Each change re-runs the adapter's filter; clearing the box restores the full list.
            mAdapter.getFilter().filter(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Row views cached in each recycled item's tag, so getView and the click handler reach them
     * without another lookup.
     */
    private class ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvDfaceName;
        TextView tvNumber;
        TextView tvId;
        TextView tvOperBtn;
    }

    /**
     * orgListData holds every row and listData the rows shown; they are the same list until a
     * filter result replaces listData.
     */
    public class MyAdapter extends BaseAdapter implements Filterable {
        private LayoutInflater inflater = null;

        private List<LocalContacts> listData = null;

        private List<LocalContacts> orgListData = null;

        private Filter filter = null;

        public MyAdapter(Context context, List<LocalContacts> data) {
            inflater = LayoutInflater.from(context);
            this.listData = data;
            this.orgListData = data;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        /**
         * Resets both lists, so any active filter is dropped and every row shows until the search
         * text changes again.
         */
        public void setData(List<LocalContacts> data) {
            this.orgListData = data;
            this.listData = data;
        }

        /**
         * Replaces only the shown rows; orgListData stays whole for the next filter pass.
         */
        public void update(List<LocalContacts> data) {
            this.listData = data;
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            LocalContacts c = listData.get(position);
            return c.id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered; otherwise its cached holder
            // is reused, so every field below must be set again to overwrite the previous row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listitem_phone_contacts_result, null);
                holder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
                holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
                holder.tvDfaceName = (TextView) convertView.findViewById(R.id.dface_name);
                holder.tvNumber = (TextView) convertView.findViewById(R.id.item_number);
                holder.tvId = (TextView) convertView.findViewById(R.id.item_id);
                holder.tvOperBtn = (TextView) convertView.findViewById(R.id.tvOperButton);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 数据绑定
            LocalContacts user = listData.get(position);

            // 显示头像
            if (user.bmpUri != null) {
                DfaceImageLoader.getInstance().display(holder.ivLogo,
                        user.bmpUri.toString(), ImageWorker.Type.CIRCLE_LOGO);
            } else if (StringHelper.isValidate(user.logo_url)) {
                DfaceImageLoader.getInstance().display(holder.ivLogo, user.logo_url,
                        ImageWorker.Type.CIRCLE_LOGO);
            } else {
                holder.ivLogo.setImageResource(R.drawable.ic_user_logodefault);
            }
            holder.tvDfaceName.setText(user.dface_name);
            holder.tvName.setText(user.name);
            holder.tvNumber.setText(user.number);
            holder.tvId.setText(String.valueOf(user.id));

            // An unknown relationship leaves whatever label the recycled view already had.
            switch (user.relationship) {
            case TOADD:
                holder.tvOperBtn.setText("+  关注");
                break;
            case FRIEND:
                holder.tvOperBtn.setText("已关注");
                break;
            case INVITATION:
                holder.tvOperBtn.setText("+  邀请");
                break;
            case FOLLOW_TEMP:
                holder.tvOperBtn.setText("-  取消");
                break;
            default:
                break;
            }

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // The filter is built once and reused on every text change.
            if (filter != null) {
                return filter;
            }
            filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                        FilterResults results) {

                    List<LocalContacts> listResult = (ArrayList<LocalContacts>) results.values;
                    mAdapter.update(listResult);
                    // With zero matches the adapter is invalidated, so the list shows its empty
                    // view.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence s) {
                    FilterResults results = new FilterResults();
                    // Keeps rows whose local name or number contains the typed text,
                    // case-sensitively; the else-if adds a row at most once even when both match.
                    // Typing 138 keeps every row whose number contains 138, and a row with a null
                    // name is still checked by number.
                    if (s != null && s.length() > 0) {
                        ArrayList<LocalContacts> result = new ArrayList<LocalContacts>();
                        for (int i = 0; i < orgListData.size(); i++) {
                            LocalContacts u = orgListData.get(i);
                            if (u.name != null && u.name.contains(s)) {
                                result.add(u);
                            } else if (u.number != null && u.number.contains(s)) {
                                result.add(u);
                            }
                        }
                        results.values = result;
                        results.count = result.size();
                    } else {
                        // An empty or null constraint hands back orgListData itself rather than a
                        // copy.
                        results.values = orgListData;
                        results.count = orgListData.size();
                    }
                    return results;
                }
            };
            return filter;
        }

    }

    private void bindActions() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id) {
                // The holder lets the label change at once; the item's relationship changes too,
                // so a later getView shows the same state.
                ViewHolder holder = (ViewHolder) view.getTag();
                // 列表可能已被搜索过滤，按当前显示的数据取条目
                LocalContacts item = (LocalContacts) mAdapter.getItem(pos);
                switch (item.relationship) {
                case TOADD:
                    // Follows the matched user by service id without passing a handler; the row
                    // becomes FOLLOW_TEMP right after the call, without checking a reply.
                    DfaceAPI.createFollows(PhoneContactsResultActivity.this, null,
                            SelfInfo.getInstance().getId(),
                            String.valueOf(item.dface_id));
                    holder.tvOperBtn.setText("-取消");
                    item.relationship = FOLLOW_TEMP;
                    break;
                case FOLLOW_TEMP:
                    // Undoes a follow made here, so repeated clicks toggle TOADD to FOLLOW_TEMP
                    // and back.
                    DfaceAPI.deleteFollows(PhoneContactsResultActivity.this.getApplication(), null,
                            SelfInfo.getInstance().getId(),
                            String.valueOf(item.dface_id));
                    holder.tvOperBtn.setText("+关注");
                    item.relationship = TOADD;
                    break;
                case INVITATION:
                    // Invitation rows keep their relationship, so they can be invited again.
                    Invitation(item);
                    holder.tvOperBtn.setText("+邀请");
                    break;
                case FRIEND:
                    // 跳转到到个人资料端详情界面
                    Map<String, Object> params = new HashMap<String, Object>();
                    // The profile screen gets the service id under the key friendid.
                    params.put("friendid", item.dface_id);
                    startActivity(IntentHelper.newIntentWithParams(PhoneContactsResultActivity.this, UserInfoActivity.class, params));
                    break;
                default:
                    break;
                }
            }
        });
    }

    /**
     * 邀请好友，发送短信
     * 
     * @param item
     */
    private void Invitation(LocalContacts item) {
        // The smsto URI addresses the contact's number and sms_body pre-fills the invitation text;
        // the user still sends it from the messaging app.
        Uri smsToUri = Uri.parse("smsto:" + item.number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body",
                getResources().getString(R.string.invitation));
        // If no app takes the intent, startActivity throws; the failure becomes a toast and an
        // analytics event instead of propagating.
        try {
            startActivity(intent);
            MobclickAgent.onEvent(getBaseContext(), "smsto_friend", Globals.getUsername());
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(getApplicationContext(), "无法发送邀请短信");
            MobclickAgent.onEvent(getBaseContext(), "err_gen", "发送短信窗口无法跳出 smsto");
        }
    }

    protected void refreshDataList() {
       
    }

    @Override
    protected void httpError(String msg, String base_url) {
        // Only the progress indicator is hidden; the list keeps what it had, which is empty after
        // the first request.
        HideProgress();
    }
    
    @Override
    protected void httpFinish(String msg, String base_url) {
        super.httpFinish(msg, base_url);
        
        MatchAddress add = new JsonParser().parse(msg, MatchAddress.class);
        mFriend = add.getFriend();
        mToadd = add.getToAdd();
        mInvite = add.getToInvite();

        // To-add and friend users carry a service name, logo and id; the address book lookup by
        // phone only supplies the local name.
        for (int i = 0; i < mToadd.size(); i++) {
            LocalContacts item = new LocalContacts();
            User usr = mToadd.get(i);
            item.number = usr.getPhone();
            item.dface_name = usr.getName();
            item.logo_url = usr.getLogo_thumb2();
            item.dface_id = usr.getId();
            item.relationship = TOADD;

            LocalContacts c = mContacts.getContactsByNumber(item.number);
            if (c != null) {
                item.name = c.name;
            }
            allList.add(item);
        }

        // Invitation entries have no service account, so they keep the returned name unless the
        // address book has one, and take the local photo URI as avatar.
        for (int i = 0; i < mInvite.size(); i++) {
            LocalContacts item = new LocalContacts();
            Address usr = mInvite.get(i);
            item.name = usr.name;
            item.number = usr.number;
            item.relationship = INVITATION;

            LocalContacts c = mContacts.getContactsByNumber(item.number);
            if (c != null) {
                item.name = c.name;
                item.bmpUri = c.bmpUri;
            }
            allList.add(item);
        }

        for (int i = 0; i < mFriend.size(); i++) {
            LocalContacts item = new LocalContacts();
            User usr = mFriend.get(i);
            item.number = usr.getPhone();
            item.dface_name = usr.getName();
            item.logo_url = usr.getLogo_thumb2();
            item.dface_id = usr.getId();
            item.relationship = FRIEND;

            LocalContacts c = mContacts.getContactsByNumber(item.number);
            if (c != null) {
                item.name = c.name;
            }
            allList.add(item);
        }

        // allList is already the adapter's data, so setData here mainly clears any filtered view
        // before the list redraws.
        mAdapter.setData(allList);
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Row model filled from the server reply and the address book; relationship holds one of the
     * four constants above.
     */
    public static class LocalContacts {
        public long id;
        public String name;
        public String number;
        public Uri bmpUri;

        public String dface_id;
        public String dface_name;
        public String logo_url;
        public int relationship;

    }

}
