/*
 * Parcelable message with an id, type, content, date, a read flag and a pxbid. read is the only
 * mutable field, so a message can be marked read and then passed on in a Parcel.
 */
package cn.dorretia.hr.eat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgBean implements Parcelable {

    private String msgId;
    private String msgType;
    private String content;
    private String createDate;
    private boolean read;
    private String pxbid;

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getPxbid() {
        return pxbid;
    }

    public MsgBean() {
    }

    /**
     * Reads in the same order writeToParcel writes; a mismatch would shift every later field.
     */
    protected MsgBean(Parcel in) {
        msgId = in.readString();
        msgType = in.readString();
        content = in.readString();
        createDate = in.readString();
        // The Parcel carries the boolean as a byte. true is written as 1 and read back as 1 != 0,
        // which is true; false is written as 0 and read back as false.
        read = in.readByte() != 0;
        pxbid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(msgType);
        dest.writeString(content);
        dest.writeString(createDate);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeString(pxbid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static CREATOR to rebuild the message from a Parcel.
     */
    public static final Creator<MsgBean> CREATOR = new Creator<MsgBean>() {
        @Override
        public MsgBean createFromParcel(Parcel in) {
            return new MsgBean(in);
        }

        @Override
        public MsgBean[] newArray(int size) {
            return new MsgBean[size];
        }
    };
}
