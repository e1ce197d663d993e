/*
 * Shows five push-notification switches and two local alert switches, sound and motion. The five
 * switches mirror bits 0 to 4 of SelfInfo's pvc4 in inverted form, where a set bit shows as
 * unchecked. Each tap on one of them goes through pClick, which flips one image, writes the
 * inverse into pvc4, stores SelfInfo and sends the whole pvc4 value with DfaceAPI.setPrivacyPush.
 * Sound and motion live in static fields of Globals and are saved only through
 * Globals.storeSetting, with no server call.
 */
package cn.alveria.activity;

import android.os.Bundle;
import android.view.View;

import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.ui.CheckedImageView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;

public class PushSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each option has a row layout and a check image; both get this activity as their listener, so
     * a tap on either one reaches the same case in onClick.
     */
    private View p0Layout;

    private CheckedImageView p0CheckBox;

    private View p1Layout;

    private CheckedImageView p1CheckBox;

    private View p2Layout;

    private CheckedImageView p2CheckBox;

    private View p3Layout;

    private CheckedImageView p3CheckBox;

    private View p4Layout;

    private CheckedImageView p4CheckBox;

    private View openSoundLayout;

    private CheckedImageView openSoundCheckBox;

    private View openMotionLayout;

    private CheckedImageView openMotionCheckBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_push_setting);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("推送通知");

        // Used only to seed the initial states; pClick fetches Globals.getSelf() again on each
        // tap.
        SelfInfo self = Globals.getSelf();

        p0Layout = findViewById(R.id.p0Layout);
        p0CheckBox = (CheckedImageView) findViewById(R.id.p0CheckBox);
        p0CheckBox.setImageResource(R.drawable.icon_checkbox_checked, R.drawable.icon_checkbox_unchecked);
        p0Layout.setOnClickListener(this);
        p0CheckBox.setOnClickListener(this);
        // Inverted mapping: if getPvc4Bit(0) is true the box starts unchecked, and if it is false
        // the box starts checked.
        p0CheckBox.setChecked(!self.getPvc4Bit(0));

        p1Layout = findViewById(R.id.p1Layout);
        p1CheckBox = (CheckedImageView) findViewById(R.id.p1CheckBox);
        p1CheckBox.setImageResource(R.drawable.icon_checkbox_checked, R.drawable.icon_checkbox_unchecked);
        p1Layout.setOnClickListener(this);
        p1CheckBox.setOnClickListener(this);
        p1CheckBox.setChecked(!self.getPvc4Bit(1));

        p2Layout = findViewById(R.id.p2Layout);
        p2CheckBox = (CheckedImageView) findViewById(R.id.p2CheckBox);
        p2CheckBox.setImageResource(R.drawable.icon_checkbox_checked, R.drawable.icon_checkbox_unchecked);
        p2Layout.setOnClickListener(this);
        p2CheckBox.setOnClickListener(this);
        p2CheckBox.setChecked(!self.getPvc4Bit(2));

        p3Layout = findViewById(R.id.p3Layout);
        p3CheckBox = (CheckedImageView) findViewById(R.id.p3CheckBox);
        p3CheckBox.setImageResource(R.drawable.icon_checkbox_checked, R.drawable.icon_checkbox_unchecked);
        p3Layout.setOnClickListener(this);
        p3CheckBox.setOnClickListener(this);
        p3CheckBox.setChecked(!self.getPvc4Bit(3));

        p4Layout = findViewById(R.id.p4Layout);
        p4CheckBox = (CheckedImageView) findViewById(R.id.p4CheckBox);
        p4CheckBox.setImageResource(R.drawable.icon_checkbox_checked, R.drawable.icon_checkbox_unchecked);
        p4Layout.setOnClickListener(this);
        p4CheckBox.setOnClickListener(this);
        p4CheckBox.setChecked(!self.getPvc4Bit(4));

        openSoundLayout = findViewById(R.id.openSoundLayout);
        openSoundCheckBox = (CheckedImageView) findViewById(R.id.openSoundCheckBox);
        openSoundCheckBox.setImageResource(R.drawable.icon_checkbox_checked, R.drawable.icon_checkbox_unchecked);

        openMotionLayout = findViewById(R.id.openMotionLayout);
        openMotionCheckBox = (CheckedImageView) findViewById(R.id.openMotionCheckBox);
        openMotionCheckBox.setImageResource(R.drawable.icon_checkbox_checked, R.drawable.icon_checkbox_unchecked);

        openSoundLayout.setOnClickListener(this);
        openMotionLayout.setOnClickListener(this);
        openSoundCheckBox.setOnClickListener(this);
        openMotionCheckBox.setOnClickListener(this);

        // These two reflect values held in Globals, not in SelfInfo.
        openSoundCheckBox.setChecked(Globals.msg_sound);
        openMotionCheckBox.setChecked(Globals.msg_motion);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p0Layout:
            case R.id.p0CheckBox:
                pClick(0);
                break;
            case R.id.p1Layout:
            case R.id.p1CheckBox:
                pClick(1);
                break;
            case R.id.p2Layout:
            case R.id.p2CheckBox:
                pClick(2);
                break;
            case R.id.p3Layout:
            case R.id.p3CheckBox:
                pClick(3);
                break;
            case R.id.p4Layout:
            case R.id.p4CheckBox:
                pClick(4);
                break;
            case R.id.openSoundLayout:
            case R.id.openSoundCheckBox:
                // The new state is the negation of what the image shows now; it is written to
                // Globals first and then drawn, so the image and the field agree before
                // storeSetting saves them.
                Globals.msg_sound = !openSoundCheckBox.isChecked();
                openSoundCheckBox.setChecked(Globals.msg_sound);
                Globals.storeSetting(getApplicationContext());
                break;
            case R.id.openMotionLayout:
            case R.id.openMotionCheckBox:
                Globals.msg_motion = !openMotionCheckBox.isChecked();
                openMotionCheckBox.setChecked(Globals.msg_motion);
                Globals.storeSetting(getApplicationContext());
                break;
        }
    }

    /**
     * p must be 0 to 4, because it indexes the five-element array, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void pClick(int p) {
        CheckedImageView[] arr = new CheckedImageView[]{p0CheckBox,p1CheckBox,p2CheckBox,p3CheckBox,p4CheckBox};
        CheckedImageView cur = arr[p];
        SelfInfo self = Globals.getSelf();
        // Example: p = 2 with the box unchecked gives pushOn = true, so the box becomes checked
        // and bit 2 is written as false; the stored bit is always the opposite of what the box
        // shows.
        boolean pushOn = !cur.isChecked();
        cur.setChecked(pushOn);
        self.setPvc4Bit(!pushOn,p);
        self.store();
        // The whole pvc4 value is sent, not just bit p, so the states of all five switches go to
        // the server together.
        DfaceAPI.setPrivacyPush(getApplicationContext(), null, self.getPvc4());
    }
}
