package com.wz.searchtool.dutl.upload;

/**
 * Description：直接上传构建器
 */
public class DirectUploadBuilder {
}
