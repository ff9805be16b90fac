/*
 * Declares a package-private interface holding int constants and two String constants, all
 * implicitly public, static and final, for other types in this package. Only byte_ and L_2 share a
 * value (1), so a number alone does not always identify one constant. The int constants are
 * compile-time constants copied into the classes that use them, so changing one means recompiling
 * those classes.
 */
package com.baidu.location;

import android.os.Environment;

interface d {
	public static final int A = 54;
	public static final int B_2 = 55;
	public static final int C = 51;
	public static final int D = 53;
	public static final int E = 13;
	public static final int F_2 = 12000;
	public static final int G_2 = 22;
	public static final int H = 65;
	public static final int J = 207;
	public static final int K_2 = 21;
	public static final String i_2 = "baidu_location_service";
	public static final int L_2 = 1;
	public static final int M_2 = 61;
	public static final int N = 64;
	public static final int O_2 = 5120;
	public static final int P_2 = 205;
	public static final int Q = 11;

	public static final int b = 204;
	public static final int byte_ = 1;
	public static final int c = 209;
	public static final int case_ = 43;
	public static final int char_ = 26;

	/**
	 * Shares its name with the interface, so within this package d.d refers to this field.
	 */
	public static final int d = 0;

	public static final int do__2 = 25;
	public static final int e_3 = 42;
	public static final int else_ = 12;
	public static final int f_3 = 52;
	public static final int for_ = 2;
	public static final int g = 110;
	public static final int goto_ = 14;
	public static final int h_2 = 31;
	public static final int if__2 = 203;
	public static final int int_ = 111;
	public static final int j_3 = 206;
	public static final int k_2 = 3;
	public static final int l_2 = 101;
	public static final int long_ = 202;
	public static final int m = 57;
	public static final int n = 28;
	public static final int new_ = 208;
	public static final int o_2 = 23;
	public static final int p_2 = 27;
	public static final int q = 15;
	public static final int r_2 = 4;
	public static final int s_2 = 63;
	public static final int t = 201;
	public static final int try_ = 92;
	public static final int u = 62;
	public static final int v_2 = 91;
	public static final int void_ = 24;
	public static final int w_2 = 71;
	public static final int x_2 = 41;
	public static final int y = 81;
	public static final int z = 56;
	/**
	 * Not a compile-time constant: it is computed once, when the interface is first initialized,
	 * by appending "/baidu/tempdata" to the external storage path of that moment.
	 */
	public static final String I = Environment
			.getExternalStorageDirectory().getPath() + "/baidu/tempdata";

}
