package com.alipay.zoloz.toyger.blob.model;

/** A blob element of the face flow (face images, videos, extra info). */
public class FaceBlobElement extends BlobElem {
}
