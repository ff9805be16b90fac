// Stands for the Baidu map SDK's point of interest; the stand-in map shows none, so none is ever clicked.
package com.baidu.mapapi.map;

public final class MapPoi {

	private MapPoi() {
	}
}
