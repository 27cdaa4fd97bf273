/*
 * Answer for the sign-in screen: data says whether today is signed and lists the plan day by day.
 * Each day has its own prize list, each prize a name, a count and an image url.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * The 7-day sign-in plan.
 */
public class PrizeDetailEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * today_is_sign is 1 when today is already signed.
     */
    public static class DataBean {
        /**
         * An int flag: compare it with 1, not as a boolean.
         */
        private int today_is_sign;
        private List<JpinfoArrBean> jpinfo_arr;

        public int getToday_is_sign() {
            return today_is_sign;
        }

        public List<JpinfoArrBean> getJpinfo_arr() {
            return jpinfo_arr;
        }

        /**
         * One day (1-based) with its prizes; is_sign is 1 when signed.
         */
        public static class JpinfoArrBean {
            private int is_sign;
            private int day;
            private List<JpArrBean> jp_arr;

            public int getIs_sign() {
                return is_sign;
            }

            /**
             * The only setter in the plan, so a day's is_sign can change after parsing, for
             * example set to 1 to mark it signed.
             */
            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            public int getDay() {
                return day;
            }

            public List<JpArrBean> getJp_arr() {
                return jp_arr;
            }

            public static class JpArrBean {
                private String name;
                /**
                 * How many of this prize the day gives, as a whole number.
                 */
                private int num;
                private String imgurl;

                public String getName() {
                    return name;
                }

                public int getNum() {
                    return num;
                }

                public String getImgurl() {
                    return imgurl;
                }
            }
        }
    }
}
