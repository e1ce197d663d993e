/*
 * Composite avatar: a FrameLayout inflated with an image, an optional oval background and three
 * badge views, of which applyUserType shows at most one. XML attributes or the setters choose the
 * badge and the background. onMeasure forces the view to a square taken from its width or height,
 * then sizes each badge and offsets the shop badges as fractions of that side.
 */
package cn.alveria.module.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.alveria.business.base.BaseResources;

/**
 * 用户头像控件
 */
public class UserAvatarView extends FrameLayout {
    ImageView avatar;
    View ovalBg;
    View shopMark;
    View subShopMark;
    View starMark;

    private boolean needOvalBg = false;
    private int userType = 0; //1:黄马，2：灰马，3：黄星
    private int adjustTo = 0; //0:宽，1:高
    private float shopMarkPercent = 0.35f; //黄马占头像比例
    private float starMarkPercent = 0.26f;//黄星占头像比例
    /**
     * Fraction of the side used as a negative left and top margin for both shop badges.
     */
    private float shopOffsetPercent = 0.09f; //黄马偏移占头像比例

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as the root adds the layout's children directly here, so their
        // layout params are FrameLayout.LayoutParams, as setSquareSize and setOffset require.
        LayoutInflater.from(context).inflate(BaseResources.BaseLayoutRes.widget_user_avatar, this);
        avatar = (ImageView) findViewById(BaseResources.BaseIdRes.avatar);
        ovalBg = findViewById(BaseResources.BaseIdRes.avatarOval);
        shopMark = findViewById(BaseResources.BaseIdRes.shopUserMark);
        subShopMark = findViewById(BaseResources.BaseIdRes.subShopUserMark);
        starMark = findViewById(BaseResources.BaseIdRes.starUserMark);
        // Clipping is turned off so badges pushed past the edge by the negative margins from
        // onMeasure are not cut off.
        setClipChildren(false);
        setClipToPadding(false);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, BaseResources.Styleable.UserAvatarView);
            // The defaults repeat the field initializers, and recycle in finally releases the
            // TypedArray even if a read throws.
            try {
                needOvalBg = ta.getBoolean(BaseResources.Styleable.UserAvatarView_ovalBg, false);
                userType = ta.getInt(BaseResources.Styleable.UserAvatarView_userType, 0);
                adjustTo = ta.getInt(BaseResources.Styleable.UserAvatarView_adjustTo, 0);
                shopMarkPercent = ta.getFloat(BaseResources.Styleable.UserAvatarView_shopMarkPercent, 0.35f);
                starMarkPercent = ta.getFloat(BaseResources.Styleable.UserAvatarView_starMarkPercent, 0.26f);
                shopOffsetPercent = ta.getFloat(BaseResources.Styleable.UserAvatarView_shopOffsetPercent, 0.09f);

            } finally {
                ta.recycle();
            }
        }

        // Runs after the findViewById calls and the attribute reads, so the first background and
        // badge visibility reflect the XML values, or the defaults when attrs is null.
        setNeedOvalBg(needOvalBg);
        applyUserType();
    }

    public ImageView getAvatarView() {
        return avatar;
    }

    public void setNeedOvalBg(boolean needOvalBg) {
        this.needOvalBg = needOvalBg;
        ovalBg.setVisibility(needOvalBg ? View.VISIBLE : View.GONE);
    }

    public void setUserType(int userType) {
        this.userType = userType;
        applyUserType();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int adjusedSize;
        // Only adjustTo 1 follows the height; any other value uses the width.
        if (adjustTo == 1) {
            adjusedSize = height;
        } else {
            adjusedSize = width;
        }

        // Example with a 100 px side and the default fractions: shop badges 35 px, star badge 26
        // px, shop margins -9 px.
        int shopmarkSize = Math.round(adjusedSize * shopMarkPercent);
        setSquareSize(shopMark, shopmarkSize);
        setSquareSize(subShopMark, shopmarkSize);

        int starMarkSize = Math.round(adjusedSize * starMarkPercent);
        setSquareSize(starMark, starMarkSize);

        int shopOffset = Math.round(adjusedSize * shopOffsetPercent);
        setOffset(shopMark, -shopOffset);
        setOffset(subShopMark, -shopOffset);

        // Both dimensions are measured EXACTLY at the chosen side, so the view is square whatever
        // the other spec asked for.
        super.onMeasure(MeasureSpec.makeMeasureSpec(adjusedSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(adjusedSize, MeasureSpec.EXACTLY));
    }


    private void setSquareSize(View v, int size) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.width = size;
        lp.height = size;
        v.setLayoutParams(lp);
    }

    private void setOffset(View v, int offset) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.leftMargin = offset;
        lp.topMargin = offset;
        v.setLayoutParams(lp);
    }

    private void applyUserType() {
        // Any value outside 1 to 3 hides all three badges.
        switch (userType) {
            // Type 1 shows shopMark and type 2 shows subShopMark.
            case 1: //普通黄
                shopMark.setVisibility(View.VISIBLE);
                subShopMark.setVisibility(View.GONE);
                starMark.setVisibility(View.GONE);
                break;
            case 2: //普通灰
                shopMark.setVisibility(View.GONE);
                subShopMark.setVisibility(View.VISIBLE);
                starMark.setVisibility(View.GONE);
                break;
            case 3: //黄星
                shopMark.setVisibility(View.GONE);
                subShopMark.setVisibility(View.GONE);
                starMark.setVisibility(View.VISIBLE);
                break;
            default:
                shopMark.setVisibility(View.GONE);
                subShopMark.setVisibility(View.GONE);
                starMark.setVisibility(View.GONE);
                break;
        }
    }
}
