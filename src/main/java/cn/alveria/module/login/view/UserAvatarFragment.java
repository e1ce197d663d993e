package cn.alveria.module.login.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.business.AppResources.StringRes;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.media.parcel.CropRect;
import cn.alveria.media.parcel.MediaItem;
import cn.alveria.module.base.ImageLoaderBaseFragment;
import cn.alveria.module.login.presenter.LoginHelper;
import cn.alveria.module.login.util.NoScrollViewPager;

/**
 * 创建个人资料:设置头像
 */
public class UserAvatarFragment extends ImageLoaderBaseFragment {

    // ui
    ImageView avatarView;
    Button saveButton;

    // variables
    private LoginHelper stepCallback;
    private NoScrollViewPager stepPager;
    private String avatarPath;

    public void setStepPager(NoScrollViewPager stepPager) {
        this.stepPager = stepPager;
    }

    public void setStepCallback(LoginHelper stepCallback) {
        this.stepCallback = stepCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_complete_useravatar, null);
        avatarView = (ImageView) view.findViewById(IdRes.uploadAvatarView);
        saveButton = (Button) view.findViewById(IdRes.saveView);
        // 监听事件
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAvatar();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAvatar();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void saveAvatar() {
        if (TextUtils.isEmpty(avatarPath)) {
            Toast.makeText(getActivity(), getString(StringRes.please_set_avatar), Toast.LENGTH_SHORT).show();
            return;
        }
        // 更新UI
        stepPager.setCurrentItem(1);
    }

    public void pickAvatar() {
        // 选择头像
        Router.getInstance().createRequest("/album").withBoolean("ARG_ENABLE_CAMERA", true).withBoolean("ARG_ENABLE_MULTICHOICE", false).withParcelable("ARG_CROP_IMG_CONFIG", new CropRect.Builder().build()).withString(
                "ARG_TITLE", "\u9009\u62e9\u5934\u50cf").navigateForResult(getActivity(), new RouteCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof ActivityResult) {
                    ActivityResult data = (ActivityResult) result;
                    if (data.getResultCode() == Activity.RESULT_OK) {
                        List<MediaItem> media = data.getData().getParcelableArrayListExtra("RESULT_PHOTO_LIST");
                        Uri avatarUri = media.get(0).getUri();
                        getImageLoader().displayAvatarCircle(avatarUri.toString(), avatarView);
                        avatarPath = avatarUri.getPath();
                        stepCallback.setPhone(avatarPath);
                        // 设置按钮状态
                        saveButton.setEnabled(hasAvatar());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stepCallback.release();
    }

    private boolean hasAvatar() {
        return !TextUtils.isEmpty(this.avatarPath);
    }
}
