/*
 * One cell made of a type name, a free-form properties map and a tap action.
 */
package com.cyvevel.pea.api.data;

import java.util.Map;

public class CellData {

    public String cellType;
    public Map<String,Object> properties;
    public ActionData action;

}
