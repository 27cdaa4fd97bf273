/*
 * Answer for one backpack type: code and msg come from BaseEntity, and the item list is in data.
 */
package net.galbemex.syy.bean;

import java.util.List;

/**
 * Backpack items of one type.
 */
public class BackpackEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * nums 0 draws an empty slot and -1 the add tile.
     */
    public static class DataBean {
        private int nums;
        private String url;
        private String item_name;
        private String intro;

        public int getNums() {
            return nums;
        }

        /**
         * The only setter, so nums is the one field that can change after parsing, for example to
         * 0 or -1 for the slot kinds above.
         */
        public void setNums(int nums) {
            this.nums = nums;
        }

        public String getUrl() {
            return url;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getIntro() {
            return intro;
        }
    }
}
