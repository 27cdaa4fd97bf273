/*
 * Holds a status code, a detail string and one DataBean, where DataBean carries many separate
 * lists of ModelVO entries, each entry an int id plus a name. Several methods turn one of those
 * lists into a String array with one "name|id" element per entry, in list order, so a label and
 * its id travel together in one string and can be split on the bar later. Each list is stored by
 * reference through its setter. The getter for goal_strain edits its list in place before
 * returning it, so the order in which callers read and share these lists matters.
 */
package net.galbemex.syy.bean;

import java.util.List;

public class MenuConfigEntity {

    private int status;
    private String detail;
    /**
     * Stays null until setData runs, so callers reaching the option lists through getData need it
     * set first.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * Works on whatever list is passed in rather than on a field, so it can flatten any of
     * DataBean's lists. An empty list gives an empty array and a null list throws
     * NullPointerException. An entry with a null name becomes the text "null" through string
     * concatenation.
     */
    public String[] getStrModelVO(List<DataBean.ModelVO> list) {
        // The array is sized once from the list, and the loop fills every slot, so no element is
        // left null.
        String[] strings=new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Name first, then a bar, then the id: an entry named "A" with id 3 becomes "A|3".
            strings[i]=list.get(i).getName()+"|"+list.get(i).getId();
        }
        return strings;
    }

    /**
     * Groups the option lists. Each setter keeps the caller's list itself rather than a copy, so
     * later changes to that list show through the getter, and the reverse. Every list field stays
     * null until its setter runs.
     */
    public static class DataBean {
        public List<ModelVO> getCustomer_type() {
            return customer_type;
        }

        public void setCustomer_type(List<ModelVO> customer_type) {
            this.customer_type = customer_type;
        }

        private List<ModelVO> customer_type;

        public List<ModelVO> getSource_id() {
            return source_id;
        }
        /**
         * Same "name|id" flattening as getStrModelVO, applied to source_id; source_id must have
         * been set, since a null list throws NullPointerException, and an empty list gives an
         * empty array.
         */
        public String[] getStrSource_id() {
            String[] strings=new String[source_id.size()];
            for (int i = 0; i < source_id.size(); i++) {
                // Entries keep their list order, so index i of the result matches index i of
                // getSource_id.
                strings[i]=source_id.get(i).getName()+"|"+source_id.get(i).getId();
            }
            return strings;
        }

        public void setSource_id(List<ModelVO> source_id) {
            this.source_id = source_id;
        }

        private List<ModelVO> source_id;

        public List<ModelVO> getCustomer_level() {
            return customer_level;
        }

        public void setCustomer_level(List<ModelVO> customer_level) {
            this.customer_level = customer_level;
        }

        private List<ModelVO> customer_level;

        public List<ModelVO> getIntention_level() {
            return intention_level;
        }

        public void setIntention_level(List<ModelVO> intention_level) {
            this.intention_level = intention_level;
        }

        private List<ModelVO> intention_level;

        public List<ModelVO> getOld_visit_set() {
            return old_visit_set;
        }

        public void setOld_visit_set(List<ModelVO> old_visit_set) {
            this.old_visit_set = old_visit_set;
        }

        private List<ModelVO> old_visit_set;

        public List<ModelVO> getCus_status() {
            return cus_status;
        }

        public void setCus_status(List<ModelVO> cus_status) {
            this.cus_status = cus_status;
        }

        private List<ModelVO> cus_status;

        public List<ModelVO> getCus_pool() {
            return cus_pool;
        }

        public void setCus_pool(List<ModelVO> cus_pool) {
            this.cus_pool = cus_pool;
        }

        private List<ModelVO> cus_pool;

        public List<ModelVO> getVisit_type() {
            return visit_type;
        }

        public void setVisit_type(List<ModelVO> visit_type) {
            this.visit_type = visit_type;
        }

        private List<ModelVO> visit_type;

        public List<ModelVO> getFollow_status() {
            return follow_status;
        }

        public void setFollow_status(List<ModelVO> follow_status) {
            this.follow_status = follow_status;
        }

        private List<ModelVO> follow_status;

        public List<ModelVO> getCusdeal_status() {
            return cusdeal_status;
        }

        public void setCusdeal_status(List<ModelVO> cusdeal_status) {
            this.cusdeal_status = cusdeal_status;
        }

        private List<ModelVO> cusdeal_status;

        public List<ModelVO> getBuy_way() {
            return buy_way;
        }

        public void setBuy_way(List<ModelVO> buy_way) {
            this.buy_way = buy_way;
        }

        private List<ModelVO> buy_way;

        public List<ModelVO> getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(List<ModelVO> buy_type) {
            this.buy_type = buy_type;
        }

        private List<ModelVO> buy_type;

        public List<ModelVO> getGoal_brands() {
            return goal_brands;
        }
        /**
         * Flattens goal_brands the same way. For example, entries (X, 1) and (Y, 2) give "X|1" and
         * "Y|2" in that order; goal_brands must be non-null.
         */
        public String[] getStrGoal_brands() {
            String[] strings=new String[goal_brands.size()];
            for (int i = 0; i < goal_brands.size(); i++) {
                strings[i]=goal_brands.get(i).getName()+"|"+goal_brands.get(i).getId();
            }
            return strings;
        }

        public void setGoal_brands(List<ModelVO> goal_brands) {
            this.goal_brands = goal_brands;
        }

        private List<ModelVO> goal_brands;

        /**
         * Not a plain getter. It searches goal_strain for the first entry whose name equals the
         * fixed string and removes that entry from the stored list before returning it. Because
         * the setter kept the caller's list, that list loses the entry too. Only one match is
         * removed per call, so a list holding two such entries loses one on the first call and the
         * other on the second. A null goal_strain throws NullPointerException.
         */
        public List<ModelVO> getGoal_strain() {
            for (ModelVO m:goal_strain){
                // The constant sits on the left of equals, so an entry with a null name is skipped
                // rather than throwing.
                if ("半挂".equals(m.getName())){
                    // ModelVO does not override equals, so remove matches by identity and drops
                    // exactly this entry, not some other entry with the same id and name.
                    goal_strain.remove(m);
                    // Leaving the for-each loop right after remove keeps its iterator from
                    // advancing over a list that has just changed, which on fail-fast lists such
                    // as ArrayList would throw ConcurrentModificationException.
                    break;
                }
            }
            return goal_strain;
        }

        public void setGoal_strain(List<ModelVO> goal_strain) {
            this.goal_strain = goal_strain;
        }

        private List<ModelVO> goal_strain;

        public List<ModelVO> getCar_drive() {
            return car_drive;
        }

        public void setCar_drive(List<ModelVO> car_drive) {
            this.car_drive = car_drive;
        }

        private List<ModelVO> car_drive;

        public List<ModelVO> getBuy_channel() {
            return buy_channel;
        }

        public void setBuy_channel(List<ModelVO> buy_channel) {
            this.buy_channel = buy_channel;
        }

        private List<ModelVO> buy_channel;

        public List<ModelVO> getBuy_reason() {
            return buy_reason;
        }

        public void setBuy_reason(List<ModelVO> buy_reason) {
            this.buy_reason = buy_reason;
        }

        private List<ModelVO> buy_reason;

        public List<ModelVO> getCar_maintain() {
            return car_maintain;
        }

        public void setCar_maintain(List<ModelVO> car_maintain) {
            this.car_maintain = car_maintain;
        }

        private List<ModelVO> car_maintain;

        public List<ModelVO> getTraffic() {
            return Traffic;
        }

        /**
         * The field is spelled with a capital T, so the parameter traffic does not shadow it and
         * the assignment needs no this.
         */
        public void setTraffic(List<ModelVO> traffic) {
            Traffic = traffic;
        }

        private List<ModelVO> Traffic;

        public List<ModelVO> getResource_info() {
            return resource_info;
        }

        public void setResource_info(List<ModelVO> resource_info) {
            this.resource_info = resource_info;
        }

        private List<ModelVO> resource_info;

        public List<ModelVO> getDriver() {
            return driver;
        }

        public void setDriver(List<ModelVO> driver) {
            this.driver = driver;
        }

        private List<ModelVO> driver;

        public List<ModelVO> getEngine_brand() {
            return engine_brand;
        }
        /**
         * Flattens engine_brand into "name|id" strings in list order; engine_brand must be set,
         * and an empty list gives an empty array.
         */
        public String[] getStrEngine_brand() {
            String[] strings=new String[engine_brand.size()];
            for (int i = 0; i < engine_brand.size(); i++) {
                strings[i]=engine_brand.get(i).getName()+"|"+engine_brand.get(i).getId();
            }
            return strings;
        }

        public void setEngine_brand(List<ModelVO> engine_brand) {
            this.engine_brand = engine_brand;
        }

        private List<ModelVO> engine_brand;

        public List<ModelVO> getDischarge() {
            return discharge;
        }

        public void setDischarge(List<ModelVO> discharge) {
            this.discharge = discharge;
        }

        private List<ModelVO> discharge;

        public List<ModelVO> getTransmission() {
            return transmission;
        }

        public void setTransmission(List<ModelVO> transmission) {
            this.transmission = transmission;
        }

        private List<ModelVO> transmission;

        public List<ModelVO> getRear_axle() {
            return rear_axle;
        }

        public void setRear_axle(List<ModelVO> rear_axle) {
            this.rear_axle = rear_axle;
        }

        private List<ModelVO> rear_axle;

        public List<ModelVO> getGoal_up() {
            return goal_up;
        }
        /**
         * Flattens goal_up into "name|id" strings in list order; a null goal_up throws
         * NullPointerException.
         */
        public String[] getStrGoal_up() {
            String[] strings=new String[goal_up.size()];
            for (int i = 0; i < goal_up.size(); i++) {
                strings[i]=goal_up.get(i).getName()+"|"+goal_up.get(i).getId();
            }
            return strings;
        }

        public void setGoal_up(List<ModelVO> goal_up) {
            this.goal_up = goal_up;
        }

        private List<ModelVO> goal_up;

        public List<ModelVO> getGoal_industry() {
            return goal_industry;
        }

        /**
         * Flattens goal_industry into "name|id" strings, one per entry and in the same order as
         * getGoal_industry.
         */
        public String[] getStrGoal_industry() {
            String[] strings=new String[goal_industry.size()];
            for (int i = 0; i < goal_industry.size(); i++) {
                strings[i]=goal_industry.get(i).getName()+"|"+goal_industry.get(i).getId();
            }
            return strings;
        }

        public void setGoal_industry(List<ModelVO> goal_industry) {
            this.goal_industry = goal_industry;
        }

        private List<ModelVO> goal_industry;

        public List<ModelVO> getFail_reason() {
            return fail_reason;
        }

        public void setFail_reason(List<ModelVO> fail_reason) {
            this.fail_reason = fail_reason;
        }

        private List<ModelVO> fail_reason;

        public List<ModelVO> getShow_type() {
            return show_type;
        }

        public void setShow_type(List<ModelVO> show_type) {
            this.show_type = show_type;
        }

        private List<ModelVO> show_type;

        public List<ModelVO> getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(List<ModelVO> channel_id) {
            this.channel_id = channel_id;
        }

        private List<ModelVO> channel_id;

        public List<ModelVO> getIs_cards() {
            return is_cards;
        }

        public void setIs_cards(List<ModelVO> is_cards) {
            this.is_cards = is_cards;
        }

        private List<ModelVO> is_cards;

        public List<ModelVO> getIs_buy_insurance() {
            return is_buy_insurance;
        }

        public void setIs_buy_insurance(List<ModelVO> is_buy_insurance) {
            this.is_buy_insurance = is_buy_insurance;
        }

        private List<ModelVO> is_buy_insurance;

        public List<ModelVO> getIs_anchored_company() {
            return is_anchored_company;
        }

        public void setIs_anchored_company(List<ModelVO> is_anchored_company) {
            this.is_anchored_company = is_anchored_company;
        }

        private List<ModelVO> is_anchored_company;

        public List<ModelVO> getTrailer_type() {
            return trailer_type;
        }

        public void setTrailer_type(List<ModelVO> trailer_type) {
            this.trailer_type = trailer_type;
        }

        private List<ModelVO> trailer_type;

        public List<ModelVO> getMarket_information_type() {
            return market_information_type;
        }

        public void setMarket_information_type(List<ModelVO> market_information_type) {
            this.market_information_type = market_information_type;
        }

        private List<ModelVO> market_information_type;

        public List<ModelVO> getMarket_information_message() {
            return market_information_message;
        }

        public void setMarket_information_message(List<ModelVO> market_information_message) {
            this.market_information_message = market_information_message;
        }

        private List<ModelVO> market_information_message;

        public List<ModelVO> getBuy_content() {
            return buy_content;
        }

        /**
         * Flattens buy_content into "name|id" strings; like the other flatteners it reads the
         * field at call time, so it reflects any list set or edited since.
         */
        public String[] getStrBuy_content() {
            String[] strings=new String[buy_content.size()];
            for (int i = 0; i < buy_content.size(); i++) {
                strings[i]=buy_content.get(i).getName()+"|"+buy_content.get(i).getId();
            }
            return strings;
        }

        public void setBuy_content(List<ModelVO> buy_content) {
            this.buy_content = buy_content;
        }

        private List<ModelVO> buy_content;

        public List<ModelVO> getInsurance_company() {
            return insurance_company;
        }

        public void setInsurance_company(List<ModelVO> insurance_company) {
            this.insurance_company = insurance_company;
        }

        private List<ModelVO> insurance_company;

        /**
         * One selectable option: an int id that is 0 and a name that is null until set. It does
         * not override equals or hashCode, so two ModelVO objects with the same id and name still
         * count as different in list lookups such as remove.
         */
        public static class ModelVO {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
