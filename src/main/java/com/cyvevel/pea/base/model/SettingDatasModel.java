/*
 * An empty model class with no fields or behaviour of its own.
 */
package com.cyvevel.pea.base.model;

public class SettingDatasModel {
}
