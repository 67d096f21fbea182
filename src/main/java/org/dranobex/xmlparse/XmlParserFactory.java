package org.dranobex.xmlparse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * XML解析辅助类<br>
 * 
 * 在xmlpull.v1 API的基础上开发出来的一个辅助类,便于开发人员使用<br>
 * 
 * 用于创建一个Xml序列化对象,实现此接口可以自定义序列化的方式
 * 
 * 
 * @see XmlSerializer
 * @see XmlPullParser
 * 
 */
public interface XmlParserFactory {

    /**
     * 创建一个pull方式的Xml序列化对象
     */
    XmlSerializer createSerializer() throws XmlPullParserException;

    /**
     * 创建一个用于pull方式解析Xml文档的Xml解析器对象
     */
    XmlPullParser createParser() throws XmlPullParserException;
}
