/*
 * Collects, for each file path, a list of function names without duplicates. toJsonArray then
 * turns each path into a JSON entry with the kind, path, functions, MD5, SHA-1, size and
 * modification time, reading the file from disk at that moment.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileInventory {
    /**
     * Copied unchanged into every JSON entry as "kind".
     */
    public int kind = 0;
    /**
     * pluginFunctions map的key是全路径的文件名，value是function符号列表
     */
    public Map<String, List<String>> pluginFunctions = new HashMap<String, List<String>>();
    public FileInventory(int kind) {
        this.kind = kind;
    }
    /**
     * Names keep insertion order, and a name already recorded for that file is skipped; e.g.
     * adding "f" twice to "/a.so" leaves ["f"].
     */
    public void addFunction(String fileName, String functionName) {
        if (pluginFunctions.containsKey(fileName)) {
            if (!pluginFunctions.get(fileName).contains(functionName)) {
                pluginFunctions.get(fileName).add(functionName);
            }
        } else {
            List<String> funcs = new ArrayList<String>();
            funcs.add(functionName);
            pluginFunctions.put(fileName, funcs);
        }
    }

    /**
     * Returns null rather than an empty array when nothing was added. Entries follow HashMap key
     * order, not insertion order.
     */
    public JSONArray toJsonArray() {
        if (pluginFunctions.isEmpty()) {
            return null;
        }

        JSONArray ret = new JSONArray();
        JSONObject fileItem;
        Iterator<String> fileNameIterator = pluginFunctions.keySet().iterator();
        while (fileNameIterator.hasNext()) {
            String key = fileNameIterator.next();
            fileItem = new JSONObject();
            JSONArray funcs = new JSONArray(pluginFunctions.get(key));
            try {
                String myMd5 = null;
                String mySha1 = null;
                long size = 0;
                long mtime = 0;

                byte[] fileContent = null;
                // The whole file is read into memory in 10240-byte chunks. Any read error is
                // swallowed and leaves fileContent null, so no MD5 is produced.
                if (!ResultCallback.isEmpty(key) && new File(key).exists()) {
                    //获取文件的二进制数组
                    try {
                        InputStream is = new FileInputStream(key);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buf = new byte[10240];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            bos.write(buf, 0, len);
                        }
                        is.close();
                        fileContent = bos.toByteArray();
                    } catch (Exception e) {
                    }
                }
                //获取文件的字节数
                File singleFile = new File(key);
                // A missing file gets size 0 and mtime 0.
                if (singleFile.exists()) {
                    size = singleFile.length();
                }
                //获取文件最后修改的时间
                singleFile = new File(key);
                if (singleFile.exists()) {
                    // lastModified is in milliseconds, so this yields seconds; e.g. 1500000000123
                    // becomes 1500000000.
                    mtime = singleFile.lastModified()/1000;
                }

                //获取文件的MD5
                if (fileContent != null && fileContent.length != 0) {
                    try {
                        byte[] md5Str = null;
                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        messageDigest.update(fileContent);
                        md5Str = messageDigest.digest();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0;i < 16;i++){
                            // Each of the 16 digest bytes becomes two lowercase hex digits, for 32
                            // characters in all. A negative byte prints unsigned; e.g. -1 gives
                            // "ff".
                            String tmp= String.format("%02x",md5Str[i]);
                            sb.append(tmp);
                        }
                        myMd5 = sb.toString();
                    } catch (Exception e) {
                    }
                }
                //获取文件的Sha1
                mySha1 = ResultCallback.sha1(fileContent);

                fileItem.put("kind", kind);
                fileItem.put("plugin", key);
                fileItem.put("function", funcs);
                // org.json removes the key when the value is null, so md5 or sha1 is simply absent
                // when it could not be computed.
                fileItem.put("md5", myMd5);
                fileItem.put("sha1", mySha1);
                fileItem.put("size", size);
                fileItem.put("mtime", mtime);

            } catch (JSONException e) {
            }
            // On JSONException, the partly filled object is still appended.
            ret.put(fileItem);
        }
        return ret;
    }
}
