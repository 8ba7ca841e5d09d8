package com.drabelio.builder.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.Meta;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import config.BlobConfig;

/**
 * Packs blob elements and meta into one JSON document encrypted with a fresh AES key
 * (AES/GCM, 12-byte IV in front). getKey gives that key, wrapped with the server's RSA key when
 * the configuration has one.
 */
public class BlobPacker {
    private final BlobConfig config;
    private byte[] key;

    public BlobPacker(BlobConfig config) {
        this.config = config;
    }

    public byte[] pack(BlobElem[] elems, Meta meta) {
        JSONObject doc = new JSONObject();
        JSONObject metaJson = new JSONObject();
        metaJson.put("type", meta.a);
        metaJson.put("extra", meta.d);
        doc.put("meta", metaJson);
        JSONArray list = new JSONArray();
        for (BlobElem elem : elems) {
            JSONObject e = new JSONObject();
            e.put("type", elem.a);
            e.put("subType", elem.b);
            e.put("content", Base64.getEncoder().encodeToString(elem.e));
            list.add(e);
        }
        doc.put("blobElem", list);
        byte[] plain = JSON.toJSONString(doc).getBytes(StandardCharsets.UTF_8);
        try {
            SecureRandom random = new SecureRandom();
            byte[] aes = new byte[16];
            byte[] iv = new byte[12];
            random.nextBytes(aes);
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aes, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain);
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            key = aes;
            if (config != null && config.serverKey != null) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, config.serverKey);
                key = rsa.doFinal(aes);
            }
            return out;
        } catch (Exception e) {
            throw new IllegalStateException("blob pack failed", e);
        }
    }

    public byte[] getKey() {
        return key;
    }

    /** The packed text is UTF-8. */
    public boolean isUTF8() {
        return true;
    }
}
