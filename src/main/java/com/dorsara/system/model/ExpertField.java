package com.dorsara.system.model;

import com.dorsara.system.activity.entity.ItemIdName;

/**
 * 专家领域
 */
public class ExpertField extends ItemIdName {
}
