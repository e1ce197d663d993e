/*
 * Lets the user pick an avatar through the album route and then moves the surrounding pager on.
 * uploadAvatar opens the picker. Its callback shows the chosen image, stores the image path in
 * avatarPath and hands that path to the presenter. saveUserInfo refuses to continue until
 * avatarPath is non-empty. The host must call setViewPager and setPresenter before a save click, a
 * picker result or onDestroyView, because those paths use both fields without null checks.
 */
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.alveria.R;
import cn.alveria.analytics.Analytics;
import cn.alveria.media.parcel.CropRect;
import cn.alveria.media.parcel.MediaItem;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.RouterCallback;
import cn.alveria.component.router.result.RouterResult;
import cn.alveria.module.base.BaseFragment;
import cn.alveria.module.login.presenter.CompleteInfoPresenter;
import cn.alveria.module.login.util.NoScrollViewPager;

public class CompleteUserAvatarFragment extends BaseFragment {
    @BindView(R.id.uploadAvatarView)
    ImageView uploadAvatarView;
    @BindView(R.id.saveView)
    Button saveView;
    /**
     * Pager that holds this page; it is used only to jump to page index 1 once an avatar is set.
     */
    private NoScrollViewPager viewPager;
    private CompleteInfoPresenter presenter;
    /**
     * Local path of the picked image, taken from the result URI. It stays null until a pick
     * succeeds, and it is the only gate checked by saveUserInfo and hasAvatar.
     */
    private String avatarPath;
    private Unbinder unbinder;

    public void setViewPager(NoScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setPresenter(CompleteInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_useravatar, null);
        // Binding fills uploadAvatarView and saveView and wires both click handlers. The returned
        // Unbinder is kept so onDestroyView can undo this.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.saveView)
    public void saveUserInfo() {
        // TextUtils.isEmpty treats both null (nothing picked yet) and an empty path as missing, so
        // the user gets a toast and stays on this page.
        if (TextUtils.isEmpty(avatarPath)) {
            Toast.makeText(getActivity(), getString(R.string.please_set_avatar), Toast.LENGTH_SHORT).show();
            return;
        }
        Analytics.trackSaveAvatar(getContext());
        // Move on to the next page of the completion flow
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.uploadAvatarView)
    public void uploadAvatar() {

        // Asks the router for the album screen with camera capture on, multi-choice off, a default
        // crop config and a title. The answer arrives later, in the callback below, not as a
        // return value.
        Router.getInstance()
                .createRequest("/album")
                .withBoolean("ARG_ENABLE_CAMERA", true)
                .withBoolean("ARG_ENABLE_MULTICHOICE", false)
                .withObject("ARG_CROP_IMG_CONFIG", new CropRect.Builder().build())
                .withString("ARG_TITLE", "选择头像")
                .start(getActivity(), new RouterCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (result instanceof RouterResult) {
                            RouterResult routerResult = (RouterResult) result;
                            // Only an OK result is handled. A cancelled pick, an error or a result
                            // of another type leaves avatarPath and the UI unchanged.
                            if (routerResult.getResultCode() == Activity.RESULT_OK) {
                                List<MediaItem> photos = routerResult.getData().getParcelableArrayListExtra("RESULT_PHOTO_LIST");
                                // Only the first item of the returned list is read.
                                Uri uri = photos.get(0).getUri();
                                // The callback can arrive after onDestroyView, when unbinding has
                                // set the bound views to null, so each view is checked before use.
                                if (uploadAvatarView != null) {
                                    getImageLoader().display(uri.toString(), uploadAvatarView);
                                }
                                avatarPath = uri.getPath();
                                presenter.saveAvatarPath(avatarPath);
                                if (saveView != null) {
                                    // hasAvatar reads the avatarPath just set, so the button
                                    // becomes enabled unless the URI had no path.
                                    saveView.setEnabled(hasAvatar());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners; a second unbind on the same
        // binding throws IllegalStateException.
        unbinder.unbind();
        // Throws if setPresenter was never called.
        presenter.onDestroy();
    }

    private boolean hasAvatar() {
        return !TextUtils.isEmpty(avatarPath);
    }
}
