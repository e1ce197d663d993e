/*
 * Bottom dialog that picks a job from a NumberPicker whose labels come from JobIconMapper for the
 * values 0 to 11. Each scroll updates the selected value, the text field and the icon. The left
 * text dismisses the dialog, while the caller supplies the right text's action through
 * setRightClickListener and reads the choice back through the getters. show sets the window width
 * to the display width before showing.
 */
package cn.alveria.module.mine.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.module.user.util.JobIconMapper;

public class JobPickerDialog extends Dialog {

    /**
     * The picker index equals the array index, so picker value i selects jobValues[i].
     */
    private static final int[] jobValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    /**
     * A static array shared by all instances, refilled with the same labels by every constructor.
     */
    private static final String[] jobLabels = new String[jobValues.length];


    private Context context;
    //dialog视图
    View contentView;
    private TextView leftText;
    private TextView rightText;

    private int selectedValue;
    private EditText editText;

    public JobPickerDialog(Context context) {
        super(context, R.style.CommonBottomDialogStyle);

        for (int i = 0; i < jobValues.length; i++) {
            jobLabels[i] = JobIconMapper.getJobLabel(jobValues[i]);
        }

        // Starts at 0, matching the picker's first position.
        selectedValue = 0;
        // The context must be an Activity, because it is cast here and again in show; any other
        // context throws ClassCastException.
        setOwnerActivity((Activity) context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_job_picker, null);
        leftText = (TextView) contentView.findViewById(R.id.commonJobPickerDialogLeftText);
        rightText = (TextView) contentView.findViewById(R.id.commonJobPickerDialogRightText);
        editText = (EditText) contentView.findViewById(R.id.jobPickerEditText);
        // The field stays empty until the first scroll, even though selectedValue already holds 0.
        editText.setText("");
        //选择器
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.jobPickerImageView);
        NumberPicker jobNumberPicker = (NumberPicker) contentView.findViewById(R.id.jobNumberPicker);
        jobNumberPicker.setDisplayedValues(jobLabels);
        jobNumberPicker.setMinValue(0);
        jobNumberPicker.setMaxValue(jobLabels.length - 1);
        jobNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reads the value from the picker and maps it through jobValues, so index 3 yields
                // job 3.
                selectedValue = jobValues[picker.getValue()];
                editText.setText(JobIconMapper.getJobLabel(Integer.valueOf(selectedValue)));
                imageView.setImageResource(JobIconMapper.getJobIcon(selectedValue));
            }
        });

        //取消
        leftText.setOnClickListener((View v) -> {
            dismiss();
        });

        setContentView(contentView);

    }

    public int getSelectedJobIcon() {
        return JobIconMapper.getJobIcon(selectedValue);
    }

    public String getSelectedJobName() {
        return JobIconMapper.getJobLabel(selectedValue);
    }

    public int getSelectedJob() {
        return selectedValue;
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        rightText.setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();


        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Sets the layout width to the display width in pixels taken from the owner activity.
        layoutParams.width = outMetrics.widthPixels;

        super.show();
    }
}
