/*
 * Holds the single ret value of a shop auth response, with an explicit empty constructor and a
 * plain getter and setter.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.Expose;

public class ShopAuthModel {


    @Expose
    private Integer ret;

    public ShopAuthModel() {
    }

    public Integer getRet() {
        return ret;
    }

    public void setRet(Integer ret) {
        this.ret = ret;
    }




}
