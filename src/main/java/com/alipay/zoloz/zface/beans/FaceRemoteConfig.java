package com.alipay.zoloz.zface.beans;

/** Remote configuration of a face verification (the bio app's cfg JSON). */
public class FaceRemoteConfig {
    public Coll coll = new Coll();
    public FaceTips faceTips = new FaceTips();

    public Coll getColl() { return coll; }
    public FaceTips getFaceTips() { return faceTips; }
}
