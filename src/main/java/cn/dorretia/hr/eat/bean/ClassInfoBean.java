/*
 * Six string fields of a class item that can travel in a Parcel, for example as an Intent extra.
 * writeToParcel and the Parcel constructor must keep the same field order, id through pxjcUrls,
 * since a Parcel is read back strictly by position.
 */
package cn.dorretia.hr.eat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassInfoBean implements Parcelable {

    private String id;
    private String kcmc;
    private String skjs;
    private String skjsbh;
    private String pxjc;
    private String pxjcUrls;

    public String getId() {
        return id;
    }

    public String getKcmc() {
        return kcmc;
    }

    public String getSkjs() {
        return skjs;
    }

    public String getSkjsbh() {
        return skjsbh;
    }

    public String getPxjc() {
        return pxjc;
    }

    public String getPxjcUrls() {
        return pxjcUrls;
    }

    public ClassInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one must be added at the
     * same place in the other.
     */
    protected ClassInfoBean(Parcel in) {
        id = in.readString();
        kcmc = in.readString();
        skjs = in.readString();
        skjsbh = in.readString();
        pxjc = in.readString();
        pxjcUrls = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(kcmc);
        dest.writeString(skjs);
        dest.writeString(skjsbh);
        dest.writeString(pxjc);
        dest.writeString(pxjcUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<ClassInfoBean> CREATOR = new Creator<ClassInfoBean>() {
        @Override
        public ClassInfoBean createFromParcel(Parcel in) {
            return new ClassInfoBean(in);
        }

        @Override
        public ClassInfoBean[] newArray(int size) {
            return new ClassInfoBean[size];
        }
    };
}
