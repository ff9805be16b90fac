/*
 * Holds one forecast record in a serializable bean: an index string and nine paired slots, fa to
 * fi, each a String value with a matching Name String. Every getter and setter stores or returns
 * its field unchanged, and nothing links a value to its name, so a caller that sets one of a pair
 * must also set the other.
 */
package com.dorsara.system.activity.entity;

import java.io.Serializable;

/***
 * 描述：天气情况实体类
 * 
 *
 */

public class WeatherForecastInfo implements Serializable {
	/**
	 * Fixing the id at 1 means it no longer tracks the class shape, so adding fields keeps old
	 * serialized copies readable, with the new fields left null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * index is a String, so ordering forecasts by it needs a numeric parse; compared as strings,
	 * 10 sorts before 2.
	 */
	private String index;

	/**
	 * Each slot and its Name field are set apart; changing fa leaves faName as it was, and unset
	 * slots read as null.
	 */
	private String fa;
	private String faName;

	private String fb;
	private String fbName;

	private String fc;
	private String fcName;

	private String fd;
	private String fdName;

	private String fe;
	private String feName;

	private String ff;
	private String ffName;

	private String fg;
	private String fgName;

	private String fh;
	private String fhName;

	private String fi;
	private String fiName;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getFa() {
		return fa;
	}

	public void setFa(String fa) {
		this.fa = fa;
	}

	public String getFaName() {
		return faName;
	}

	public void setFaName(String faName) {
		this.faName = faName;
	}

	public String getFb() {
		return fb;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	public String getFbName() {
		return fbName;
	}

	public void setFbName(String fbName) {
		this.fbName = fbName;
	}

	public String getFc() {
		return fc;
	}

	public void setFc(String fc) {
		this.fc = fc;
	}

	public String getFcName() {
		return fcName;
	}

	public void setFcName(String fcName) {
		this.fcName = fcName;
	}

	public String getFd() {
		return fd;
	}

	public void setFd(String fd) {
		this.fd = fd;
	}

	public String getFdName() {
		return fdName;
	}

	public void setFdName(String fdName) {
		this.fdName = fdName;
	}

	public String getFe() {
		return fe;
	}

	public void setFe(String fe) {
		this.fe = fe;
	}

	public String getFeName() {
		return feName;
	}

	public void setFeName(String feName) {
		this.feName = feName;
	}

	public String getFf() {
		return ff;
	}

	public void setFf(String ff) {
		this.ff = ff;
	}

	public String getFfName() {
		return ffName;
	}

	public void setFfName(String ffName) {
		this.ffName = ffName;
	}

	public String getFg() {
		return fg;
	}

	public void setFg(String fg) {
		this.fg = fg;
	}

	public String getFgName() {
		return fgName;
	}

	public void setFgName(String fgName) {
		this.fgName = fgName;
	}

	public String getFh() {
		return fh;
	}

	public void setFh(String fh) {
		this.fh = fh;
	}

	public String getFhName() {
		return fhName;
	}

	public void setFhName(String fhName) {
		this.fhName = fhName;
	}

	public String getFi() {
		return fi;
	}

	public void setFi(String fi) {
		this.fi = fi;
	}

	public String getFiName() {
		return fiName;
	}

	public void setFiName(String fiName) {
		this.fiName = fiName;
	}
}
