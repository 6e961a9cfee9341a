/*
 * Holds a list of name and value string pairs. Each pair has setters, so items can be built or
 * edited in place, while the list field itself has only a getter.
 */
package cn.dorretia.hr.eat.bean;

import java.util.List;

public class Zylbbean {

    private List<SubItemsBean> subItems;

    public List<SubItemsBean> getSubItems() {
        return subItems;
    }

    public static class SubItemsBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
