/*
 * Combines a PaperBean that describes one paper with a UserResultBean that holds one person's
 * progress on it. Both nested classes are static field holders whose setters overwrite values
 * without checks, and the outer class keeps one of each, null until set. The counters in
 * UserResultBean are independent ints, and nothing here keeps currentcount, wrongcount, lastindex
 * or score in step with totalcount. Whoever updates progress therefore has to change these fields
 * together.
 */
package cn.dorretia.hr.eat.bean;

public class QueBankListBean {


    private PaperBean paper;
    /**
     * userResult carries its own paperid, and the code never compares it with the paper's id, so a
     * mismatched pair is stored without complaint.
     */
    private UserResultBean userResult;

    /**
     * Returns the held instance itself, so changes made through the returned object show up in
     * this bean.
     */
    public PaperBean getPaper() {
        return paper;
    }

    public void setPaper(PaperBean paper) {
        this.paper = paper;
    }

    public UserResultBean getUserResult() {
        return userResult;
    }

    public void setUserResult(UserResultBean userResult) {
        this.userResult = userResult;
    }


    /**
     * Static nested class that can be built without a QueBankListBean. It is a separate type from
     * the result beans in Pg2DataBean and Pg2TestBean, even though several field names match.
     */
    public static class UserResultBean {

        private long begda;
        /**
         * currentcount, lastindex, score, totalcount and wrongcount are primitive ints that read
         * as 0 when unset, so a fresh object looks like a result with no progress rather than a
         * missing one.
         */
        private int currentcount;
        private String eid;
        private long endda;
        private String examType;
        private String id;
        /**
         * Nothing bounds lastindex. A value of -1, or one past totalcount, is stored as given, so
         * code that uses it as a list index must check the range.
         */
        private int lastindex;
        private String paperid;
        private String pernr;
        private int score;
        private int totalcount;
        private int wrongcount;

        public String getExamType() {
            return examType;
        }

        public void setExamType(String examType) {
            this.examType = examType;
        }

        public long getBegda() {
            return begda;
        }

        public void setBegda(long begda) {
            this.begda = begda;
        }

        public int getCurrentcount() {
            return currentcount;
        }

        public void setCurrentcount(int currentcount) {
            this.currentcount = currentcount;
        }

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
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

        public int getLastindex() {
            return lastindex;
        }

        public void setLastindex(int lastindex) {
            this.lastindex = lastindex;
        }

        public String getPaperid() {
            return paperid;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        public String getPernr() {
            return pernr;
        }

        public void setPernr(String pernr) {
            this.pernr = pernr;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getTotalcount() {
            return totalcount;
        }

        public void setTotalcount(int totalcount) {
            this.totalcount = totalcount;
        }

        public int getWrongcount() {
            return wrongcount;
        }

        public void setWrongcount(int wrongcount) {
            this.wrongcount = wrongcount;
        }
    }

    /**
     * Paper description with audit fields. Unlike PgLevel2BaseinfoBean, modifydate here is a long,
     * so an unset value is 0, not null.
     */
    public static class PaperBean {

        private String createby;
        private long createdate;
        private String creatorname;
        /**
         * delflag is a String that this class gives no meaning and never filters on, so deleted
         * papers are stored like any other.
         */
        private String delflag;
        private String deptcode;
        private String id;
        private String modifiername;
        private String modifyby;
        private long modifydate;
        private String pname;
        private String remark;
        private String zylb;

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

        public String getCreatorname() {
            return creatorname;
        }

        public void setCreatorname(String creatorname) {
            this.creatorname = creatorname;
        }

        public String getDelflag() {
            return delflag;
        }

        public void setDelflag(String delflag) {
            this.delflag = delflag;
        }

        public String getDeptcode() {
            return deptcode;
        }

        public void setDeptcode(String deptcode) {
            this.deptcode = deptcode;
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

        public long getModifydate() {
            return modifydate;
        }

        public void setModifydate(long modifydate) {
            this.modifydate = modifydate;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getZylb() {
            return zylb;
        }

        public void setZylb(String zylb) {
            this.zylb = zylb;
        }
    }
}
