package cn.alveria.module.login.view;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.business.binding.ImageAdBinding;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.login.boot.BootAd;
import cn.alveria.module.login.boot.BootViewModel;
import cn.alveria.util.imageloader.GlideImageLoader;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

public class BootActivity extends AppCompatActivity {

    ImageAdBinding binding;
    private CenterDialog errorDialog;

    BootViewModel viewModel;

    ShopRepository userRepository;

    ViewModelProvider.Factory viewModelFactory;

    NetworkStatus appCache;

    ImageLoader imageLoader;

    @Deprecated
    public static Intent createIntent(Activity activity, Intent directActivity) {
        Intent intent = new Intent(activity, BootActivity.class);
        if (directActivity != null) {
            intent.putExtra("ARG_DIRECT_INTENT", directActivity);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.activity_boot);
        imageLoader = new GlideImageLoader(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BootViewModel.class);
        viewModel.getAdData().observe(this, new Observer<BootAd>() {
            @Override
            public void onChanged(BootAd ad) {
                showAd(ad);
            }

            public void showAd(final BootAd ad) {
                if (ad == null) {
                    return;
                }
                binding.contentLayout.setVisibility(View.VISIBLE);
                imageLoader.displayInto(binding.adImage, ad.getImgUrl());
                binding.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.getInstance().createRequest("/main").withString("ORIGINAL_URL", ad.getLinkUrl()).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(BootActivity.this);
                        finish();
                    }
                });
            }
        });
        viewModel.getSkipText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String skipText) {
                showSkipText(skipText);
            }

            public void showSkipText(String skipText) {
                if (TextUtils.isEmpty(skipText)) {
                    binding.countDownText.setVisibility(View.GONE);
                } else {
                    binding.countDownText.setVisibility(View.VISIBLE);
                    binding.countDownText.setText(skipText);
                }
            }
        });
        viewModel.getLoginEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String nothing) {
                onLoginEvent(nothing);
            }

            public void onLoginEvent(String nothing) {
                navigateToLogin();
                finish();
            }
        });

        viewModel.getMainEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String nothing) {
                onMainEvent(nothing);
            }

            public void onMainEvent(String nothing) {
                navigateToMain();
                finish();
            }
        });

        viewModel.getRetryEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String nothing) {
                onRetryEvent(nothing);
            }

            public void onRetryEvent(String nothing) {
                showNetworkError();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 路由到登录界面
     */
    private void navigateToLogin() {
        Router.getInstance().createRequest("/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(this);
    }

    /**
     * 路由到首页
     */
    private void navigateToMain() {
        Router.getInstance().createRequest("/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(this);
    }

    /**
     * 显示网络错误对话框
     */
    private void showNetworkError() {
        if (errorDialog == null) {
            errorDialog = DialogFactory.createCenterDialog(this);
            errorDialog.setMessage("\u7f51\u7edc\u9519\u8bef");
            errorDialog.setContent("\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u540e\u70b9\u51fb\u91cd\u8bd5\u3002");
            errorDialog.setCancelable(false);
            errorDialog.setLeftText("\u9000\u51fa");
            errorDialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    finish();
                }
            });
            errorDialog.setRightText("\u91cd\u8bd5");
            errorDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    viewModel.reload();
                }
            });
        }
        errorDialog.show();
    }
}
