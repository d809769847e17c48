/*
 * Holds three String values over BaseActModel; the sample above shows online_date as 7 and the
 * other two empty, so readers should expect empty text as well as null.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_watchTimeModel extends BaseActModel {


    /**
     * online_date : 7
     * time :
     * about_pp :
     */

    private String online_date;
    private String time;
    private String about_pp;

    public String getOnline_date() {
        return online_date;
    }

    public void setOnline_date(String online_date) {
        this.online_date = online_date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAbout_pp() {
        return about_pp;
    }

    public void setAbout_pp(String about_pp) {
        this.about_pp = about_pp;
    }
}
