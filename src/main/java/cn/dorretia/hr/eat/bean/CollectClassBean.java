/*
 * Parcelable record of a collected class: eighteen string fields and two long ones, begda and
 * endda. Only getters are public, so values arrive through the Parcel constructor or stay at their
 * defaults after the no-arg one. The Parcel path must mirror writeToParcel field by field.
 */
package cn.dorretia.hr.eat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectClassBean implements Parcelable {

    private String pxbid;
    private String pxbName;
    private String xmLevelLable;
    /**
     * A long, unlike the string fields around it, so it must go through readLong and writeLong; it
     * reads 0 when unset, not null.
     */
    private long begda;
    private long endda;
    private String deptname;
    private String content;
    private String pxddId;
    private String pxddName;
    private String xs;
    private String xf;
    private String kqOk;
    private String kqNook;
    private String kqKk;
    private String kqCd;
    private String xxtd;
    private String zzsjqk;
    private String llkscj;
    private String sckscj;
    private String zhpdcj;

    public String getPxbid() {
        return pxbid;
    }

    public String getPxbName() {
        return pxbName;
    }

    public String getXmLevelLable() {
        return xmLevelLable;
    }

    public long getBegda() {
        return begda;
    }

    public long getEndda() {
        return endda;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getContent() {
        return content;
    }

    public String getPxddId() {
        return pxddId;
    }

    public String getPxddName() {
        return pxddName;
    }

    public String getXs() {
        return xs;
    }

    public String getXf() {
        return xf;
    }

    public String getKqOk() {
        return kqOk;
    }

    public String getKqNook() {
        return kqNook;
    }

    public String getKqKk() {
        return kqKk;
    }

    public String getKqCd() {
        return kqCd;
    }

    public String getXxtd() {
        return xxtd;
    }

    public String getZzsjqk() {
        return zzsjqk;
    }

    public String getLlkscj() {
        return llkscj;
    }

    public String getSckscj() {
        return sckscj;
    }

    public String getZhpdcj() {
        return zhpdcj;
    }

    /**
     * Public next to the Parcel constructor so an instance can also be built empty, with every
     * field null or 0.
     */
    public CollectClassBean() {
    }

    /**
     * Order is three strings, the two longs, then fifteen strings. Reading a long where a string
     * was written would shift every later field, so the type of each call matters as much as its
     * place.
     */
    protected CollectClassBean(Parcel in) {
        pxbid = in.readString();
        pxbName = in.readString();
        xmLevelLable = in.readString();
        begda = in.readLong();
        endda = in.readLong();
        deptname = in.readString();
        content = in.readString();
        pxddId = in.readString();
        pxddName = in.readString();
        xs = in.readString();
        xf = in.readString();
        kqOk = in.readString();
        kqNook = in.readString();
        kqKk = in.readString();
        kqCd = in.readString();
        xxtd = in.readString();
        zzsjqk = in.readString();
        llkscj = in.readString();
        sckscj = in.readString();
        zhpdcj = in.readString();
    }

    /**
     * Writes the same twenty values in the same order the constructor reads them; flags are not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pxbid);
        dest.writeString(pxbName);
        dest.writeString(xmLevelLable);
        dest.writeLong(begda);
        dest.writeLong(endda);
        dest.writeString(deptname);
        dest.writeString(content);
        dest.writeString(pxddId);
        dest.writeString(pxddName);
        dest.writeString(xs);
        dest.writeString(xf);
        dest.writeString(kqOk);
        dest.writeString(kqNook);
        dest.writeString(kqKk);
        dest.writeString(kqCd);
        dest.writeString(xxtd);
        dest.writeString(zzsjqk);
        dest.writeString(llkscj);
        dest.writeString(sckscj);
        dest.writeString(zhpdcj);
    }

    /**
     * 0 means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel readers to rebuild one object or an array of the given size.
     */
    public static final Creator<CollectClassBean> CREATOR = new Creator<CollectClassBean>() {
        @Override
        public CollectClassBean createFromParcel(Parcel in) {
            return new CollectClassBean(in);
        }

        @Override
        public CollectClassBean[] newArray(int size) {
            return new CollectClassBean[size];
        }
    };
}
