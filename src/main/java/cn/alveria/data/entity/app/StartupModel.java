package cn.alveria.data.entity.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the startup report: the credit the start earned.
 */
public class StartupModel {

    @Expose
    @SerializedName("creditScore")
    private int creditScore;

    public int getCreditScore() {
        return creditScore;
    }
}
