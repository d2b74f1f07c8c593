/*
 * Declares an empty class whose instances carry no state, only their type.
 */
package com.cyvevel.pea.base.event;

public class XinLiangXiangTaskEvent {
}
