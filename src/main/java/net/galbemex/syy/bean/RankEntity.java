/*
 * Answer for a ranking: data holds the ranked rows, the period end date as text, and the user's
 * own row as a separate RankVO.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Ranking list with the user's own row.
 */
public class RankEntity extends BaseEntity {
    private DataBean data;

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
