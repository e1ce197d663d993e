/*
 * Collects a display name and a gender for the profile-completion flow and passes them to the
 * presenter. Each time the page becomes visible, loadUserInfo fetches the current profile and
 * pre-fills the name and the gender field. Typing and the gender dialog both re-evaluate
 * isInputValid to enable the save button. saveUserInfo then applies stricter checks before calling
 * presenter.saveUserInfo. setPresenter must be called before a save or onDestroyView.
 */
package cn.alveria.module.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.alveria.R;
import cn.alveria.analytics.Analytics;
import cn.alveria.data.base.DataCallback;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.base.entity.user.UserGender;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.module.base.BaseFragment2;
import cn.alveria.module.login.presenter.CompleteInfoPresenter;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.ListDialog;

public class CompleteUserInfoFragment extends BaseFragment2 {
    /**
     * Source of the profile fetched on each onVisible.
     */
    AccountRepositoryImpl userInfoRepository;
    @BindView(R.id.userNameView)
    EditText userNameView;
    @BindView(R.id.saveView)
    Button saveView;
    @BindView(R.id.userGenderLayout)
    LinearLayout userGenderLayout;
    @BindView(R.id.textHintView)
    TextView textHintView;
    @BindView(R.id.userGenderTextView)
    TextView userGenderTextView;
    private CompleteInfoPresenter presenter;
    /**
     * Starts as UNKNOWN. It changes only through the dialog choice or a MALE or FEMALE value from
     * the server, whichever came last.
     */
    private UserGender gender = UserGender.UNKNOWN;
    private String userName;
    private Unbinder unbinder;

    public void setPresenter(CompleteInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_userinfo, null);
        unbinder = ButterKnife.bind(this, view);
        // Save starts disabled. It is re-enabled only through isInputValid, after a name edit or a
        // gender choice.
        saveView.setEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText in loadUserInfo, so a pre-filled
                // name also re-evaluates the button.
                saveView.setEnabled(isInputValid());
            }
        };
        userNameView.addTextChangedListener(textWatcher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Base class hook; refreshes the user's current profile data
    @Override
    public void onVisible() {
        super.onVisible();
        // Refetches on every visibility change, so a server value can overwrite a name or gender
        // choice the user has not yet saved.
        loadUserInfo();
    }

    private void loadUserInfo() {
        userInfoRepository.fetchUserSelfInfo(true, new DataCallback<UserSelfInfoModel>() {
            @Override
            public void onSuccess(UserSelfInfoModel userInfo) {
                // The fetch can complete after onDestroyView has nulled the bound views; returning
                // here avoids touching them.
                if (userNameView == null) {
                    return;
                }
                // The server reports gender as an int, which is compared with the enum ordinals;
                // any other value leaves the current gender unchanged. The gender text view is not
                // updated here, and isInputValid looks at that text view, not at this field.
                if (userInfo.getGender() == UserGender.MALE.ordinal()) {
                    gender = UserGender.MALE;
                } else if (userInfo.getGender() == UserGender.FEMALE.ordinal()) {
                    gender = UserGender.FEMALE;
                }

                // An empty server name leaves whatever the user has typed.
                if (!TextUtils.isEmpty(userInfo.getName())) {
                    userNameView.setText(userInfo.getName());
                }

            }

            @Override
            public void onError(Throwable e) {
                // Failures leave the form as it is.
                if (userNameView == null) {
                    return;
                }
            }
        });
    }

    @OnClick(R.id.userGenderLayout)
    public void getUserGender() {
        ListDialog listDialog = DialogFactory.createListDialog(getContext());
        // Item order fixes the mapping used below: position 0 becomes MALE and position 1 becomes
        // FEMALE.
        listDialog.setItems(new String[]{"男", "女"});
        listDialog.setOnItemClickListener(new ListDialog.ListDialogClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    gender = UserGender.MALE;
                    userGenderTextView.setText("男");
                    // Hides the hint once a gender is shown in the text view.
                    textHintView.setVisibility(View.GONE);
                } else if (position == 1) {
                    gender = UserGender.FEMALE;
                    userGenderTextView.setText("女");
                    textHintView.setVisibility(View.GONE);
                }
                // Recomputed because filling the gender text view can complete the form.
                saveView.setEnabled(isInputValid());
            }
        });
        listDialog.show();
    }

    @OnClick(R.id.saveView)
    public void saveUserInfo() {
        userName = userNameView.getText().toString();
        // Stricter than isInputValid. A name of only spaces, for example three spaces, enables the
        // button but is rejected here, because trim leaves it empty. The untrimmed name is what
        // gets saved.
        if (TextUtils.isEmpty(userName.trim())) {
            Toast.makeText(getActivity(), getString(R.string.name_is_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Names containing the reserved word are rejected
        if (userName.contains("示例")) {
            Toast.makeText(getActivity(), getString(R.string.name_is_contain), Toast.LENGTH_SHORT).show();
            return;
        }
        Analytics.trackSaveUserInfo(getContext());
        // Passes the untrimmed name together with the current gender field.
        presenter.saveUserInfo(userName, gender);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
    }

    /**
     * Both checks test plain emptiness, without trimming. The gender side reads the text view
     * rather than the gender field.
     */
    private boolean isInputValid() {
        return !TextUtils.isEmpty(userNameView.getText().toString()) && !TextUtils.isEmpty(userGenderTextView.getText().toString());
    }
}
