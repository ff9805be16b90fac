package com.dorsara.platform.ui;

/**
 * 图片上传. The upload code of the pages logs under this class.
 */
public class JEREHFileUpload {
}
