/*
 * Turns a version-check reply stream into an Update, reporting read failures as IOException.
 */
package com.ld.android_exam_nj.update;

import java.io.IOException;
import java.io.InputStream;

/**
 * 解析版本检查的返回数据
 */
public interface IUpdateParser {

	Update parse(InputStream is) throws IOException;
}
