/*
 * Parses and writes a reply holding a Status and a single Data object of type T, with a lenient
 * Gson created on each call. T is erased at runtime, so a ParameterizedType built from the
 * caller's class tells Gson what Data holds. A Parcel carries status alone, so mData is null in a
 * copy rebuilt through CREATOR.
 */
package com.branolor.guangfu.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonObjectInterfaceResult<T> implements Parcelable {



    /**
     * fromJson(json, A.class) reads Data as an A; the returned object is raw, so the caller casts
     * it to GsonObjectInterfaceResult<A>.
     */
    public static GsonObjectInterfaceResult fromJson(String json, Class... types) {
        return new GsonBuilder().setLenient().create().fromJson(json, type(GsonObjectInterfaceResult.class, types));
    }

    /**
     * Unlike fromJson, this takes exactly one class typed to T, so the type argument has to match
     * the instance's declared parameter at compile time.
     */
    public String toJson(Class<T> cls) {
        return new GsonBuilder().setLenient().create().toJson(this, type(GsonObjectInterfaceResult.class, cls));
    }


    @SerializedName("Status")
    private Status status;
    @SerializedName("Data")
    private T mData;

    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    protected GsonObjectInterfaceResult(Parcel in) {
        status = in.readParcelable(Status.class.getClassLoader());
    }

    public static final Creator<GsonObjectInterfaceResult> CREATOR = new Creator<GsonObjectInterfaceResult>() {
        @Override
        public GsonObjectInterfaceResult createFromParcel(Parcel in) {
            return new GsonObjectInterfaceResult(in);
        }

        @Override
        public GsonObjectInterfaceResult[] newArray(int size) {
            return new GsonObjectInterfaceResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty instance for callers that fill it through the setters.
     */
    public GsonObjectInterfaceResult() {
    }

    public GsonObjectInterfaceResult(Status status, T mData) {
        this.status = status;
        this.mData = mData;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public T getmData() {
        return mData;
    }

    public void setmData(T mData) {
        this.mData = mData;
    }

    @Override
    public String toString() {
        return "GsonObjectInterfaceResult{" +
                "status=" + status +
                ", mData=" + mData +
                '}';
    }
}
