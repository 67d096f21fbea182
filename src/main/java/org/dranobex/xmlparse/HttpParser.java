/*
 * Contract for parsers that report an HTTP content type and turn text into an instance of a
 * requested class.
 */
package org.dranobex.xmlparse;

import java.io.IOException;

public interface HttpParser {

    /**
     * 获取Http请求的 contentType
     */
    public String getContentType();

    /**
     * 解析
     */
    public <T> T parse(String content, Class<T> dataClass) throws IOException;

}
