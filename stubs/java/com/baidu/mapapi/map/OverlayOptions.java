// Stands for the Baidu map SDK's description of something to draw on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
