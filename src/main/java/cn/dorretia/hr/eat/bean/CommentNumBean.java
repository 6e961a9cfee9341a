/*
 * Read-only pair: pls as a string and fs as a double, 0.0 when unset.
 */
package cn.dorretia.hr.eat.bean;

public class CommentNumBean {

    private String pls;
    private double fs;

    public String getPls() {
        return pls;
    }

    public double getFs() {
        return fs;
    }
}
