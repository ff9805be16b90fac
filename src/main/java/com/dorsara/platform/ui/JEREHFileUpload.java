package com.dorsara.platform.ui;

/**
 * Image upload. The upload code of the pages logs under this class.
 */
public class JEREHFileUpload {
}
