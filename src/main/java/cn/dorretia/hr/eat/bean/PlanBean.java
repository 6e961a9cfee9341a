/*
 * Stores one plan record as twenty-one fields, each with a getter and setter that only read or
 * overwrite it; nothing is validated, parsed or derived. Only createtime is numeric, a long that
 * reads as 0 when unset. Every other field, including the year, month, start and end dates, is a
 * String that stays null until set, so callers must parse and null-check these values themselves.
 */
package cn.dorretia.hr.eat.bean;

public class PlanBean {


    /**
     * jdbm	机读卡唯一标识
     * bzr	班主任
     * cbdwCode	承办单位代码
     * cbdwName	承办单位名称
     * createby	创建人
     * createtime	创建时间
     * id	Id（逻辑主键）
     * lxdh	联系电话
     * nf	年份
     * pxbegintime	培训开始日期
     * pxbendtime	培训结束日期
     * pxcj	培训处级
     * pxdd	培训地点
     * pxdx	培训对象
     * pxmd	培训目的
     * pxme	培训模式
     * pxname	培训名称
     * pxtype	培训类别
     * yf	月份
     * zbdwCode	主办单位代码
     * zbdwName	主办单位名称
     */

    private String jdbm;
    private String bzr;
    /**
     * Each unit is stored as a code and a name in separate fields. Setting one never updates the
     * other, so the pair can disagree.
     */
    private String cbdwCode;
    private String cbdwName;
    private String createby;
    /**
     * createtime is a primitive long while the plan dates below are Strings, so comparing or
     * sorting plans by date needs parsing that this class does not do.
     */
    private long createtime;
    private String id;
    private String lxdh;
    /**
     * nf and yf are Strings, not numbers, so values such as 3 and 03 compare as different and sort
     * as text.
     */
    private String nf;
    /**
     * pxbegintime and pxbendtime are kept as the raw Strings they are given; nothing checks their
     * format or that the start falls before the end.
     */
    private String pxbegintime;
    private String pxbendtime;
    private String pxcj;
    private String pxdd;
    private String pxdx;
    private String pxmd;
    private String pxme;
    private String pxname;
    private String pxtype;
    private String yf;
    private String zbdwCode;
    private String zbdwName;

    public String getJdbm() {
        return jdbm;
    }

    public void setJdbm(String jdbm) {
        this.jdbm = jdbm;
    }

    public String getBzr() {
        return bzr;
    }

    public void setBzr(String bzr) {
        this.bzr = bzr;
    }

    public String getCbdwCode() {
        return cbdwCode;
    }

    public void setCbdwCode(String cbdwCode) {
        this.cbdwCode = cbdwCode;
    }

    public String getCbdwName() {
        return cbdwName;
    }

    public void setCbdwName(String cbdwName) {
        this.cbdwName = cbdwName;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getPxbegintime() {
        return pxbegintime;
    }

    public void setPxbegintime(String pxbegintime) {
        this.pxbegintime = pxbegintime;
    }

    public String getPxbendtime() {
        return pxbendtime;
    }

    public void setPxbendtime(String pxbendtime) {
        this.pxbendtime = pxbendtime;
    }

    public String getPxcj() {
        return pxcj;
    }

    public void setPxcj(String pxcj) {
        this.pxcj = pxcj;
    }

    public String getPxdd() {
        return pxdd;
    }

    public void setPxdd(String pxdd) {
        this.pxdd = pxdd;
    }

    public String getPxdx() {
        return pxdx;
    }

    public void setPxdx(String pxdx) {
        this.pxdx = pxdx;
    }

    public String getPxmd() {
        return pxmd;
    }

    public void setPxmd(String pxmd) {
        this.pxmd = pxmd;
    }

    public String getPxme() {
        return pxme;
    }

    public void setPxme(String pxme) {
        this.pxme = pxme;
    }

    public String getPxname() {
        return pxname;
    }

    public void setPxname(String pxname) {
        this.pxname = pxname;
    }

    public String getPxtype() {
        return pxtype;
    }

    public void setPxtype(String pxtype) {
        this.pxtype = pxtype;
    }

    public String getYf() {
        return yf;
    }

    public void setYf(String yf) {
        this.yf = yf;
    }

    public String getZbdwCode() {
        return zbdwCode;
    }

    public void setZbdwCode(String zbdwCode) {
        this.zbdwCode = zbdwCode;
    }

    public String getZbdwName() {
        return zbdwName;
    }

    public void setZbdwName(String zbdwName) {
        this.zbdwName = zbdwName;
    }
}
