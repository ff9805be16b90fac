/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package com.dorsara.system.activity.entity;

public class News {
}
