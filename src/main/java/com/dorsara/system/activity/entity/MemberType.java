package com.dorsara.system.activity.entity;

/**
 * 会员类型
 */
public class MemberType extends Maps {
}
