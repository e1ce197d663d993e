package cn.alveria.module.login.view;

import android.arch.lifecycle.Observer;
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

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.business.AppResources.StringRes;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.domain.account.AccountState;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.module.login.presenter.LoginHelper;
import cn.alveria.widget.dialog.CenterOptionDialog;
import cn.alveria.widget.dialog.DialogFactory;

public class UserInfoFragment extends ObserverBaseFragment  {

    // UI
    TextView hintView;
    EditText nameView;
    Button saveButton;
    TextView genderView;
    LinearLayout genderLayout;
    AccountRepositoryImpl userRepository;

    // variables
    private LoginHelper stepCallback;
    private String userName;
    private int gender = 0;

    public void setStepCallback(LoginHelper stepCallback) {
        this.stepCallback = stepCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_complete_userinfo, null);
        nameView = (EditText) view.findViewById(IdRes.userNameView);
        saveButton = (Button) view.findViewById(IdRes.saveView);
        hintView = (TextView) view.findViewById(IdRes.textHintView);
        genderView = (TextView) view.findViewById(IdRes.userGenderTextView);
        genderLayout = (LinearLayout) view.findViewById(IdRes.userGenderLayout);
        // 选择性别
        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickGender();
            }
        });
        // 保存信息
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo();
            }
        });
        saveButton.setEnabled(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 输入用户名字
        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 设置按钮状态
                saveButton.setEnabled(isInputValid());
            }
        });
        // 初始化昵称数据
        ObservableLiveData.fromObservable(userRepository.getChangeState()).observe(this, new Observer<AccountState>() {
            @Override
            public void onChanged(AccountState changeState) {
                handleAccountState(changeState);
            }

            public void handleAccountState(AccountState changeState) {
                gender = changeState.getGender();
                if (!TextUtils.isEmpty(changeState.getNickname())) {
                    nameView.setText(changeState.getNickname());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLifecycleInit() {
        super.onLifecycleInit();
        userRepository.updateProfile().subscribe();
    }

    public void pickGender() {
        // 选择性别
        CenterOptionDialog genderDialog = DialogFactory.createOptionDialog(getActivity());
        genderDialog.setOptions(new String[]{"\u7537", "\u5973"});
        genderDialog.setOnItemSelectedListener(new CenterOptionDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    gender = 1;
                    genderView.setText("\u7537");
                    hintView.setVisibility(View.GONE);
                } else if (position == 1) {
                    gender = 2;
                    genderView.setText("\u5973");
                    hintView.setVisibility(View.GONE);
                }
                // 设置按钮状态
                saveButton.setEnabled(isInputValid());
            }
        });
        genderDialog.show();
    }

    public void saveUserInfo() {
        userName = nameView.getText().toString();
        if (TextUtils.isEmpty(userName.trim())) {
            Toast.makeText(getActivity(), getString(StringRes.name_is_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // 检查昵称
        if (userName.contains("脸脸")) {
            Toast.makeText(getActivity(), getString(StringRes.name_is_contain), Toast.LENGTH_SHORT).show();
            return;
        }
        // 保存用户名与性别
        stepCallback.login(userName, gender);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stepCallback.release();
    }

    private boolean isInputValid() {
        return !TextUtils.isEmpty(nameView.getText().toString()) && !TextUtils.isEmpty(genderView.getText().toString());
    }
}
