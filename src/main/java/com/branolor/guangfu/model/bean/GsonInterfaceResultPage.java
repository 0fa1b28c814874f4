/*
 * Parses and writes a paged reply whose Data is a list of T and whose Page is a V, using a lenient
 * Gson built on each call. Java erases T and V at runtime, so fromJson and toJson build a
 * ParameterizedType from the caller's classes to tell Gson the element and page types. Only status
 * goes through an Android Parcel, so a copy rebuilt by CREATOR has null data and page.
 */
package com.branolor.guangfu.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonInterfaceResultPage<T, V> implements Parcelable {

    /**
     * The classes fill the type variables in declaration order, so fromJson(json, A.class,
     * B.class) reads Data as List<A> and Page as B; swapping them swaps the targets. The result is
     * a raw type, so the caller casts it unchecked.
     */
    public static GsonInterfaceResultPage fromJson(String json, Class... types) {
        return new GsonBuilder().setLenient().create().fromJson(json, type(GsonInterfaceResultPage.class, types));
    }

    public String toJson(Class... types) {
        return new GsonBuilder().setLenient().create().toJson(this, type(GsonInterfaceResultPage.class, types));
    }

    @SerializedName("Status")
    private Status status;
    @SerializedName("Data")
    private List<T> mData;

    @SerializedName("Page")
    private V mPage;


    /**
     * Minimal ParameterizedType made of the raw class plus the given arguments; the owner is null
     * because the class is top level.
     */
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

    protected GsonInterfaceResultPage(Parcel in) {
        status = in.readParcelable(Status.class.getClassLoader());
    }

    public static final Creator<GsonInterfaceResultPage> CREATOR = new Creator<GsonInterfaceResultPage>() {
        @Override
        public GsonInterfaceResultPage createFromParcel(Parcel in) {
            return new GsonInterfaceResultPage(in);
        }

        @Override
        public GsonInterfaceResultPage[] newArray(int size) {
            return new GsonInterfaceResultPage[size];
        }
    };

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<T> getmData() {
        return mData;
    }

    public void setmData(List<T> mData) {
        this.mData = mData;
    }

    public V getmPage() {
        return mPage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setmPage(V mPage) {
        this.mPage = mPage;
    }

    @Override
    public String toString() {
        return "GsonInterfaceResultPage{" +
                "status=" + status +
                ", mData=" + mData +
                ", mPage=" + mPage +
                '}';
    }

    public GsonInterfaceResultPage(Status status, List<T> mData, V mPage) {
        this.status = status;
        this.mData = mData;
        this.mPage = mPage;
    }
}
