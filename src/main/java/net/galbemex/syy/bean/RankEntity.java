package net.galbemex.syy.bean;

import java.util.List;

/**
 * Ranking list with the user's own row.
 */
public class RankEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RankVO> list;
        private String end_date;
        private RankVO myrank;

        public List<RankVO> getList() {
            return list;
        }

        public String getEnd_date() {
            return end_date;
        }

        public RankVO getMyrank() {
            return myrank;
        }
    }
}
