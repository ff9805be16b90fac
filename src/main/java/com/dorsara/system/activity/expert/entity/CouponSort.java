/*
 * Empty serializable type with no fields or behaviour.
 */
package com.dorsara.system.activity.expert.entity;

import java.io.Serializable;

public class CouponSort implements Serializable {
	
}
