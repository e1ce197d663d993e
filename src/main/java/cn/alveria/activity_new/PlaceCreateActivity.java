/*
 * Lets the user create a new place. A fragment collects name, category, optional size and phone,
 * and address, and on the menu action sends them with the current location to the server. At start
 * the activity asks the server for the user's own info; when the reply has kx equal to 1, the
 * fragment reveals the size and phone inputs, which start hidden. A successful create enters the
 * returned shop and finishes with RESULT_OK.
 */
package cn.alveria.activity_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.Loc;
import cn.alveria.entities.Shop;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.json.ShopJsonParser;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.ref.WeakReference;

public class PlaceCreateActivity extends BaseActivity {
    /**
     * Hosted fragment, kept so that update can forward the trusted flag to it.
     */
    private PlaceCreateFragment mPlaceCreateFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle("创建地点");

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up here instead of a second copy being added.
        if (fm.findFragmentById(android.R.id.content) == null) {
            mPlaceCreateFragment = new PlaceCreateFragment();
            fm.beginTransaction()
                    .add(android.R.id.content, mPlaceCreateFragment)
                    .commit();
        } else {
            mPlaceCreateFragment = (PlaceCreateFragment) fm.findFragmentById(android.R.id.content);
        }

        // The reply arrives later in GetSelfInfoHandler, which may then call update.
        DfaceAPI.getSelfUserInfo(this, new GetSelfInfoHandler(this), Globals.getId());

        // Together with the focus request in the fragment's onResume, this opens the keyboard on
        // the name field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Called from GetSelfInfoHandler; true means the user may also enter size and phone.
     */
    public void update(boolean isTrusted) {
        mPlaceCreateFragment.update(isTrusted);
    }

    private static class GetSelfInfoHandler extends Handler {
        /**
         * A weak reference means the pending request does not keep a finished activity alive; once
         * get() returns null the reply is dropped.
         */
        private WeakReference<Activity> mActivity;

        public GetSelfInfoHandler(PlaceCreateActivity placeCreateActivity) {
            mActivity = new WeakReference<Activity>(placeCreateActivity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Only what 2 (request finished) is handled; any other message, including a failure,
            // leaves the optional fields hidden.
            switch (msg.what) {
                // request finished
                case 2: {
                    String result = String.valueOf(msg.obj);
                    ErrorInfo err = JSONHelper.parseError(result);
                    // A reply that parses as an error is dropped. Example: kx 1 gives update(true)
                    // and shows both fields; any other kx gives update(false), which changes
                    // nothing.
                    if (err == null) {
                        SelfInfo info = JSONHelper.parseSelf(result);
                        PlaceCreateActivity placeCreateActivity = (PlaceCreateActivity)mActivity.get();
                        if (placeCreateActivity != null)
                            placeCreateActivity.update(info.getKx() == 1);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home就是actionbar上的那个图标
            case android.R.id.home:
                // The home icon closes the screen without setting a result.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class PlaceCreateFragment extends SherlockFragment {
        private TextView mPlaceType;
        private EditText mPlaceName;
        private View mPlaceSizeLayout;
        private RadioGroup mPlaceSize;
        private View mPlacePhoneLayout;
        private EditText mPlacePhone;
        private EditText mPlaceAddr;

        /**
         * Category id taken from shop_type_ids; it stays null until the user picks one, and
         * isInfoComplete then blocks creation.
         */
        private String mType=null;

        /**
         * Created on the first tap and reused for later taps.
         */
        private PlaceTypeDialogFragment mPlaceTypeDialogFragment;

        public void update(boolean isTrusted) {
            // This only reveals the fields and never hides them. The getView check skips the call
            // before onCreateView has run, while the layout fields are still null.
            if (getView() != null && isTrusted) {
                mPlaceSizeLayout.setVisibility(View.VISIBLE);
                mPlacePhoneLayout.setVisibility(View.VISIBLE);
            }
        }

        public static class PlaceTypeDialogFragment extends DialogFragment {
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                return new AlertDialog.Builder(getActivity())
                        .setTitle("地点分类")
                        .setItems(R.array.shop_type_names, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The place fragment is looked up at click time instead of being
                                // held, so the current instance is found even after recreation.
                                PlaceCreateFragment fragment = (PlaceCreateFragment)getFragmentManager().findFragmentById(android.R.id.content);
                                if (fragment != null) {
                                    fragment.selectType(which);
                                }
                            }

                        })
                        .create();
            }
        }

        private void selectType(int which) {
            // which indexes both arrays, so shop_type_ids and shop_type_names must list categories
            // in the same order; picking row 2 stores the third id and shows the third name.
            mType=getResources().getStringArray(R.array.shop_type_ids)[which];
            mPlaceType.setText(getResources().getStringArray(R.array.shop_type_names)[which]);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_place_create, null, false);

            mPlaceName = (EditText) v.findViewById(R.id.place_name);
            mPlaceType = (TextView) v.findViewById(R.id.place_type);
            mPlaceSizeLayout = v.findViewById(R.id.layout_place_size);
            mPlaceSize = (RadioGroup) v.findViewById(R.id.place_size);
            mPlacePhoneLayout = v.findViewById(R.id.layout_place_phone);
            mPlacePhone = (EditText) v.findViewById(R.id.place_phone);
            mPlaceAddr = (EditText) v.findViewById(R.id.place_addr);

            // The name is prefilled from the launching intent's "shop_name" extra when
            // StringHelper accepts it.
            String shopName = getActivity().getIntent().getStringExtra("shop_name");
            if (StringHelper.isValidate(shopName))
                mPlaceName.setText(shopName);

            mPlaceType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPlaceTypeDialogFragment == null) {
                        mPlaceTypeDialogFragment = new PlaceTypeDialogFragment();
                    }
                    mPlaceTypeDialogFragment.show(getFragmentManager(), "place_type");
                }
            });

            // Both stay hidden until update(true) arrives.
            mPlaceSizeLayout.setVisibility(View.GONE);
            mPlacePhoneLayout.setVisibility(View.GONE);

            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
            // fragment.
            setHasOptionsMenu(true);
        }

        @Override
        public void onResume() {
            super.onResume();

            // Focus returns to the name field each time the fragment resumes.
            mPlaceName.requestFocus();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.place_create, menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_create_place:
                    tryCreatePlace();
                    break;
            }

            return super.onOptionsItemSelected(item);
        }

        private void tryCreatePlace() {
            // Size is the checked RadioButton id, or -1 when none is checked; phone and address
            // may be empty.
            Place place = new Place(mPlaceName.getText().toString(),
                    mType,
                    mPlaceSize.getCheckedRadioButtonId(),
                    mPlacePhone.getText().toString(),
                    mPlaceAddr.getText().toString());

            if (!isInfoComplete(place))
                Toast.makeText(getActivity(), "地点信息不全", Toast.LENGTH_SHORT).show();
            else {
                createPlace(place);
            }
        }

        private boolean isInfoComplete(Place place) {
            // Only name and category are required; size, phone and address are sent as entered.
            return !TextUtils.isEmpty(place.name)
                    && !TextUtils.isEmpty(place.type);
        }

        private void createPlace(Place place) {
            // Uses whatever location LocManager currently holds; latitude, longitude and accuracy
            // are sent as strings.
            Loc loc = LocManager.getInstance(getActivity()).getLocation();

            // The last argument is true only when the type_large button is checked; no selection
            // (-1) or any other button sends false.
            DfaceAPI.checkinNewshop(getActivity(),
                    new DfaceBaseHandler() {

                        @Override
                        protected void httpFinish(String msg, String baseUrl) {
                            Shop shop = ShopJsonParser.parseShop(msg);
                            // A reply that does not parse to a shop leaves the screen open with no
                            // message.
                            if (shop != null) {
                                // The reply can arrive after the fragment has detached, when
                                // getActivity returns null.
                                if (getActivity() == null)
                                    return;
                                shop.enterIn(getActivity());

                                ToastHelper.showToast(getActivity(), "创建现场...");

                                Activity activity = getActivity();
                                // RESULT_OK tells the caller that a place was created.
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        }

                    },
                    String.valueOf(loc.getLatitude()),
                    String.valueOf(loc.getLongitude()),
                    String.valueOf(loc.getAccuracy()),
                    loc.isBaiduLoc(),
                    Globals.getId(),
                    place.name,
                    place.type,
                    place.tel,
                    place.addr,
                    place.size == R.id.type_large
            );
        }

        private class Place {
            String name, type;
            /**
             * The -1 default is always overwritten by the constructor.
             */
            int size = -1;
            String tel, addr;

            public Place(String name, String type, int size, String phone, String addr) {
                this.name = name;
                this.type = type;
                this.size = size;
                this.tel = phone;
                this.addr = addr;
            }
        }
    }
}
