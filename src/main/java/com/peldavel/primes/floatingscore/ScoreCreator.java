/*
 * Parcelable.Creator for FloatingScore.Score. The untyped interface methods delegate to typed
 * helpers, and createFromParcel rebuilds a Score through its Parcel constructor.
 */
package com.peldavel.primes.floatingscore;

import android.os.Parcel;
import android.os.Parcelable;

final class ScoreCreator implements Parcelable.Creator {
    public FloatingScore.Score createScore(Parcel in) {
        return new FloatingScore.Score(in);
    }

    public FloatingScore.Score[] newScoreArray(int size) {
        return new FloatingScore.Score[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createScore(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newScoreArray(size);
    }
}
