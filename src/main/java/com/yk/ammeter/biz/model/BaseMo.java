/*
 * Empty base type; extending it makes a class a MobileObject.
 */
package com.yk.ammeter.biz.model;

public class BaseMo implements MobileObject {
}
