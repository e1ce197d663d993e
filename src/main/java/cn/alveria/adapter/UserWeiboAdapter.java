/*
 * Shows a list of Sina Weibo statuses in two row layouts: plain posts, and reposts that embed the
 * original status. getItemViewType sorts each status into one of four types by whether it is a
 * repost and whether the relevant status has a thumbnail. getView inflates the layout for that
 * type only when no recycled view is given, then fills texts and the medium-size image per type.
 * Tapping an image area opens LargeImgActivity with the medium and original pictures of the post,
 * or of the reposted status. The list passed in is kept and appended to directly.
 */
package cn.alveria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.LargeImgActivity;
import cn.alveria.entities.SinaWeiboStatus;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;

import java.util.ArrayList;
import java.util.List;

public class UserWeiboAdapter extends BaseAdapter {
    private Activity mActivity = null;
    private LayoutInflater inflater = null;
    /**
     * Backing list; it is never null after construction or setDataList, since null is replaced by
     * an empty list.
     */
    private List<SinaWeiboStatus> weiboList;

    public UserWeiboAdapter(Activity context, List<SinaWeiboStatus> weiboList) {
        mActivity = context;
        inflater = LayoutInflater.from(mActivity);
        this.weiboList = (weiboList == null ? new ArrayList<SinaWeiboStatus>(0) : weiboList);
    }

    @Override
    public int getCount() {
        return weiboList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check here: an out-of-range position throws from the list.
        return weiboList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference without copying, turning null into an empty list.
     */
    public void setDataList(List<SinaWeiboStatus> weiboList) {
        this.weiboList = (weiboList == null ? new ArrayList<SinaWeiboStatus>(0) : weiboList);
    }

    public void addDataList(List<SinaWeiboStatus> weiboList) {
        // Null or empty input leaves the list unchanged; otherwise items are added to the stored
        // list object itself.
        if (weiboList == null || weiboList.isEmpty()) {
            return;
        }

        this.weiboList.addAll(weiboList);
    }

    @Override
    public int getItemViewType(int position) {
        // The repost check comes first, then the thumbnail of whichever status is shown: a
        // non-repost with a thumbnail gives 3, a repost whose original has an empty thumbnail
        // gives 2. The thumbnail only decides the type, while the picture displayed is the medium
        // one.
        return weiboList.get(position).getRetweetedStatus() == null ? // 不是转发
                (weiboList.get(position).getThumbnailPic() == null // 不是转发,没图片
                || weiboList.get(position).getThumbnailPic().length() <= 0 ? 0
                        // 不是转发,有图片
                        : 3)
                : (weiboList.get(position).getRetweetedStatus().getThumbnailPic() == null // 是转发,转发没图片
                || weiboList.get(position).getRetweetedStatus().getThumbnailPic().length() <= 0 ? 2
                        : 1); // 是转发，转发有图片
    }

    // 0:普通文本
    // 1:转发带图片
    // 2:转发无图片
    // 3:普通文本带图片
    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 3, so ListView recycles rows only
        // among rows of the same type.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeiboHolder weiboHolder;
        if (convertView == null) {
            weiboHolder = new WeiboHolder();
            // Types 0 and 3 share the plain layout and 1 and 2 the repost layout; a holder fills
            // only its layout's fields and leaves the others null.
            switch (getItemViewType(position)) {
                case 0:
                case 3:
                    convertView = inflater.inflate(R.layout.listitem_sinaweibo, null);
                    weiboHolder.tvText = (TextView)convertView
                            .findViewById(R.id.tvWebiboText);
                    weiboHolder.tvTime = (TextView)convertView
                            .findViewById(R.id.tvWeiboTime);
                    weiboHolder.ivImg = (ImageView)convertView
                            .findViewById(R.id.ivWeiboImg);
                    weiboHolder.ivWeiboImgLayout = convertView
                            .findViewById(R.id.ivWeiboImgLayout);
                    break;
                case 1:
                case 2:
                    convertView = inflater
                            .inflate(R.layout.listitem_sinaweiboretweet, null);
                    weiboHolder.tvText = (TextView)convertView
                            .findViewById(R.id.tvWebiboOriText);
                    weiboHolder.tvTime = (TextView)convertView
                            .findViewById(R.id.tvWeiboOriTime);
                    weiboHolder.tvRetText = (TextView)convertView
                            .findViewById(R.id.tvWebiboRetText);
                    weiboHolder.tvRetTime = (TextView)convertView
                            .findViewById(R.id.tvWeiboRetTime);
                    weiboHolder.ivRetImg = (ImageView)convertView
                            .findViewById(R.id.ivWeiboRetImg);
                    weiboHolder.ivWeiboRetImgLayout = convertView
                            .findViewById(R.id.ivWeiboRetImgLayout);
                    break;
            }
            // The holder is attached only on inflation; a recycled view comes from the same type,
            // so its holder matches the layout.
            convertView.setTag(weiboHolder);
        } else
            weiboHolder = (WeiboHolder)convertView.getTag();

        // 加载要显示的微博信息
        bindItemActions(weiboHolder, weiboList.get(position));
        // The type is recomputed from the current status so the switch fills exactly the views of
        // the layout chosen above.
        switch (getItemViewType(position)) {
            case 0: // 不是转发，没图片
                weiboHolder.tvText.setText(weiboList.get(position).getText());
                weiboHolder.tvTime.setText(weiboList.get(position).getCreatedAt());
                weiboHolder.ivWeiboImgLayout.setVisibility(View.GONE);
                break;
            case 1: // 是转发，转发有图片
                weiboHolder.tvText.setText(weiboList.get(position).getText());
                weiboHolder.tvTime.setText(weiboList.get(position).getCreatedAt());
                weiboHolder.tvRetText.setText(weiboList.get(position).getRetweetedStatus()
                        .getText());
                weiboHolder.tvRetTime.setText(weiboList.get(position).getRetweetedStatus()
                        .getCreatedAt());
                DfaceImageLoader
                        .getInstance()
                        .display(
                                weiboHolder.ivRetImg,
                                weiboList.get(position).getRetweetedStatus()
                                        .getBmiddlePic(),
                                ImageWorker.Type.CIRCLE_LOGO);
                break;
            case 2: // 是转发，转发无图片
                weiboHolder.tvText.setText(weiboList.get(position).getText());
                weiboHolder.tvTime.setText(weiboList.get(position).getCreatedAt());
                weiboHolder.tvRetText.setText(weiboList.get(position).getRetweetedStatus()
                        .getText());
                // A missing repost time becomes an empty string so a recycled row does not keep
                // the previous time.
                if (weiboList.get(position).getRetweetedStatus().getCreatedAt() != null) {
                    weiboHolder.tvRetTime.setText(weiboList.get(position)
                            .getRetweetedStatus().getCreatedAt());
                } else {
                    weiboHolder.tvRetTime.setText("");
                }
                weiboHolder.ivWeiboRetImgLayout.setVisibility(View.GONE);
                break;
            // Types 0 and 3 toggle the image area on the shared plain layout: 0 hides it, 3 shows
            // it and loads the medium picture.
            case 3: // 不是转发，带图片
                weiboHolder.tvText.setText(weiboList.get(position).getText());
                weiboHolder.tvTime.setText(weiboList.get(position).getCreatedAt());
                weiboHolder.ivWeiboImgLayout.setVisibility(View.VISIBLE);
                DfaceImageLoader
                        .getInstance()
                        .display(weiboHolder.ivImg,
                                weiboList.get(position).getBmiddlePic(),
                                ImageWorker.Type.CIRCLE_LOGO);
                break;
        }

        int h = convertView.getHeight();
        if (h <= 0) { // 没有测量过
            convertView.measure(0, 0);
            h = convertView.getMeasuredHeight();
        }

        return convertView;
    }

    // 将点击事件绑定在该条微博信息的布局上
    private void bindItemActions(WeiboHolder weiboHolder, SinaWeiboStatus weibo) {
        // A non-null ivImg marks the plain layout and a non-null ivRetImg the repost layout. The
        // listener goes on both the image and its surrounding area, and a new one is made on each
        // bind so a recycled row opens the status it now shows.
        if (weiboHolder.ivImg != null) {
            MyImgClickListener l = new MyImgClickListener(weibo, false);
            weiboHolder.ivImg.setOnClickListener(l);
            weiboHolder.ivWeiboImgLayout.setOnClickListener(l);
        } else if (weiboHolder.ivRetImg != null) {
            MyImgClickListener l = new MyImgClickListener(weibo, true);
            weiboHolder.ivRetImg.setOnClickListener(l);
            weiboHolder.ivWeiboRetImgLayout.setOnClickListener(l);
        }
    }

    /**
     * Remembers the status and whether to open the pictures of the embedded repost instead of the
     * post's own.
     */
    private class MyImgClickListener implements View.OnClickListener {
        private SinaWeiboStatus weibo;
        private boolean isRetweet;

        public MyImgClickListener(SinaWeiboStatus weibo, boolean isRetweet) {
            this.weibo = weibo;
            this.isRetweet = isRetweet;
        }

        @Override
        public void onClick(View v) {
            // Plain posts open their own medium and original pictures; reposts open those of the
            // embedded status.
            if (!isRetweet) {
                LargeImgActivity.showLargeImg(mActivity,
                        weibo.getBmiddlePic(),
                        weibo.getOriginalPic(),
                        null);
            } else {
                LargeImgActivity.showLargeImg(mActivity,
                        weibo.getRetweetedStatus().getBmiddlePic(),
                        weibo.getRetweetedStatus().getOriginalPic(),
                        null);
            }
        }

    }

    /**
     * Holds the fields of both layouts; only those of the inflated layout are set and the rest
     * stay null.
     */
    private class WeiboHolder {
        private View ivWeiboImgLayout, ivWeiboRetImgLayout;
        private TextView tvText, tvRetText;
        private TextView tvTime;
        private TextView tvRetTime;
        private ImageView ivImg, ivRetImg;
    }
}
