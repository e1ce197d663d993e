/*
 * Shows a bottom dialog where a NumberPicker scrolls through job labels. Each change updates the
 * text box, the icon and the chosen User.JobType together. jobs and jobTypes are parallel arrays,
 * so picker value i means jobs[i] and jobTypes[i]. The caller reads the choice through the
 * getters, usually from the listener passed to setRightButtonListener.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.api.User;
import cn.alveria.util.TypeImage;

public class CommonJobPickerDialog extends Dialog {

    /**
     * These defaults match picker value 0, so the getters return the first entry if the user never
     * scrolls.
     */
    private int jobImageRes = TypeImage.getJobTypeImage(User.JobType.IT);
    private String jobText = "计算机/互联网/通信";
    private User.JobType jobType = User.JobType.IT;
    /**
     * Must keep the same length and order as jobTypes. Both hold 12 entries, so picker values run
     * from 0 to 11.
     */
    String[] jobs = new String[]{"计算机/互联网/通信", "生产/工艺/制造", "商业/服务业/个体经营", "金融/银行/投资/保险", "文化/广告/传媒",
            "娱乐/艺术/表演", "医疗/护理/制药", "律师/法务", "教育/培训", "公务员/事业单位", "学生", "无"};
    User.JobType[] jobTypes = new User.JobType[]{User.JobType.IT, User.JobType.INDUSTRY, User.JobType.COMMERCE, User.JobType.FINANCE,
            User.JobType.CULTURE, User.JobType.ART, User.JobType.MEDICAL, User.JobType.LAWYER, User.JobType.EDUCATION,
            User.JobType.SERVANT, User.JobType.STUDENT, User.JobType.NONE};
    private EditText jobPickerEditText;
    private Context context;
    View rootView;
    private TextView commonJobPickerDialogLeftTextview;
    private TextView commonJobPickerDialogRightTextView;

    CommonJobPickerDialog(Context context) {
        super(context, R.style.CommonBottomDialogStyle);
        setOwnerActivity((Activity) context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common_job_picker, null);
        commonJobPickerDialogLeftTextview = (TextView) rootView.findViewById(R.id.commonJobPickerDialogLeftText);
        commonJobPickerDialogRightTextView = (TextView) rootView.findViewById(R.id.commonJobPickerDialogRightText);
        jobPickerEditText = (EditText) rootView.findViewById(R.id.jobPickerEditText);
        // Same text as the value-0 label, matching the picker's starting position.
        jobPickerEditText.setText("计算机/互联网/通信");
        final ImageView jobPickerImageView = (ImageView) rootView.findViewById(R.id.jobPickerImageView);
        NumberPicker jobNumberPicker = (NumberPicker) rootView.findViewById(R.id.jobNumberPicker);
        jobNumberPicker.setDisplayedValues(jobs);
        jobNumberPicker.setMinValue(0);
        jobNumberPicker.setMaxValue(jobs.length - 1);
        jobNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // Example: value 10 gives jobs[10] and User.JobType.STUDENT, and the icon becomes
                // the resource TypeImage returns for STUDENT. All four fields read the same
                // getValue() index.
                jobImageRes = TypeImage.getJobTypeImage(jobTypes[numberPicker.getValue()]);
                jobText = jobs[numberPicker.getValue()];
                jobPickerEditText.setText(jobText);
                jobType = jobTypes[numberPicker.getValue()];
                jobPickerImageView.setImageResource(jobImageRes);
            }
        });
        commonJobPickerDialogLeftTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(rootView);
    }

    public int getJobImageRes() {
        return jobImageRes;
    }

    public String getJobText() {
        // Reads the edit box, not jobText, so any text typed into the box by hand is what gets
        // returned.
        return jobPickerEditText.getText().toString();
    }

    public User.JobType getJobType() {
        return jobType;
    }

    public void setRightButtonListener(View.OnClickListener onclick) {
        // The left-hand text view only dismisses.
        commonJobPickerDialogRightTextView.setOnClickListener(onclick);
    }

    @Override
    public void show() {
        // Stretches the window to the Activity's full screen width just before showing; the
        // context must be an Activity for this cast.
        ViewGroup.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        super.show();
    }
}
