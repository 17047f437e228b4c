/*
 * Holds two int resource ids set by the constructor; only mImgId has a getter.
 */
package com.brirozo.lease.data;

public class Null{
    private int  mImgId ;
    private int resId;

    public Null(int resId, int mImgId) {
        this.resId = resId;
        this.mImgId = mImgId;
    }

    public int getImgId() {
        return mImgId;
    }

}
