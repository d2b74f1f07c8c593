/*
 * Carries no data, so only its type tells listeners what happened.
 */
package com.cyvevel.pea.base.event;

public class UserDidLoginEvent {
}
