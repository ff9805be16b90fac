package com.dorsara.system.activity;

/**
 * Status bar tint. MainActivity and SplashActivity only declare a field of this type and never set
 * it, so the class has no members yet.
 */
public class SystemBarTintManager {
}
