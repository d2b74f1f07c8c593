/*
 * GoodsListFragment treats any state other than SUCCESS as a failed load.
 */
package com.cyvevel.pea.pojo;

public enum Status {
    SUCCESS, ERROR, LOADING
}
