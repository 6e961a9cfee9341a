/*
 * The outer class has no fields or methods and only scopes RecordsBean, a read-only record with an
 * id, pname, zylb, remark, a long createdate and an effectiveDate string.
 */
package cn.dorretia.hr.eat.bean;

public class TestBankBean {


    public static class RecordsBean {

        private String id;
        private String pname;
        private String zylb;
        private String remark;
        /**
         * createdate is a long, while effectiveDate is a string.
         */
        private long createdate;
        private String effectiveDate;

        public String getId() {
            return id;
        }

        public String getPname() {
            return pname;
        }

        public String getZylb() {
            return zylb;
        }

        public String getRemark() {
            return remark;
        }

        public long getCreatedate() {
            return createdate;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }
    }
}
