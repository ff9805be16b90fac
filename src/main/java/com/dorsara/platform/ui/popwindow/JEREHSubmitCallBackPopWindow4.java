package com.dorsara.platform.ui.popwindow;

/**
 * The submit-result popup the form screens use: JEREHSubmitCallBackPopWindow as it is. Confirm
 * passes 1 (success) or 0 (failure) to the host's confirm method, and on failure a cancel button
 * calls the cancel method with 0.
 */
public class JEREHSubmitCallBackPopWindow4 extends JEREHSubmitCallBackPopWindow {
}
