/*
 * TrainAssessFragment parses this with JsonUtils.parse. There, a null base info or a non-null user
 * result sends the flow on to the level-two assessment.
 */
package cn.dorretia.hr.eat.bean;

import java.io.Serializable;

/**
 * A class's level-one assessment: its base info, and the user's result once it is done (null
 * before).
 */
public class Pg1DataBean {

    private PgLevel1BaseinfoBean pgLevel1Baseinfo;
    /**
     * Typed as Object; the shown code only tests it against null.
     */
    private Object pgLevel1UserResult;

    public PgLevel1BaseinfoBean getPgLevel1Baseinfo() {
        return pgLevel1Baseinfo;
    }

    public Object getPgLevel1UserResult() {
        return pgLevel1UserResult;
    }

    public static class PgLevel1BaseinfoBean implements Serializable {

        private String id;
        private String pxbid;
        private String pxbname;
        private String pgsm;
        /**
         * begda and endda are longs; they are formatted as yyyy-MM-dd before being handed to the
         * level-one screen.
         */
        private long begda;
        private long endda;

        public String getId() {
            return id;
        }

        public String getPxbid() {
            return pxbid;
        }

        public String getPxbname() {
            return pxbname;
        }

        public String getPgsm() {
            return pgsm;
        }

        public long getBegda() {
            return begda;
        }

        public long getEndda() {
            return endda;
        }
    }
}
