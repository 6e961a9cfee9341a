/*
 * A list of records, each a RecordsBean that can be written to a Parcel. ExamMatch itself is
 * read-only and not Parcelable, so only single records travel that way.
 */
package cn.dorretia.hr.eat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ExamMatch {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Parcelable {

        private String id;
        private String bankName;
        private long effectiveDate;
        private int timeLimitMinute;
        private String majorType;
        private String status;

        public String getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public long getEffectiveDate() {
            return effectiveDate;
        }

        public int getTimeLimitMinute() {
            return timeLimitMinute;
        }

        public String getMajorType() {
            return majorType;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only mutable field, so a record's status can change after it is built or unparceled.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public RecordsBean() {
        }

        /**
         * Order is id, bankName, the long effectiveDate, the int timeLimitMinute, then majorType
         * and status. writeToParcel writes the same sequence, and a mismatch in type or place
         * would misread every field after it.
         */
        protected RecordsBean(Parcel in) {
            id = in.readString();
            bankName = in.readString();
            effectiveDate = in.readLong();
            timeLimitMinute = in.readInt();
            majorType = in.readString();
            status = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(bankName);
            dest.writeLong(effectiveDate);
            dest.writeInt(timeLimitMinute);
            dest.writeString(majorType);
            dest.writeString(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable to rebuild records and arrays of records.
         */
        public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
            @Override
            public RecordsBean createFromParcel(Parcel in) {
                return new RecordsBean(in);
            }

            @Override
            public RecordsBean[] newArray(int size) {
                return new RecordsBean[size];
            }
        };
    }
}
