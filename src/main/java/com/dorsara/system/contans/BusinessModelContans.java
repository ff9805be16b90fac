package com.dorsara.system.contans;

/**
 * 业务常量: 界面之间经 PlatformConstans.OBJECT_MAP 传递的对象的键
 */
public class BusinessModelContans {

	/** 选中的农机类型 (ItemIdName) */
	public static final String MACHINE_TYPE_ITEM = "MACHINE_TYPE_ITEM";
	/** 选中的农机品牌 (ItemIdName) */
	public static final String MACHINE_BLAND_ITEM = "MACHINE_BLAND_ITEM";
	/** 农机类型列表中选中的序号 */
	public static final String MACHINE_TYPE = "MACHINE_TYPE";
	/** 农机品牌列表中选中的序号 */
	public static final String MACHINE_BLAND = "MACHINE_BLAND";
	/** 注册时添加的农机 */
	public static final String MACHINE_LIST = "MACHINE_LIST";
	/** 会员农机列表(含"其他农机") */
	public static final String MACHINE_LIST_MATH = "MACHINE_LIST_MATH";
	/** 选中的农机 */
	public static final String MACHINE_ITEM = "MACHINE_ITEM";
	/** "1": 从接单能力进入农机选择 */
	public static final String MACHINEISSELETE = "MACHINEISSELETE";
	/** 农机详情 */
	public static final String MACHINEINFODETAIL = "MACHINEINFODETAIL";
	/** 农机id */
	public static final String MACHINRID = "MACHINRID";
	/** 接单所用农机id */
	public static final String WORKMACHINEID = "WORKMACHINEID";
	/** 选中的农机(MachineInfo) */
	public static final String SELETEMACHINE = "SELETEMACHINE";
	/** 作业类型 */
	public static final String CROPTYPEMACHINE = "CROPTYPEMACHINE";
	/** 作物 */
	public static final String CROPTYPEMACHINE2 = "CROPTYPEMACHINE2";
	/** 地区选择结果 */
	public static final String SELETEAREARESULT = "SELETEAREARESULT";
	/** 1: 返回时刷新 */
	public static final String ISTEST = "ISTEST";
	/** 消息类型 */
	public static final String NEWSTYPE = "NEWSTYPE";
	/** 微信授权用途: 1 绑定, 2 登录 */
	public static final String WEIXINREGINS = "WEIXINREGINS";
}
