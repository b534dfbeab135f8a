/*
 * Carries one answer across parcels: writeToParcel writes the number and then the option, and the
 * protected constructor reads them back in that order.
 */
package shared.app.tables.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answered question: its number and the option letter chosen.
 */
public class Question implements Parcelable {
    public int questionNumber;
    public String answerOption;

    public Question() {
    }

    /**
     * Reads in the same order that writeToParcel writes; swapping either side misreads the parcel.
     */
    protected Question(Parcel in) {
        questionNumber = in.readInt();
        answerOption = in.readString();
    }

    /**
     * Parcelable lookups need a public static field named CREATOR.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionNumber);
        dest.writeString(answerOption);
    }
}
