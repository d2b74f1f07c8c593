/*
 * Plain holder of a tab's name and commerce string, both public and mutable.
 */
package com.cyvevel.pea.base.model;

public class ECommerceTab {
    public String name;
    public String commerce;
}
