package com.dorsara.system.model;

/**
 * 示例列表项(customerListJson 的 rows)
 */
public class DemoListInfo {

}
