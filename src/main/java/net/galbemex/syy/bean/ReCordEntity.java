/*
 * Holds a status, a detail, a totalcon string and a list of DataBean records, each with content
 * text and an add_time stamp. The record methods cut add_time into display pieces: the time of
 * day, the day, and a year-month label whose year part is dropped when it equals the current year.
 * Each one returns "#" when add_time is null or empty. Otherwise each expects a date part of three
 * dash-separated fields followed by a space and a time.
 */
package net.galbemex.syy.bean;

import android.text.TextUtils;

import java.util.List;

import net.galbemex.syy.utils.StringUtils;

public class ReCordEntity {

    private int status;
    private String detail;
    private String totalcon;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTotalcon() {
        return totalcon;
    }

    public void setTotalcon(String totalcon) {
        this.totalcon = totalcon;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean  {
        /**
         * add_time : date and time separated by a space, date as year-month-day
         */

        public String getLetter() {
            // For an add_time shaped "Y-M-D h:m" the result starts as "D/Y年M月". When Y is the
            // current year the replace removes "Y年", leaving "D/M月". A stamp whose date part has
            // fewer than three dash fields throws ArrayIndexOutOfBoundsException.
            String s;
            if (TextUtils.isEmpty(add_time)) {
                s = "#";
            } else {
                String str[];
                str = add_time.split(" ");
                str = str[0].split("-");
                s = str[2]+"/"+str[0]+"年"+str[1]+"月";
                String nian = StringUtils.getCurrentDate("yyyy") + "年";
                // The current year comes from StringUtils.getCurrentDate with pattern "yyyy". The
                // day and month pieces never carry the year suffix, so only the year part can
                // match.
                s=s.replace(nian,"");
            }
            return s;
        }

        private String add_time;

        public String getHHmm() {
            // Keeps the second space-separated piece only, so "date hh:mm:ss" yields the whole
            // time, seconds included. A non-empty add_time with no space throws
            // ArrayIndexOutOfBoundsException.
            return TextUtils.isEmpty(add_time)?"#":add_time.split(" ")[1];
        }
        public String getTimeRi() {
            String s;
            if (TextUtils.isEmpty(add_time)) {
                s = "#";
            } else {
                String str[];
                str = add_time.split(" ");
                str = str[0].split("-");
                // Keeps only the day followed by a slash, the same prefix that getLetter starts
                // with.
                s =str[2]+"/";
            }
            return s;
        }
        public String getTimeYue() {
            String s;
            if (TextUtils.isEmpty(add_time)) {
                s = "#";
            } else {
                String str[];
                str = add_time.split(" ");
                str = str[0].split("-");
                // Same year-month label as the tail of getLetter but without the day, so getTimeRi
                // plus getTimeYue rebuilds getLetter's result.
                s =str[0]+"年"+str[1]+"月";
                String nian = StringUtils.getCurrentDate("yyyy") + "年";
                s=s.replace(nian,"");
            }
            return s;
        }

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
