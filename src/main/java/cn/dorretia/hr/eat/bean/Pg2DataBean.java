/*
 * Holds two records side by side: a PgLevel2BaseinfoBean with the descriptive and audit fields of
 * one item, and a PgLevel2UserResultBean with one person's result for it. Neither class has any
 * logic, and each field is reached only through its plain getter and setter. Nothing checks or
 * links the values, so any relation between the two parts, such as matching ids, is kept by
 * whoever fills them.
 */
package cn.dorretia.hr.eat.bean;

/**
 * Both parts start as null and stay null until set, so callers reading getPgLevel2Baseinfo or
 * getPgLevel2UserResult must handle a missing part.
 */
public class Pg2DataBean {

    private PgLevel2BaseinfoBean pgLevel2Baseinfo;
    private PgLevel2UserResultBean pgLevel2UserResult;

    public PgLevel2UserResultBean getPgLevel2UserResult() {
        return pgLevel2UserResult;
    }

    public void setPgLevel2UserResult(PgLevel2UserResultBean pgLevel2UserResult) {
        this.pgLevel2UserResult = pgLevel2UserResult;
    }

    public PgLevel2BaseinfoBean getPgLevel2Baseinfo() {
        return pgLevel2Baseinfo;
    }

    public void setPgLevel2Baseinfo(PgLevel2BaseinfoBean pgLevel2Baseinfo) {
        this.pgLevel2Baseinfo = pgLevel2Baseinfo;
    }

    /**
     * Static nested class, so it can be built on its own without an enclosing Pg2DataBean
     * instance.
     */
    public static class PgLevel2BaseinfoBean {

        /**
         * begda, costtime, createdate, endda and publishdate are primitives, so an unset value
         * reads as 0 rather than null, and callers cannot tell 0 from never set.
         */
        private long begda;
        private int costtime;
        private String createby;
        private long createdate;
        private String creatername;
        private String delflag;
        private long endda;
        private String estatus;
        private String etitle;
        /**
         * finishdate and modifydate are typed Object, unlike the long dates beside them, so they
         * may be null or hold any value type; a reader has to check the runtime type before using
         * them as a number.
         */
        private Object finishdate;
        private String id;
        private String modifiername;
        private String modifyby;
        private Object modifydate;
        private String ms;
        /**
         * paperid and pxbid are plain Strings, and nothing in this class ties them to any other
         * record.
         */
        private String paperid;
        private long publishdate;
        private String pxbid;
        private String pxbname;
        private String zylb;

        public long getBegda() {
            return begda;
        }

        public void setBegda(long begda) {
            this.begda = begda;
        }

        public int getCosttime() {
            return costtime;
        }

        public void setCosttime(int costtime) {
            this.costtime = costtime;
        }

        public String getCreateby() {
            return createby;
        }

        public void setCreateby(String createby) {
            this.createby = createby;
        }

        public long getCreatedate() {
            return createdate;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public String getCreatername() {
            return creatername;
        }

        public void setCreatername(String creatername) {
            this.creatername = creatername;
        }

        public String getDelflag() {
            return delflag;
        }

        public void setDelflag(String delflag) {
            this.delflag = delflag;
        }

        public long getEndda() {
            return endda;
        }

        public void setEndda(long endda) {
            this.endda = endda;
        }

        public String getEstatus() {
            return estatus;
        }

        public void setEstatus(String estatus) {
            this.estatus = estatus;
        }

        public String getEtitle() {
            return etitle;
        }

        public void setEtitle(String etitle) {
            this.etitle = etitle;
        }

        public Object getFinishdate() {
            return finishdate;
        }

        public void setFinishdate(Object finishdate) {
            this.finishdate = finishdate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModifiername() {
            return modifiername;
        }

        public void setModifiername(String modifiername) {
            this.modifiername = modifiername;
        }

        public String getModifyby() {
            return modifyby;
        }

        public void setModifyby(String modifyby) {
            this.modifyby = modifyby;
        }

        public Object getModifydate() {
            return modifydate;
        }

        public void setModifydate(Object modifydate) {
            this.modifydate = modifydate;
        }

        public String getMs() {
            return ms;
        }

        public void setMs(String ms) {
            this.ms = ms;
        }

        public String getPaperid() {
            return paperid;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        public long getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(long publishdate) {
            this.publishdate = publishdate;
        }

        public String getPxbid() {
            return pxbid;
        }

        public void setPxbid(String pxbid) {
            this.pxbid = pxbid;
        }

        public String getPxbname() {
            return pxbname;
        }

        public void setPxbname(String pxbname) {
            this.pxbname = pxbname;
        }

        public String getZylb() {
            return zylb;
        }

        public void setZylb(String zylb) {
            this.zylb = zylb;
        }
    }

    /**
     * This has the same field names as Pg2TestBean.PgLevel2UserResultBean but is a different
     * class. Here endda is a long and there it is Object, so the two cannot be assigned to each
     * other, and any conversion between them must handle that field.
     */
    public static class PgLevel2UserResultBean {

        /**
         * begda and endda are primitive longs that read as 0 when never set.
         */
        private long begda;
        private long endda;
        private String id;
        private String pernr;
        private String pgid;
        private String pystatus;
        /**
         * score is an int, so an unset score reads as 0, the same as a real zero.
         */
        private int score;

        public long getBegda() {
            return begda;
        }

        public void setBegda(long begda) {
            this.begda = begda;
        }

        public long getEndda() {
            return endda;
        }

        public void setEndda(long endda) {
            this.endda = endda;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPernr() {
            return pernr;
        }

        public void setPernr(String pernr) {
            this.pernr = pernr;
        }

        public String getPgid() {
            return pgid;
        }

        public void setPgid(String pgid) {
            this.pgid = pgid;
        }

        public String getPystatus() {
            return pystatus;
        }

        public void setPystatus(String pystatus) {
            this.pystatus = pystatus;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }


}
