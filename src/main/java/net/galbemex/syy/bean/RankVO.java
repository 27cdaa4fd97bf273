package net.galbemex.syy.bean;

/**
 * One ranking row; jl_arr is the reward (value and its unit key), null when none.
 */
public class RankVO {
    private int no;
    private String name;
    private String number;
    private JlArrBean jl_arr;

    public int getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public JlArrBean getJl_arr() {
        return jl_arr;
    }

    public static class JlArrBean {
        private String value;
        private String key;

        public String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }
    }
}
