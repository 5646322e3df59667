/*
 * Empty Serializable base type for beans, adding no members.
 */
package com.yk.ammeter.api.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
}
