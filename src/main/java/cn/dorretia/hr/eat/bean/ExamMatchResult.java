/*
 * Holds a list of records, each with a bank id and name, an end time and a score. Only the record
 * type is Parcelable, so a single record can be put in a Bundle or Intent, but the outer list
 * holder cannot.
 */
package cn.dorretia.hr.eat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ExamMatchResult {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Parcelable record. The Parcel constructor must read the fields in the same order
     * writeToParcel writes them (bankId, bankName, endTime, score); otherwise values shift into
     * the wrong fields.
     */
    public static class RecordsBean implements Parcelable {

        private String bankId;
        private String bankName;
        private long endTime;
        private int score;

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }

        /**
         * bankName is the only field with a setter, so it is the only value that can change after
         * the record is built.
         */
        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getScore() {
            return score;
        }

        public RecordsBean() {
        }

        protected RecordsBean(Parcel in) {
            bankId = in.readString();
            bankName = in.readString();
            endTime = in.readLong();
            score = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankId);
            dest.writeString(bankName);
            dest.writeLong(endTime);
            dest.writeInt(score);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
