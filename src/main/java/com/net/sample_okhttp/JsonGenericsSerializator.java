/*
 * Deserializes a JSON response string into the requested type with fastjson.
 */
package com.net.sample_okhttp;

import com.alibaba.fastjson.JSON;
import com.net.beanbase.DataBean;
import com.net.okhttp.callback.IGenericsSerializator;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * json来解析泛型
 */
public class JsonGenericsSerializator implements IGenericsSerializator {
    @Override
    public <T> T transform(String response, Type type) {
        //DataBean 的响应以 []} 结尾时改为 {}}
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == DataBean.class && response.endsWith("[]}")) {
            // Only the last three characters are swapped. For example, {"code":900,"data":[]}
            // becomes {"code":900,"data":{}}.
            response = response.substring(0, response.length() - 3) + "{}}";
        }
        return JSON.parseObject(response, type);
    }
}
