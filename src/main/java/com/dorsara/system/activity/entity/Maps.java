package com.dorsara.system.activity.entity;

/**
 * 类型项
 */
public class Maps extends ItemIdName {
}
