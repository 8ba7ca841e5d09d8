// Stand-in for Gson under its R8-renamed name (com.google.gson.h_2; Gson is not in the build): b parses JSON text into the type with the served fastjson.
package com.google.gson;

import com.alibaba.fastjson.JSON;
import java.lang.reflect.Type;

public class h_2 {
    public Object b(Type type, String json) {
        return JSON.parseObject(json, type);
    }
}
