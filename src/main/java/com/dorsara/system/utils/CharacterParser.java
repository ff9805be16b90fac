package com.dorsara.system.utils;

/**
 * 汉字转拼音
 */
public class CharacterParser {
}
