/*
 * Answer for the star ranking: data has the rows, the day as text, the user's own row, and the
 * server time.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Game star ranking.
 */
public class StarEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * nowtime is the server time in seconds.
     */
    public static class DataBean {
        private List<StarVO> list;
        private String day;
        private StarVO myrank;
        /**
         * In seconds; multiply by 1000 before using it where milliseconds are expected.
         */
        private long nowtime;

        public List<StarVO> getList() {
            return list;
        }

        public String getDay() {
            return day;
        }

        public StarVO getMyrank() {
            return myrank;
        }

        public long getNowtime() {
            return nowtime;
        }
    }
}
