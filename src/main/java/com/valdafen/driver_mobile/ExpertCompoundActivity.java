package com.valdafen.driver_mobile;
public class ExpertCompoundActivity extends android.app.Activity {}
