/*
 * Reads the whole reply as text and maps it onto Update's public fields with fastjson, closing the
 * stream in every case.
 */
package com.ld.android_exam_nj.update;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 用fastjson解析版本检查返回的JSON
 */
public class JsonUpdateParser implements IUpdateParser {

	@Override
	public Update parse(InputStream is) throws IOException {
		// A null stream is reported as an IOException rather than giving a null Update.
		if (is == null) {
			throw new IOException("没有返回数据");
		}
		try {
			return JSON.parseObject(IOUtils.readStream(is), Update.class);
		} finally {
			is.close();
		}
	}
}
