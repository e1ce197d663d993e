/*
 * Feeds shop photos into the PhotoWallFragment flow, where the parent calls requestData for a
 * page. That starts a DfaceAPI request with a handler bound to the page. On success the handler
 * parses the JSON reply into photos and appends them for that page. On a network or HTTP error it
 * stops the loading state.
 */
package cn.alveria.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.alveria.entities.Photo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.logs.LogHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShopPhotoWallFragment extends PhotoWallFragment {

    @Override
    public PhotoWallAdapter getAdapter() {
        return new ShopPhotoWallAdapter(getActivity());
    }

    @Override
    public void requestData(int page) {
        // Requires a "roomId" string in the fragment arguments; the page size comes from the
        // parent's mCountPerPage.
        DfaceAPI.getShopPhotos(getActivity(), new PhotoWallHandler(getActivity(), this, page), getArguments().getString("roomId"), page, mCountPerPage);
    }

    private static class PhotoWallHandler extends DfaceBaseHandler {
        /**
         * Held weakly so a pending request does not keep a closed fragment alive. A reply that
         * arrives after the fragment is collected is logged and dropped.
         */
        private WeakReference<Fragment> mFragmentReference;
        /**
         * Kept per request so the parsed photos are appended to the page that was asked for.
         */
        private int page;

        public PhotoWallHandler(Activity activity, Fragment fragment, int page) {
            super(activity);
            mFragmentReference = new WeakReference<Fragment>(fragment);
            this.page = page;
        }

        @Override
        protected void httpFinish(String msg, String baseUrl) {
            LogHelper.d("debug", "photo wall http finish - " + msg);
            PhotoWallFragment fragment = (PhotoWallFragment) mFragmentReference.get();
            if (fragment == null) {
                LogHelper.d("debug", "fragment is null");
                return;
            }
            List<Photo> list = JSONHelper.parsePhotos(msg, true);
            fragment.append(list, page);
        }

        @Override
        protected void HttpNetworkError(String msg, String baseUrl) {
            super.HttpNetworkError(msg, baseUrl);
            PhotoWallFragment fragment = (PhotoWallFragment) mFragmentReference.get();
            if (fragment != null) {
                fragment.stopLoading();
            }
        }

        @Override
        protected void HttpError(String msg, String baseUrl) {
            super.HttpError(msg, baseUrl);
            PhotoWallFragment fragment = (PhotoWallFragment) mFragmentReference.get();
            // An error reply or a failed request ends the loading as well.
            if (fragment != null) {
                fragment.stopLoading();
            }
        }
    }
}
