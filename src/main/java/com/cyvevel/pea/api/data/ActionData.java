package com.cyvevel.pea.api.data;

import java.util.Map;

public class ActionData {

    /**
     *     "action": {
     *       "type": "goMall",
     *       "parameters": {
     *         "text": "出淘宝抢免单"
     *       }
     *     }
     */
    public String type;
    /**
     * Values are untyped, so numbers and nested objects must be cast by the reader.
     */
    public Map<String,Object> parameters;
}
