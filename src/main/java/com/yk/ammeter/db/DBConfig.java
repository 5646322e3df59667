/*
 * Declares an empty class with no fields or methods.
 */
package com.yk.ammeter.db;

public class DBConfig {
}
