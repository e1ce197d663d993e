/*
 * Shows the signed-in user's profile summary (name, signature, avatar, counts), a coupon entry
 * with an unread dot, and links to editing, contacts, home page and settings. onCreateView finds
 * every view, wires the click handlers, then calls loadData, which fills those views from two
 * async requests and a local coupon tally. loadData runs again when an edit or home-page screen
 * returns USER_INFO_CHANGED, and when the UI bus reports the MINE tab as current. The fragment
 * registers on the bus in onCreate and unregisters in onDestroy, so page events reach it for its
 * whole lifetime.
 */
package cn.alveria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.module.mine.ContactsActivity;
import cn.alveria.activity.PersonalHomePageActivity;
import cn.alveria.module.settings.SettingsActivity;
import cn.alveria.module.mine.UserInfoEditActivity;
import cn.alveria.activity.WebActivity;
import cn.alveria.app.DfaceApplication;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Coupons;
import cn.alveria.library.api.User;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.model.UserSelfInfoModel;
import cn.alveria.util.DfaceImageLoader;

import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的fragment
 *
 */
public class PersonalFragment extends Fragment {

    private View personalCouponDotImageView;
    private TextView personalCouponTextView;
    private TextView personalName;

    private TextView personalSign;
    private ImageView personalAvatar;
    private TextView avatarCount;
    private TextView friendsCount;
    private TextView followsCount;
    private TextView fansCount;

    /**
     * Request code shared by the edit-info and home-page launches, so a result from either one can
     * trigger a reload.
     */
    private static final int EDIT_USER_INFO_REQUEST = 100;
    /**
     * Result code that onActivityResult looks for; any other result code leaves the screen as it
     * is.
     */
    public static final int USER_INFO_CHANGED = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPageChanged to receive events; onDestroy undoes it, so each register has
        // one matching unregister.
        DfaceApplication.getUiUpdateBus().register(this);
        // Opts into menu creation only so that onCreateOptionsMenu can empty the menu while this
        // fragment is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal, null);
        personalName = (TextView) rootView.findViewById(R.id.personalName);
        personalSign = (TextView) rootView.findViewById(R.id.personalSign);
        personalAvatar = (ImageView) rootView.findViewById(R.id.personalAvatar);
        avatarCount = (TextView) rootView.findViewById(R.id.avatarCount);
        friendsCount = (TextView) rootView.findViewById(R.id.personalFriendCount);
        followsCount = (TextView) rootView.findViewById(R.id.personalFollowsCount);
        fansCount = (TextView) rootView.findViewById(R.id.personalFansCount);
        rootView.findViewById(R.id.personalInfoLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity().getApplicationContext(), UserInfoEditActivity.class), EDIT_USER_INFO_REQUEST);
            }
        });

        rootView.findViewById(R.id.personalContactsLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity().getApplicationContext(), ContactsActivity.class));
            }
        });
        rootView.findViewById(R.id.personalCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tally is zeroed and the dot hidden right away, so the dot stays off on
                // return even before loadData reads the tally again.
                XMPPChat.instance().getChatUI().getChatTally().zeroTallyCouponReceived();
                personalCouponDotImageView.setVisibility(View.GONE);
                startActivity(WebActivity.getWebActivityIntent(getActivity().getApplicationContext(), getCouponUrl(), "", ""));
            }
        });

        // These two views are looked up after the coupon listener is set, but before any click and
        // before loadData, which both use them.
        personalCouponTextView = (TextView) rootView.findViewById(R.id.personalCouponTextView);
        personalCouponDotImageView = rootView.findViewById(R.id.personalCouponDotImageView);

        rootView.findViewById(R.id.personalHomePage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the edit request code on purpose, so a USER_INFO_CHANGED result from the
                // home page also refreshes this screen.
                startActivityForResult(new Intent(getActivity().getApplicationContext(), PersonalHomePageActivity.class), EDIT_USER_INFO_REQUEST);

            }
        });
        rootView.findViewById(R.id.personalSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity().getApplicationContext(), SettingsActivity.class));
            }
        });

        // Must come after every findViewById above, because the callbacks write straight into
        // these fields.
        loadData();

        return rootView;

    }

    /**
     * Appends the current day as eight digits (year, month, day) as ts, so the URL stays the same
     * within one day and changes when the date changes.
     */
    private String getCouponUrl() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String ts = formatter.format(currentTime);
        return getString(R.string.coupon_url) + "index.html?ts=" + ts;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops every item the menu already holds, so no items from elsewhere show while this
        // fragment is active.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void loadData() {
        User.selfInfo(getActivity().getApplicationContext(), true, new Callback<UserSelfInfoModel>() {
            @Override
            public void onCompleted(UserSelfInfoModel object) {
                personalName.setText(object.getName());
                personalSign.setText(object.getSignature());
                DfaceImageLoader.loadRoundAvatar(getActivity(), object.getLogoThumb2(), personalAvatar);
                // A count of zero or less hides the badge with INVISIBLE, which keeps its layout
                // space; a count of 4 shows "4".
                if (object.getUserLogoCount() > 0) {
                    avatarCount.setVisibility(View.VISIBLE);
                    avatarCount.setText("" + object.getUserLogoCount());
                } else {
                    avatarCount.setVisibility(View.INVISIBLE);
                }
                friendsCount.setText("" + object.getFriendCount());
                followsCount.setText("" + object.getFollowCount());
                fansCount.setText("" + object.getFanCount());

            }

            // Errors are ignored, so the views keep whatever they showed before.
            @Override
            public void onException(ErrorType type, String error) {

            }
        });

        // Read synchronously from the local chat tally, so the dot is updated at once while the
        // two requests are still pending.
        int couponReceived = XMPPChat.instance().getChatUI().getChatTally().getTallyCouponReceived();
        if (couponReceived > 0) {
            personalCouponDotImageView.setVisibility(View.VISIBLE);
        } else {
            personalCouponDotImageView.setVisibility(View.GONE);
        }

        Coupons.count(getActivity().getApplicationContext(), new Callback<Integer>() {

            @Override
            public void onCompleted(Integer object) {
                // Null and zero both give the bare label; a count of 3 gives "我的券包(3)".
                if (null == object || object == 0) {
                    personalCouponTextView.setText("我的券包");
                } else {
                    personalCouponTextView.setText("我的券包" + "(" + object + ")");
                }
            }

            @Override
            public void onException(ErrorType type, String error) {

            }
        });
    }

    @Override
    public void onDestroy() {
        DfaceApplication.getUiUpdateBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks must pass: a result from an unrelated request, or a cancelled edit, does not
        // reload.
        if (requestCode == EDIT_USER_INFO_REQUEST && resultCode == USER_INFO_CHANGED) {
            loadData();
        }
    }

    @Subscribe
    public void onPageChanged(MainTabEvents.PageChangedEvent event) {
        // Reloads each time the MINE tab becomes current, so data changed on other tabs shows up
        // without recreating the fragment.
        if (event.currentPage == MainTabEvents.Page.MINE) {
            loadData();
        }
    }
}
